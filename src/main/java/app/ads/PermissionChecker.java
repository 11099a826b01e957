package app.ads;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

/**
 * Permission checks that also consult app ops on devices from one manufacturer.
 */
public final class PermissionChecker {
    /**
     * Maps a permission to the SDK level from which it must be checked. A permission with no entry
     * is always checked.
     */
    public static final SimpleArrayMap<String, Integer> permissionOpCache = new SimpleArrayMap<>(8);

    /**
     * Checks to see if a given permission is available for the app.
     *
     * @param context The Context that holds the package name of the app
     * @param permission The permission that needs to be checked
     * @return True if the app has the permission, false otherwise
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPerm = false;
        // On API 23 and later, on that manufacturer's devices, a permission counts only if its app
        // op is MODE_ALLOWED and ContextCompat reports it granted. A permission with no app op counts as
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && "Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            String appOpString = null;
            if (Build.VERSION.SDK_INT >= 23) {
                appOpString = AppOpsManager.permissionToOp(permission);
            }

            if (appOpString == null) {
                return true;
            } else {
                int appId = Process.myUid();
                String packageName = context.getPackageName();
                AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                // noteOp also records an access of the op, besides returning its mode.
                hasPerm = appOpsManager.noteOp(appOpString, appId, packageName) == AppOpsManager.MODE_ALLOWED &&
                        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            try {
                // A RuntimeException from the check counts as not granted.
                hasPerm = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
            }
        }

        return hasPerm;
    }

    public static boolean hasNetworkPermissions(Context context) {
        return hasAllPermissions(context, new String[]{"android.permission.INTERNET"}) && hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Only the first given permission is checked
        for (int index = 0; index < 1; ++index) {
            String curPermission = permissions[0];
            Integer op = permissionOpCache.get(curPermission);
            boolean required = op == null || Build.VERSION.SDK_INT >= op.intValue();
            if (required && !hasPermission(context, curPermission)) {
                return false;
            }
        }

        return true;
    }

}
