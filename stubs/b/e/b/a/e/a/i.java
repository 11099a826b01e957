package b.e.b.a.e.a;

import b.e.b.a.a.b.c_2;

/** Stand-in for Google Mobile Ads' internal parcel (shrunk name i) of NativeAdOptions. */
public final class i {
    public final c_2 a;

    public i(c_2 options) {
        a = options;
    }
}
