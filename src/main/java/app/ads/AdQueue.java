/*
 * Holds one shared FIFO of ad configs: enqueue appends at the tail, peek reads the head without
 * removing it, and remove deletes the first entry equal to its argument.
 */
package app.ads;

import java.util.LinkedList;

/**
 * Process-wide FIFO of AdConfig; every access locks on queue.
 */
public final class AdQueue {

  public LinkedList<AdConfig> queue;

  public static final AdQueue INSTANCE;

  public AdQueue() {
    queue = new LinkedList<>();
  }

  static {
    INSTANCE = new AdQueue();
  }

  public final AdConfig peek() {
    synchronized (queue) {
      return queue.peek();
    }
  }

  public final void enqueue(AdConfig adInfo) {
    // Null is dropped, so enqueue never adds null.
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

  public final boolean remove(AdConfig adInfo) {
    synchronized (queue) {
      return queue.remove(adInfo);
    }
  }
}
