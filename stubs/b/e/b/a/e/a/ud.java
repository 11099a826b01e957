package b.e.b.a.e.a;

/** Stand-in for Google Mobile Ads' internal mediation adapter creator (shrunk name ud); unused here. */
public final class ud {
}
