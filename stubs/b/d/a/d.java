package b.d.a;

/**
 * Stand-in for the colour picker's OnColorChangedListener: told each colour the wheel or a
 * slider moves to.
 */
public interface d {
    void a(int color);
}
