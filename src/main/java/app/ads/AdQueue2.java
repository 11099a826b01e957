/*
 * Runs a waterfall of ad sources for one place. The constructor reads the place's WaterfallConfig,
 * filters its networks into the ordered keys list, prepares one adapter per key in slots and gets
 * back an overall timeout. startLoading resets the adapters, gives each one a loadTime deadline
 * counted down from that timeout, and posts message 100 to a background HandlerThread. There,
 * handleRequest polls the keys until an ad is ready, every source has finished, the timeout passes
 * or cancelled is set. Message 101 lets a source that has not filled pass its remaining weight to
 * later keys through scheduleNext.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.core.model.AdDetails;

public class AdQueue2 implements Handler.Callback, AdStateListener {
	public static final String TAG = "hc";

	public Context context;

	/**
	 * base adapters about this publisher.
	 */
	public ConcurrentHashMap<String, BaseAd<AdDetails>> slots = new ConcurrentHashMap<String, BaseAd<AdDetails>>();

	/**
	 * real adapter keys for this publisher id.
	 */
	public List<String> keys = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * 缓存结束的广告平台集合，keys 内的 index 比当前位置小的都是已经结束的，防止在执行到特定key的时候，意外回调。
	 */
	public List<String> finishedKeys = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * timeout in ms
	 */
	public long timeoutMs;

	public int placeId;

	/**
	 * an ad became ready while no listener was set
	 */
	public boolean pending;

	/**
	 * handleRequest reads this flag on the request thread; volatile makes a write from another
	 * thread visible there.
	 */
	public volatile boolean cancelled;

	/**
	 * Set by startLoading and cleared only through resetRequesting, so a second startLoading call
	 * does nothing while this is true.
	 */
	public volatile boolean requesting;

	public PageListener listener;

	public HandlerThread requestThread;
	public Handler requestHandler;

	public final String placement;
	public WaterfallConfig settings;
	public AdSourceSink sink = new CacheEventHandler(this);

	public AdQueue2(Context context, int id, int mode, String placement) {
		this.context = context;
		this.placeId = id;
		this.placement = placement;

		this.settings = PlacementConfigCache.getInstance(this.context).getConfig(placeId, true, TextUtils.equals(this.placement, "offerwall"));

		List<String> activeSlots = this.settings.networks;

		if (CacheRegistry.getInstance(this.context).nativePlaces.contains(this.placeId)) {
			this.keys.addAll(AdSourceUtils.filterNativeSources(activeSlots, this.context, placeId));
		} else {
			this.keys.addAll(AdSourceUtils.filterAvailableSources(activeSlots, this.context, this.placeId, this.placement));
		}
		// The returned timeout is used both for the loadTime countdown in startLoading and for the
		// cutoff in handleRequest.
		this.timeoutMs = AdSourceUtils.prepareAdapters(this.context, this.placeId, mode, this.keys, this.slots, this.placement);

		// Must follow prepareAdapters, because bindSinks only wires keys that already have an
		// adapter in slots.
		bindSinks();

		this.requestThread = new HandlerThread("adRequest", Process.THREAD_PRIORITY_BACKGROUND);
		this.requestThread.start();
		// Messages 100 and 101 sent here are handled by handleMessage on this background thread,
		// not on the caller's thread.
		this.requestHandler = new Handler(this.requestThread.getLooper(), this);
	}

	/**
	 * bind a base adapter with current listener.
	 */
	public final void bindSinks() {
		synchronized (keys) {
			for (String key : keys) {
				if (hasAd(key)) {
					slots.get(key).callback = sink;
				}
			}
		}
	}

	/**
	 * Starts the keys after current in order, treating current.state as current's index in keys,
	 * until their getType values use up initialPriority. Each started adapter also gets a message
	 * 101 after its configured delay. Destroyed adapters are passed over without spending budget.
	 * For example, a budget of 3 with next types 2 and 2 starts two adapters, and the budget goes
	 * from 3 to 1 to -1.
	 */
	public final void scheduleNext(int initialPriority, BaseAd<AdDetails> current) {
		while (initialPriority > 0) {
			String nextKey;
			int currentIndex = current.state;
			// Nothing follows the last key, so the loop stops there.
			if (currentIndex == keys.size() - 1) {
				break;
			}

			nextKey = keys.get(currentIndex + 1);
			if (TextUtils.isEmpty(nextKey)) {
				break;
			}

			BaseAd<AdDetails> next = slots.get(nextKey);
			if (next == null) {
				break;
			}

			if (next.destroyed == false) {
				// 允许点击
				next.startLoad(true);

				long waitMs = settings.getDelay(nextKey);

				Message msg = requestHandler.obtainMessage();
				msg.what = 101;
				msg.obj = nextKey;
				requestHandler.sendMessageDelayed(msg, waitMs);

				initialPriority -= next.getType();
				if (initialPriority <= 0) {
					break;
				}
			}
			current = next;
		}
	}

	public static PageListener getListener(AdQueue2 queue) {
		return queue.listener;
	}

	public static void requestNext(AdQueue2 queue, int priority, BaseAd<AdDetails> current) {
		queue.scheduleNext(priority, current);
	}

	/**
	 * Clears the flag and always returns false.
	 */
	public static boolean resetRequesting(AdQueue2 queue) {
		queue.requesting = false;
		return false;
	}

	/**
	 * first ad that is ready in key order, or null.
	 */
	public final AdDetails getReadyAd() {
		synchronized (keys) {
			for (String key : keys) {
				BaseAd<AdDetails> adapter = slots.get(key);
				// The first adapter with a positive getPriority supplies the result, even if its
				// getAdObject returns null.
				if (adapter != null && adapter.getPriority() > 0) {
					return adapter.getAdObject();
				}
			}
			return null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		String key;
		BaseAd<AdDetails> adapter;
		int priority;
		int weight;
		switch (msg.what) {
		case 100:
			// Drops any duplicate 100 still queued, so one polling pass handles the request.
			requestHandler.removeMessages(100);
			try {
				handleRequest();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		
		case 101: // next

			requestHandler.removeMessages(101);

			key = (String) msg.obj;
			if (hasAd(key)) {
				adapter = slots.get(key);
				priority = adapter.getPriority();
				// weight is the part of the adapter's type not covered by its priority. For
				// example, type 3 with priority 1 passes 2 on to later keys, while priority equal
				// to type passes nothing.
				weight = adapter.getType() - priority;
				if (weight > 0) {
					adapter.cancelled = true;
					scheduleNext(weight, adapter);
				}
			}

			break;

		}
		return false;
	}

	/**
	 * Polls keys in order on the request thread and waits up to 10 ms on the keys monitor before
	 * each key, so a full pass takes roughly 10 ms per key. It ends after reporting through the
	 * sink: a ready ad, a timeout, a cancellation or all sources finished. InterruptedException
	 * from the wait propagates to handleMessage.
	 */
	public final void handleRequest() throws InterruptedException {
		AdDetails ad;
		long startTime = SystemClock.elapsedRealtime();
		boolean timeOut = false;
		while (!timeOut && !cancelled) {
			synchronized (keys) {
				for (String key : keys) {
					if (cancelled) {
						sink.onCacheFailed(NoAd.INSTANCE, AdContent.DEFAULT);
						break;
					}

					// wait releases the keys lock while it sleeps, so other threads that
					// synchronize on keys can run between checks.
					keys.wait(10);

					long timeCost = SystemClock.elapsedRealtime() - startTime;

					// stop when reached timeout
					if (timeCost > timeoutMs) {
						timeOut = true;
						sink.onCacheFailed(NoAd.INSTANCE, AdContent.TIMEOUT);
						break;
					}
					
					// Keys already finished are skipped, so their later state changes are not
					// acted on again in this request.
					if (finishedKeys.contains(key)) {
						continue;
					}

					if (!slots.containsKey(key) && slots.get(key) == null) {
						continue;
					}

					BaseAd<AdDetails> adapter = slots.get(key);
					// not loaded, check time expire.
					if (!adapter.loaded) {

						int priority = adapter.getPriority();

						if (priority > 0) {
							// A filled adapter is accepted only after its own loadTime. With a
							// timeout of 10000 and a loadTime of 6000, it waits until 6000 ms have
							// elapsed, which gives earlier keys an earlier chance.
							boolean onTime = timeCost > slots.get(key).loadTime && timeCost < this.timeoutMs;
							if (onTime) {
								ad = adapter.getAdObject();
								if (ad != null) {
									sink.onAdReady(ad);
									timeOut = true;
									break;
								}
							}
						} else {
							if (!adapter.showing && !adapter.destroyed) {
								adapter.startLoad(false);
							}
						}

						continue;
					}

					// Once this key finishes, each later key takes the loadTime of the key before
					// it, walking from the end so every copy reads a value not yet shifted. For
					// example, loadTimes 0, 6000 and 8000 with key 0 finished become 0, 0 and
					// 6000.
					int currentIndex = keys.indexOf(key);
					int lastIndex = keys.size() - 1;
					if (currentIndex != lastIndex) {
						BaseAd<AdDetails> cur, prev;
						String pk, ck;
						for (int i = lastIndex, last = i - 1; i > currentIndex; --i, --last) {
							if (last >= 0) {
								ck = keys.get(i);
								pk = keys.get(last);

								cur = slots.get(ck);
								prev = slots.get(pk);

								if (cur != null && prev != null) {
									cur.loadTime = prev.loadTime;
								}
							}
						}
					}

					if (!finishedKeys.contains(key)) {
						finishedKeys.add(key);
					}

					// 所有缓存任务都已经结束
					if (finishedKeys.size() == slots.keySet().size()) {
						int available = 0;
						AdContent downloadError = AdContent.DEFAULT;
						Set<String> set = slots.keySet();
						for (String akey : set) {
							if (TextUtils.equals(akey, "download")) {
								NormalNativeCache downloadSource = (NormalNativeCache) slots.get(akey);
								if (downloadSource.loaded) {
									AdContent state = downloadSource.state2;
									if (state != null) {
										downloadError = state;
									}
								}
							}

							if (TextUtils.equals(akey, "download") || TextUtils.equals(akey, "dlh")) {
								continue;
							}
							++ available;
						}

						if (available == 0) {
							sink.onCacheFailed(NoAd.INSTANCE, downloadError);
						} else {
							sink.onCacheFailed(NoAd.INSTANCE, AdContent.DEFAULT);
						}
						timeOut = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Fails at once when there is no network or there are no keys, and returns silently while a
	 * request is running. Otherwise it first offers an ad that became ready earlier, and only then
	 * resets the adapters and posts the polling message.
	 */
	public void startLoading() {
		if (!CommonUtils.isNetworkAvailable(context)) {
			if (AdConfig2.isOffline(context)) {
				sink.onCacheFailed(NoAd.INSTANCE, AdContent.OFFLINE);
			} else {
				sink.onCacheFailed(NoAd.INSTANCE, AdContent.NO_NETWORK);
			}
			return;
		}

		if (keys.size() == 0) {
			sink.onCacheFailed(NoAd.INSTANCE, AdContent.NO_AD);
			return;
		}

		if (requesting) {
			return;
		}

		this.cancelled = false;

		this.requesting = true;

		// show pending ad first.
		if (showPending()) {
			return;
		}

		// Cleared so handleRequest treats every key as unfinished again.
		finishedKeys.clear();

		long maxWait = this.timeoutMs;

		synchronized (keys) {
			// Walks from the last key to the first, subtracting each adapter's expireTime from a
			// running total; key 0 always gets 0. For example, a timeout of 10000 with expireTime
			// 2000 on keys 1 and 2 gives 8000 for key 2, 6000 for key 1 and 0 for key 0.
			for (int i = keys.size() - 1; i >= 0; --i) {
				String key = keys.get(i);
				if (hasAd(key)) {
					BaseAd<AdDetails> adapter = slots.get(key);
					adapter.loaded = false;
					adapter.destroyed = false;

					if (i == 0) {
						adapter.loadTime = 0;
					} else {
						maxWait -= adapter.expireTime;
						adapter.loadTime = maxWait;
					}
				}
			}
		}

		// request immediately
		requestHandler.sendEmptyMessage(100);
	}

	public final boolean hasAd(String key) {
		return slots.containsKey(key) && slots.get(key) != null;
	}

	/**
	 * Uses up the pending flag whether or not an ad is then found. It reports the first adapter
	 * that has a positive priority and a non-null ad.
	 */
	public final boolean showPending() {
		if (pending) {
			pending = false;
		} else {
			return false;
		}

		synchronized (keys) {
			for (String key : keys) {
				if (hasAd(key)) {
					BaseAd<AdDetails> adapter = slots.get(key);

					if (adapter.getPriority() > 0) {
						AdDetails ad = adapter.getAdObject();
						if (ad != null) {
							sink.onAdReady(ad);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

}
