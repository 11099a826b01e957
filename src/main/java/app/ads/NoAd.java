/*
 * A placeholder BaseAd with a shared INSTANCE: loading does nothing, there is no ad object, and
 * priority is 0.
 */
package app.ads;

public final class NoAd extends BaseAd {
    public final static NoAd INSTANCE = new NoAd();

    public NoAd() {
        super(null, 1, 0L, "");
    }

    @Override
    public final Object getAdObject() {
        return null;
    }

    @Override
    public final void startLoad(boolean reportFailure) {
    }

    @Override
    public final int getPriority() {
        return 0;
    }
}
