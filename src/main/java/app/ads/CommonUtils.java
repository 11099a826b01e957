/*
 * Stateless static helpers: a connectivity check, a package-installed check, dp to pixel rounding,
 * an http or https prefix test, a UTF-8 base64 round trip, a positive-sid guard, a target-SDK
 * check, reflection lookups that answer null instead of throwing, and hiding the soft keyboard of
 * a closing activity. The reflection methods chain: getMethodFromName passes its class to
 * getMethodFromClass, and a null Method given to invokeMethod comes back as a null result.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers the SDK shares: network and package checks, sizes, encoding and reflection.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline, so callers
        // get false instead of a NullPointerException.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false before the package manager is asked.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 gives 27.5, which Math.round turns into 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String base64Encode(String text) {
        if (text == null) {
            // Null encodes to the empty string instead of throwing.
            return "";
        }
        // NO_WRAP keeps the output on one line; decryptPostback decodes with the same flag.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverses base64Encode; throws IllegalArgumentException on text that is not base64.
     */
    public static String decryptPostback(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A sid is a positive placement id.
     */
    public static void checkSid(int sid) {
        if (sid <= 0) {
            throw new IllegalArgumentException("invalid sid " + sid);
        }
    }

    public static boolean isTargetSdkAtLeast26(Context context) {
        // Both the device's platform level and the app's declared target must be 26 or higher.
        return Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26;
    }

    public static Method getMethodFromName(String className, String method, Class[] types) {
        try {
            // An unknown class gives null here, and a known class without the method gives null
            // from getMethodFromClass.
            return getMethodFromClass(Class.forName(className), method, types);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method getMethodFromClass(Class<?> type, String method, Class[] types) {
        try {
            // getMethod finds only public methods, inherited ones included.
            return type.getMethod(method, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Null when the method is missing or throws.
     */
    public static Object invokeMethod(Object target, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            // Any exception gives null, including one the invoked method throws, so a null result
            // cannot be told apart from a method that returned null.
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lets go of what the input method still holds of a closing screen's views.
     */
    public static void releaseActivity(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
