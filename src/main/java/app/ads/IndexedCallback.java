package app.ads;

public final class IndexedCallback implements CacheListener {
    public final NativeAdLoader loader;
    public final int index;

    public IndexedCallback(NativeAdLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    /**
     * Ends request number index of the loader's round with the request's status code.
     */
    public final void onFinished(int statusCode) {
        NativeAdLoader.onRequestFinished(loader, index, statusCode);
    }
}
