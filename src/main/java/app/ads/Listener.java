package app.ads;

/**
 * Marker type with no methods; AdContext holds one as its callback.
 */
public interface Listener {
}
