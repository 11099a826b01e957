/*
 * Handles touches on an ad view. Down events, and move events inside the view, go to the
 * ClickGestureDetector. An up event marks the host as touched by the user and resets the scroll
 * tracker, and moving outside the view resets it too. Down and up also request focus, and
 * returning false lets the view still handle each event. The controller argument is not kept.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final ClickGestureDetector detector;

    public TouchListener(MraidController controller, ClickGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is not masked, so multi-touch pointer actions match none of these cases.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                detector.onTouchEvent(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                // The detector's listener is cast to HostBridge to reach the host's userInteracted
                // flag.
                if (detector.listener != null) {
                    ((HostBridge) detector.listener).host.userInteracted = true;
                }

                // Resets the tracker to its start state, with no swipes counted and scroll state
                // 1.
                detector.scrollTracker.swipeCount = 0;
                detector.scrollTracker.scrollState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that leaves the view's bounds resets the tracker instead of reaching the
                // detector.
                if (!ClickGestureDetector.isInsideView(motionEvent, detector.view)) {
                    detector.scrollTracker.swipeCount = 0;
                    detector.scrollTracker.scrollState = 1;
                    break;
                } else {
                    detector.onTouchEvent(motionEvent);
                    break;
                }
        }

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.requestFocus();
            }
        }

        // False keeps the view's own touch handling running.
        return false;
    }
}
