package b.e.b.a.a.b;

/** Stand-in for Google Mobile Ads' NativeAdOptions (shrunk name c_2) and its Builder (a_2). */
public final class c_2 {
    public final boolean a;
    public final int b;

    private c_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
    }

    /** NativeAdOptions.Builder: fields a and b are the options, a() builds them. */
    public static final class a_2 {
        public boolean a;
        public int b;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
