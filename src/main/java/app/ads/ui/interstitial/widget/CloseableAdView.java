package app.ads.ui.interstitial.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.CommonUtils;
import app.ads.ResourceIds;

/**
 * Holds an ad's content with a close button in its top-right corner. A tap on the button goes to
 * the OnCloseListener.
 */
public class CloseableAdView extends FrameLayout {

    /**
     * Where an MRAID creative asks for its close control.
     */
    public enum Position {
        TOP_LEFT,
        TOP_RIGHT,
        CENTER,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_CENTER,
        BOTTOM_CENTER
    }

    public interface OnCloseListener {
        void onClose();
    }

    public final ImageButton closeButton;
    public OnCloseListener onCloseListener;

    public CloseableAdView(Context context) {
        super(context);
        closeButton = new ImageButton(context);
        closeButton.setImageResource(ResourceIds.close_dark);
        closeButton.setBackgroundDrawable(null);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        int size = CommonUtils.dpToPx(context, 40.0F);
        addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Also brings the button above content added after it.
     */
    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        closeButton.bringToFront();
    }
}
