package b.e.b.a.e.a;

import b.e.b.a.a.b.f;

/** Stand-in for Google Mobile Ads' internal wrapper (shrunk name ua) of an app-install ad listener. */
public final class ua {
    public final f.a_2 a;

    public ua(f.a_2 listener) {
        a = listener;
    }
}
