package app.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks a tap on the ad's page: a page load that starts within CLICK_WINDOW ms after the finger
 * lifts counts as the user's click (see DetailWebViewClient).
 */
public final class AdTouchListener implements View.OnTouchListener {
    public static final long CLICK_WINDOW = 2000L;
    public final AdContext adContext;

    public AdTouchListener(AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = System.currentTimeMillis();
            adContext.startTime = now;
            adContext.endTime = now + CLICK_WINDOW;
        }
        return false;
    }
}
