package app.ads;

/**
 * Told of each download ad (data.channel "download") that enters the ad cache.
 */
public interface Subscriber {
    void onDownloadAd(DownloadAdInfo ad);
}
