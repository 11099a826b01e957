package app.ads;

import java.util.LinkedList;

/**
 * Process-wide FIFO of AdInfo; every access locks on queue.
 */
public final class AdQueue {

  public LinkedList<AdInfo> queue;

  public static final AdQueue INSTANCE;

  public AdQueue() {
    queue = new LinkedList<>();
  }

  static {
    INSTANCE = new AdQueue();
  }

  public final AdInfo peek() {
    synchronized (queue) {
      return queue.peek();
    }
  }

  public final void enqueue(AdInfo adInfo) {
    // Nulls are never queued, so a null from peek means the queue is empty.
    if (adInfo == null) {
      return;
    }
    synchronized (queue) {
      queue.add(adInfo);
    }
  }

  public final boolean isEmpty() {
    synchronized (queue) {
      return queue.isEmpty();
    }
  }

  public final boolean remove(AdInfo adInfo) {
    synchronized (queue) {
      // Removes only the first element equal to adInfo.
      return queue.remove(adInfo);
    }
  }
}
