package b.d.a;

/** Stand-in for the colour picker's R.dimen, pointing at the app's resources. */
public final class h {
    public static final int default_slider_height = lanrotix.hindijokecollection.R.dimen.default_slider_height;
}
