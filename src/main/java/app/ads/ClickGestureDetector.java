package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture detector of an ad web view; its tracker counts the scroll steps of the gesture in
 * progress, which TouchListener resets when the finger lifts or leaves the view.
 */
public final class ClickGestureDetector extends GestureDetector {
    public final View view;
    public final ScrollTracker scrollTracker;
    public HostBridge listener;

    public ClickGestureDetector(Context context, View view) {
        this(context, view, new ScrollTracker());
    }

    private ClickGestureDetector(Context context, View view, ScrollTracker tracker) {
        super(context, tracker);
        this.view = view;
        this.scrollTracker = tracker;
    }

    public static boolean isInsideView(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    public static final class ScrollTracker extends GestureDetector.SimpleOnGestureListener {
        public int swipeCount;
        /**
         * 1 while no gesture is under way, 2 while scrolling.
         */
        public int scrollState = 1;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            swipeCount++;
            scrollState = 2;
            return false;
        }
    }
}
