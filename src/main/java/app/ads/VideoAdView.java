package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.util.Analytics;

public final class VideoAdView extends BaseAdView {
    public ImageButton closeButton;
    public int closeMargin;
    public int closeSize;
    public final VideoView videoView;

    @Override
    public final void addToLayout() {
        // Full width, wrap height, centred (rule 13).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13);
        // Index 0 keeps the video beneath the close button added later.
        container.addView(videoView, 0, layoutParams);
        callback.onSetContentView(container);

        this.closeSize = Analytics.dpToPx(50.0f, this.context);
        this.closeMargin = Analytics.dpToPx(8.0f, this.context);
        this.closeButton = new ImageButton(this.context);
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = this.context.getResources().getDrawable(ResourceIds.close_dark);
        // The pressed and unpressed states share one drawable, so pressing shows no change.
        stateListDrawable.addState(new int[]{-16842919}, drawable);
        stateListDrawable.addState(new int[]{16842919}, drawable);
        this.closeButton.setImageDrawable(stateListDrawable);
        this.closeButton.setBackgroundDrawable(null);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.closeSize, this.closeSize);
        // Rule 11 pins the button to the parent's right edge.
        layoutParams2.addRule(11);
        layoutParams2.setMargins(this.closeMargin, 0, this.closeMargin, 0);
        this.container.addView(this.closeButton, layoutParams2);
        // 8 is GONE. The button starts hidden, and playback starts only after the layout is
        // attached.
        this.closeButton.setVisibility(View.GONE);
        this.videoView.start();
    }

    public VideoAdView(Context context, Bundle bundle, Callback callback) {
        super(context, callback);
        this.videoView = new VideoView(context);
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        // The bundle must carry "video_url".
        this.videoView.setVideoPath(bundle.getString("video_url"));
    }
}
