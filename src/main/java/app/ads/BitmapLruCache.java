package app.ads;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered bitmap cache; once it holds more than 10 entries, the eldest one is moved to
 * the soft-reference cache.
 */
public final class BitmapLruCache extends LinkedHashMap<String, Bitmap> {

  public BitmapLruCache() {
    // With accessOrder true, reads move entries to the tail, so the eldest is the least recently
    // used. 5 is only the initial capacity.
    super(5, 0.75f, true);
  }

  @Override
  public final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
    if (size() > 10) {
      ImageLoader.softBitmapCache.put(eldest.getKey(),
          new SoftReference<Bitmap>(eldest.getValue()));
      // Returning true removes the entry from this map after it is copied to the soft cache.
      return true;
    } else {
      return false;
    }
  }
}
