package app.ads;

import android.content.Context;
import android.graphics.Rect;

import app.util.Analytics;

public final class RectConverter {
    public final Context appContext;
    public final Rect bounds;
    public final Rect visibleBounds;
    public final Rect paddingBounds;
    public final Rect marginBounds;
    public final Rect clipBounds;
    public final Rect contentBounds;
    public final Rect hitBounds;
    public final Rect scrollBounds;

    public RectConverter(Context context, float density) {
        // Keeps the application context so the converter does not hold an Activity.
        this.appContext = context.getApplicationContext();
        this.bounds = new Rect();
        this.visibleBounds = new Rect();
        this.paddingBounds = new Rect();
        this.marginBounds = new Rect();
        this.clipBounds = new Rect();
        this.contentBounds = new Rect();
        this.hitBounds = new Rect();
        this.scrollBounds = new Rect();
    }

    /**
     * Converts each edge separately. All four values are read before set, so target may be the
     * same Rect as source.
     */
    public final void convertRect(Rect source, Rect target) {
        int left = Analytics.convertValue(source.left, this.appContext);
        int top = Analytics.convertValue(source.top, this.appContext);
        int right = Analytics.convertValue(source.right, this.appContext);
        int bottom = Analytics.convertValue(source.bottom, this.appContext);
        target.set(left, top, right, bottom);
    }
}
