package app.ads;

public final class IndexedCallback implements CacheListener {
    public final NativeAdLoader loader;
    public final int index;

    public IndexedCallback(NativeAdLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }
}
