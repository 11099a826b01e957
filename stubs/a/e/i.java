package a.e;

import androidx.collection.SimpleArrayMap;

/** Shrunk name (i) of androidx SimpleArrayMap. */
public class i<K, V> extends SimpleArrayMap<K, V> {
    public i(int capacity) {
        super(capacity);
    }
}
