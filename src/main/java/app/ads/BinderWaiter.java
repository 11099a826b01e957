package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the connected binder to another thread. A caller blocks on binderQueue until
 * onServiceConnected puts it there.
 */
public final class BinderWaiter implements ServiceConnection {

    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();
    public boolean bound = false;

    public BinderWaiter() {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The queue is unbounded, so put does not wait for space. An interrupt drops the
            // binder.
            this.binderQueue.put(binder);
        } catch (InterruptedException e) {
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
