package b.e.b.a.a;

import android.content.Context;

import b.e.b.a.e.a.NativeLoaderCore;

/** Stand-in for Google Mobile Ads' AdLoader (shrunk name c_2): a(AdRequest) loads native ads. */
public final class c_2 {
    private final NativeLoaderCore core;

    public c_2(Context context, NativeLoaderCore core) {
        this.core = core;
    }

    public void a(d_2 request) {
        core.a(request.a);
    }
}
