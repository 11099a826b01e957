/*
 * Adds a home-screen shortcut for a ButtonInfo. Without the launcher INSTALL_SHORTCUT permission,
 * it only asks for it, with request code 100, and only when the context is an Activity. With the
 * permission, it records the install and, below Android 8.0, removes any shortcut under the saved
 * name by broadcast and then installs one on a short-lived HandlerThread. On 8.0 and later it uses
 * ShortcutManager: it updates a pinned shortcut with the same id and shows a toast on success, or
 * else asks the launcher to pin one, with AdReceiver notified. Any exception is printed and ends
 * the task.
 */
package app.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.app.util.ShortcutIntent;

import java.util.Arrays;
import java.util.Iterator;

public final class ShortcutTask implements Runnable {
    public final ButtonInfo shortcutInfo;
    public final Context context;

    public ShortcutTask(Context context, ButtonInfo info) {
        this.context = context;
        this.shortcutInfo = info;
    }

    @Override
    public final void run() {
        ButtonInfo info = this.shortcutInfo;
        Context context = this.context;

        try {
            // The permission check comes before the version split, so without this permission
            // nothing is added on any Android version.
            if (ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")
                    != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    String[] permissions = new String[1];
                    permissions[0] = "com.android.launcher.permission.INSTALL_SHORTCUT";
                    // The answer goes to the Activity's permission result; this task does not run
                    // again by itself.
                    ActivityCompat.requestPermissions((Activity) context, permissions, 100);
                }
            } else {
                // Recorded before the shortcut exists, so it counts even if a later step fails or
                // the user declines pinning.
                AdStats.recordInstall(context, info.id);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent realIntent = ShortcutIntent.create(context, info);
                    Intent shortcutIntent = new Intent();
                    // Asks the launcher not to add a second copy of a shortcut that already
                    // exists.
                    shortcutIntent.putExtra("duplicate", false);
                    shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", info.icon);
                    shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", realIntent);

                    // Remove a shortcut installed earlier under the saved name before adding it again
                    String savedName = ShortcutNameStore.getShortcutName(context, info.id);
                    if (!TextUtils.isEmpty(savedName)) {
                        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", savedName);
                        shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                        // The same intent object is later changed by ShortcutInstallTask, so this
                        // uninstall broadcast has to go out before that task runs.
                        context.sendBroadcast(shortcutIntent);
                    }

                    HandlerThread thread = new HandlerThread("");
                    thread.start();
                    Handler installHandler = new Handler(thread.getLooper());
                    // The install is sent 100 ms after the uninstall broadcast, on the new thread.
                    installHandler.postDelayed(new ShortcutInstallTask(shortcutIntent, info, context), 100);
                    // The thread ends once the task has run.
                    installHandler.postDelayed(thread::quitSafely, 100);
                } else {
                    ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                    // When the launcher cannot pin shortcuts, nothing is added and nothing is
                    // reported.
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        Intent intent = ShortcutIntent.create(context, info);
                        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, info.id)
                                .setIcon(Icon.createWithBitmap(info.icon))
                                .setShortLabel(info.shortLabel)
                                .setLongLabel(info.longLabel)
                                .setIntent(intent).build();
                        // The broadcast to AdReceiver fires when the launcher confirms the pin;
                        // FLAG_IMMUTABLE is required for PendingIntents on recent Android
                        // versions.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AdReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        boolean alreadyPinned = false;
                        // Searches the pinned shortcuts for one whose id equals the button id.
                        Iterator iterator = shortcutManager.getPinnedShortcuts().iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (((ShortcutInfo) iterator.next()).getId().equals(shortcutInfo.getId())) {
                                alreadyPinned = true;
                                break;
                            }
                        }

                        if (alreadyPinned) {
                            // A shortcut that is already pinned is updated in place rather than
                            // pinned again.
                            boolean updated = shortcutManager.updateShortcuts(Arrays.asList(new ShortcutInfo[]{shortcutInfo}));
                            if (updated) {
                                String name = info.longLabel;
                                // Posting to the main looper shows the toast on the main thread,
                                // whatever thread runs this task.
                                Handler handler = new Handler(Looper.getMainLooper());
                                ToastTask runnable = new ToastTask(context, name);
                                handler.post(runnable);
                            }
                        } else {
                            IntentSender sender = pendingIntent.getIntentSender();
                            shortcutManager.requestPinShortcut(shortcutInfo, sender);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
