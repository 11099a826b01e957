package b.e.b.a.e.a;

import b.e.b.a.a.AdListener;

/** Stand-in for Google Mobile Ads' internal wrapper (shrunk name ZX) of an AdListener. */
public final class ZX {
    public final AdListener a;

    public ZX(AdListener listener) {
        a = listener;
    }
}
