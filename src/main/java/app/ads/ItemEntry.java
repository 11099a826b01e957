package app.ads;

/**
 * One stored count of an ad kind: its label, type and count.
 */
public final class ItemEntry {
    public String label;
    public int type;
    public int count;
}
