package b.e.b.a.e.a;

/** Stand-in for the internal data of a Google Mobile Ads AdRequest (the app sets no targeting). */
public final class AdRequestData {
}
