package app.ads;

/**
 * Calls onAdClicked on the queue's page listener, if one is set.
 */
public final class ReportClickTask implements Runnable {
	
	public final CacheEventHandler owner;
	
	public ReportClickTask(CacheEventHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		PageListener listener = AdQueue2.getListener(owner.owner);
		if (listener != null) {
			listener.onAdClicked();
		}
	}
}
