/*
 * Tests ImageLoader against a local HTTP server that serves an 8x8 PNG. The first display call
 * downloads the image and delivers it through the main looper; the second is answered from memory
 * with the same Bitmap object before the call returns. A second test puts eleven bitmaps into the
 * static LRU cache to check eviction into the soft cache.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad's icon through ImageLoader: downloaded once into its view, then served from memory; the
 * memory cache keeps ten bitmaps and moves older ones to the soft cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void iconIsDownloadedIntoItsViewThenServedFromMemory() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Every path gets this PNG, and the response length is its exact byte count.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            List<Bitmap> loaded = new ArrayList<>();
            ImageCallback callback = new ImageCallback() {
                public void onSuccess(Bitmap bitmap) { loaded.add(bitmap); }
                public void onError() { loaded.add(null); }
            };
            ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
            ImageLoader.getInstance().display(url, icon, callback);
            // Loops until the callback fires; each idle delivers what the download posted to the
            // main looper, and the loop gives up after 5 s.
            for (long end = System.currentTimeMillis() + 5000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(loaded.get(0));
            assertSame(loaded.get(0), ((BitmapDrawable) icon.getDrawable()).getBitmap());

            ImageView again = new ImageView(RuntimeEnvironment.getApplication());
            // loaded.get(1) is read without pumping the looper, so a memory hit must call back
            // before display returns, and with the identical Bitmap, not a new decode.
            ImageLoader.getInstance().display(url, again, callback);
            assertSame(loaded.get(0), loaded.get(1));
            assertSame(loaded.get(0), ((BitmapDrawable) again.getDrawable()).getBitmap());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void memoryCacheKeepsTenBitmapsAndSoftCachesTheEldest() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Eleven puts into a cache of ten: u0, the eldest, is evicted from the LRU map.
        for (int i = 0; i < 11; i++) {
            bitmaps.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            ImageLoader.putCachedBitmap("u" + i, bitmaps.get(i));
        }
        assertEquals(10, ImageLoader.lruBitmapCache.size());
        assertFalse(ImageLoader.lruBitmapCache.containsKey("u0"));
        // getCachedBitmap still finds u0's bitmap in the soft cache, while u10 comes from the LRU
        // map.
        assertSame(bitmaps.get(0), ImageLoader.getCachedBitmap("u0"));
        assertSame(bitmaps.get(10), ImageLoader.getCachedBitmap("u10"));
    }
}
