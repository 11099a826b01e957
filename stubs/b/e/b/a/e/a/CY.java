package b.e.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' internal ad-loader builder (shrunk name CY): collects the
 * app-install listener (ua), content listener (xa), ad listener (ZX) and native options (i);
 * ka() builds the loader.
 */
public final class CY {
    private ua appInstallListener;
    private xa contentListener;
    private ZX adListener;
    private i options;

    public void a(ua listener) throws RemoteException {
        appInstallListener = listener;
    }

    public void a(xa listener) throws RemoteException {
        contentListener = listener;
    }

    public void a(ZX listener) throws RemoteException {
        adListener = listener;
    }

    public void a(i nativeOptions) throws RemoteException {
        options = nativeOptions;
    }

    public NativeLoaderCore ka() throws RemoteException {
        return new NativeLoaderCore(appInstallListener, contentListener, adListener);
    }
}
