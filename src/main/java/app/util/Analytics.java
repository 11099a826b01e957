package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

import app.ads.AdConfig;
import app.ads.AdStats;
import app.ads.AdvertisingIdInfo;
import app.ads.BinderWaiter;
import app.ads.CommonUtils;

/**
 * Device helpers of the SDK: the advertising id from the device's identifier service, sizes and
 * the install log.
 */
public final class Analytics {
    private Analytics() {
    }

    /**
     * Asks the device's advertising id service; throws when the device has none or it does not
     * answer within 10 s. Must not run on the main thread.
     */
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) throws Exception {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        BinderWaiter waiter = new BinderWaiter();
        if (context.getPackageManager().resolveService(intent, 0) == null
                || !context.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not available");
        }
        try {
            IBinder binder = waiter.binderQueue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service did not connect");
            }
            String id = readString(binder, 1, false);
            boolean limited = readString(binder, 2, true) != null;
            return new AdvertisingIdInfo(id, limited);
        } finally {
            context.unbindService(waiter);
        }
    }

    /**
     * Transaction 1 answers the id, 2 whether tracking is limited (sent a true flag).
     */
    private static String readString(IBinder binder, int code, boolean flag) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (flag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return flag ? (reply.readInt() != 0 ? "1" : null) : reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Pixels to density-independent pixels.
     */
    public static int convertValue(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp, Context context) {
        return CommonUtils.dpToPx(context, dp);
    }

    public static void log(Context context, String event, AdConfig ad) {
        AdStats.send(context, event, ad.packageName, ad.adId);
    }
}
