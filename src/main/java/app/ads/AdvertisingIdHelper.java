package app.ads;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.util.Analytics;

import java.lang.reflect.Method;

public final class AdvertisingIdHelper {
    /**
     * Has no thread check of its own. The Play Services lookup blocks, so call it from a worker
     * thread.
     */
    public static String fetchAdvertisingId(Context context) {
        // Play Services is looked up reflectively so it stays optional
        Method getInfoMethod = CommonUtils.getMethodFromName("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class});
        String fallbackId = null;
        String advertisingId;
        if (getInfoMethod != null) {
            Object info = CommonUtils.invokeMethod((Object) null, getInfoMethod, new Object[]{context});
            if (info != null) {
                Method getIdMethod = CommonUtils.getMethodFromClass(info.getClass(), "getId", new Class[0]);
                Method limitMethod = CommonUtils.getMethodFromClass(info.getClass(), "isLimitAdTrackingEnabled", new Class[0]);
                // Both methods must exist, even though only getId is called.
                if (getIdMethod != null && limitMethod != null) {
                    advertisingId = (String) CommonUtils.invokeMethod(info, getIdMethod, new Object[0]);
                } else {
                    advertisingId = null;
                }
            } else {
                advertisingId = null;
            }
        } else {
            advertisingId = null;
        }

        // A missing or empty id falls back to Analytics. An exception there is logged and leaves
        // the result null.
        if (TextUtils.isEmpty(advertisingId)) {
            try {
                AdvertisingIdInfo idInfo = Analytics.getAdvertisingIdInfo(context);
                if (idInfo != null) {
                    fallbackId = idInfo.advertisingId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            advertisingId = fallbackId;
        }

        // The result is saved even when it is null or empty.
        AdConfig2.saveAdvertisingId(context, advertisingId);
        return advertisingId;
    }

    public static String getAdvertisingId(Context context) {
        // Rejects the main thread before any lookup, including a cache hit.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot get advertising info on main thread.");
        }
        String cachedId = AdConfig2.loadAdvertisingId(context);
        // A non-empty cached id skips the lookup. An empty cache triggers a fetch and save.
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        return fetchAdvertisingId(context);
    }
}
