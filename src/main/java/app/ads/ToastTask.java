/*
 * Shows a short toast saying that the shortcut named by text was updated. ShortcutTask posts it to
 * the main looper.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Context context;
    public final String text;

    public ToastTask(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        // The %s in the message is replaced by the shortcut's label.
        Toast.makeText(this.context, String.format("快捷方式%s已更新", this.text), Toast.LENGTH_SHORT).show();
    }
}
