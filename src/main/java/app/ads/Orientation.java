package app.ads;

/**
 * Each constant carries a fixed int code in value; NONE is -1.
 */
public enum Orientation {
    PORTRAIT(1),
    LANDSCAPE(0),
    NONE(-1);

    public final int value;

    Orientation(int value) {
        this.value = value;
    }
}
