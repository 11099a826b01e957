package b.e.b.a.e.a;

import b.e.b.a.a.b.h;

/** Stand-in for Google Mobile Ads' internal wrapper (shrunk name xa) of a content ad listener. */
public final class xa {
    public final h.a_2 a;

    public xa(h.a_2 listener) {
        a = listener;
    }
}
