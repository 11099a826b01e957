/*
 * Second step of the pre-8.0 shortcut path. It gives the intent the button's long label as its
 * name, turns it into an install broadcast and sends it. It then stores that name under the button
 * id, so the next ShortcutTask run can remove this shortcut by name first.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

public final class ShortcutInstallTask implements Runnable {
    public final Intent intent;
    public final ButtonInfo buttonInfo;
    public final Context context;

    public ShortcutInstallTask(Intent intent, ButtonInfo buttonInfo, Context context) {
        this.intent = intent;
        this.buttonInfo = buttonInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        // Overwrites the name and action that ShortcutTask used for the uninstall broadcast, which
        // must therefore have been sent first.
        this.intent.putExtra("android.intent.extra.shortcut.NAME", this.buttonInfo.longLabel);
        this.intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        this.context.sendBroadcast(this.intent);

        ShortcutNameStore.saveShortcutName(this.context, this.buttonInfo.id, this.buttonInfo.longLabel);
    }
}
