package app.ads;

/**
 * The limited flag is accepted but not stored; only the id is kept.
 */
public final class AdvertisingIdInfo {
    public final String advertisingId;

    public AdvertisingIdInfo(String advertisingId, boolean limited) {
        this.advertisingId = advertisingId;
    }
}
