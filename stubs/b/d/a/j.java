package b.d.a;

/** Stand-in for the colour picker's R.layout, pointing at the app's resources. */
public final class j {
    public static final int picker_edit = lanrotix.hindijokecollection.R.layout.picker_edit;
    public static final int color_preview = lanrotix.hindijokecollection.R.layout.color_preview;
    public static final int color_selector = lanrotix.hindijokecollection.R.layout.color_selector;
}
