package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ArcLayout library: a ViewGroup that lays its children out evenly on a half
 * circle whose centre is the bottom middle of the layout (above its bottom padding), from the
 * left end over the top to the right end.
 */
public class ArcLayout extends ViewGroup {
    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int childSize = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) - getPaddingBottom() - childSize / 2f;
        float radius = Math.max(0f, Math.min(cx, cy) - childSize / 2f);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.PI * (count > 1 ? (count - 1 - i) / (double) (count - 1) : 0.5);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = Math.round(cx + (float) (radius * Math.cos(angle)) - w / 2f);
            int y = Math.round(cy - (float) (radius * Math.sin(angle)) - h / 2f);
            child.layout(x, y, x + w, y + h);
        }
    }
}
