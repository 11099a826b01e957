package app.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an installed app by its launcher intent; a package without one is left alone.
 */
public final class AppLauncher implements Runnable {
    public final Context context;
    public final String packageName;

    public AppLauncher(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // The app could not be started.
        }
    }
}
