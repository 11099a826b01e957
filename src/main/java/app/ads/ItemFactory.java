package app.ads;

import android.content.Context;
import android.util.SparseArray;

/**
 * Keeps one waterfall queue per placement id for the life of the process, so every presenter of
 * a placement shares its sources and their cached ads.
 */
public final class ItemFactory {
    public static ItemFactory instance;
    public final Context context;
    public final SparseArray<AdQueue2> queues = new SparseArray<>();

    public ItemFactory(Context context) {
        this.context = context;
    }

    public static synchronized ItemFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ItemFactory(context);
        }
        return instance;
    }

    /**
     * The placement's queue, made on first use with mday as the sources' preload count.
     */
    public synchronized AdQueue2 create(int placeId, int mday, boolean fullscreen, String placement) {
        AdQueue2 queue = queues.get(placeId);
        if (queue == null) {
            queue = new AdQueue2(context, placeId, mday, placement);
            queues.put(placeId, queue);
        }
        return queue;
    }
}
