package b.e.b.a.a;

import b.e.b.a.e.a.AdRequestData;

/** Stand-in for Google Mobile Ads' AdRequest (shrunk name d_2) and its Builder (a_2). */
public final class d_2 {
    public final AdRequestData a;

    private d_2(a_2 builder) {
        a = new AdRequestData();
    }

    /** AdRequest.Builder: a() builds the request. */
    public static final class a_2 {
        public d_2 a() {
            return new d_2(this);
        }
    }
}
