package a.a.a;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for a shrunk class (C) into which several unrelated static helpers were merged: the ad
 * SDK's load-stats call and the colour picker's wheel renderer choice and hex text of a colour.
 */
public final class C {
    private C() {
    }

    /** The ad SDK's load-stats call. */
    public static void a(Context context, int adType, String ids, String placementId) {
        app.tracking.events.Analytics.trackAdLoad(context, adType, ids, placementId);
    }

    /** The colour picker's wheel renderer for a wheel type (CIRCLE is the only one). */
    public static b.d.a.b.c_2 a(b.d.a.e.a_2 type) {
        return new b.d.a.b.c_2();
    }

    /** Hex text of a colour: "#AARRGGBB" with alpha, "#RRGGBB" without. */
    public static String a(int color, boolean withAlpha) {
        return withAlpha ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
