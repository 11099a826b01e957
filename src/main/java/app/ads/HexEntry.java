package app.ads;

/**
 * Hexadecimal entry item
 */

public final class HexEntry {
    public long timestamp;
    public int count;

    /**
     * Each field is base 16, so "ff" gives 255. Text that is not hex throws NumberFormatException.
     */
    public HexEntry(String versionHex, String timestampHex, String countHex) {
        // the first value is only parsed, not kept
        Integer.parseInt(versionHex, 16);
        timestamp = Long.parseLong(timestampHex, 16);
        count = Integer.parseInt(countHex, 16);
    }
}
