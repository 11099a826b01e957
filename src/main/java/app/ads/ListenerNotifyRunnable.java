package app.ads;

/**
 * Calls onStop on the queue's page listener, if one is set.
 */
public final class ListenerNotifyRunnable implements Runnable {
	
	public final CacheEventHandler owner;
	
	public ListenerNotifyRunnable(CacheEventHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		PageListener listener = AdQueue2.getListener(owner.owner);
		if (listener != null) {
			listener.onStop();
		}
	}
}
