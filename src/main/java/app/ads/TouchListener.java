package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final ClickGestureDetector rootView;

    public TouchListener(MraidController controller, ClickGestureDetector detector) {
        this.rootView = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ClickGestureDetector detector = this.rootView;
        switch (motionEvent.getAction()) {
            case 0:
                detector.onTouchEvent(motionEvent);
                break;
            case 1:
                if (detector.listener != null) {
                    ((HostBridge) detector.listener).host.userInteracted = true;
                }

                detector.touchListener.swipeCount = 0;
                detector.touchListener.scrollState = 1;
                break;
            case 2:
                if (!ClickGestureDetector.isInsideView(motionEvent, detector.view)) {
                    detector.touchListener.swipeCount = 0;
                    detector.touchListener.scrollState = 1;
                    break;
                } else {
                    detector.onTouchEvent(motionEvent);
                    break;
                }
        }

        int action = motionEvent.getAction();
        if (action == 0 || action == 1) {
            if (!view.hasFocus()) {
                view.requestFocus();
            }
        }

        return false;
    }
}
