package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for Facebook Audience Network's MediaView: the view a native ad's media plays in. */
public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
