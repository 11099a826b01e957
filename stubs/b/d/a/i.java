package b.d.a;

/** Stand-in for the colour picker's R.id, pointing at the app's resources. */
public final class i {
    public static final int image_preview = lanrotix.hindijokecollection.R.id.image_preview;
}
