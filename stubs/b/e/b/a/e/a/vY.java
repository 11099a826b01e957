package b.e.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' internal client entry point (shrunk name vY): vY.a.c.a(context,
 * adUnitId, adapterCreator) makes an ad-loader builder (CY).
 */
public final class vY {
    public static final vY a = new vY();
    public final Factory c = new Factory();

    /** Makes ad-loader builders. */
    public static final class Factory {
        public CY a(Context context, String adUnitId, ud adapterCreator) {
            return new CY();
        }
    }
}
