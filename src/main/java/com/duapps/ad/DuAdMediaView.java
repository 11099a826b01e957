package com.duapps.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

/**
 * The SDK's view for a native ad's media: it holds the Facebook MediaView the media plays in.
 */
public class DuAdMediaView extends RelativeLayout {
    public final MediaView mediaView;

    public DuAdMediaView(Context context) {
        super(context);
        mediaView = new MediaView(context);
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static MediaView getMediaView(DuAdMediaView view) {
        return view.mediaView;
    }
}
