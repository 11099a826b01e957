/*
 * Handles no message itself: returning false passes every message on to the Handler's own
 * handleMessage.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

public final class NoopHandlerCallback implements Handler.Callback {
    public NoopHandlerCallback() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
