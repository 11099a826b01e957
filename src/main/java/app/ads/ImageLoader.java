/*
 * Loads images from URLs into ImageViews through three tiers: memory maps, a disk folder under the
 * app cache, and an HTTP download on AsyncTask's shared pool. display() checks memory, then disk,
 * then starts a BitmapTask. The task's CachedDrawable placeholder links the view to the task, so a
 * later display on the same view can skip a repeated URL or cancel a task for another URL. When
 * the download ends, onPostExecute stores the bitmap and sets it on the view only if the view
 * still points at that task.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.common.utils.DiskCache;

/**
 * 图片加载器
 */
public class ImageLoader {

    /**
     * getCachedBitmap consults this map after the LRU map and drops entries whose bitmap has been
     * collected.
     */
    public static final ConcurrentHashMap<String, SoftReference<Bitmap>> softBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
    /**
     * Guarded by its own monitor in getCachedBitmap and putCachedBitmap.
     */
    public static final HashMap<String, Bitmap> lruBitmapCache = new BitmapLruCache();
    public static ImageLoader instance = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 10 s after a display call. Each call removes the pending post first, so it runs only
     * after 10 s with no display call.
     */
    public final Runnable timeoutRunnable = new ClearCachesRunnable(this);
    // 应用缓存位置
    public String cacheDir;
    // 默认回调
    public ImageCallback imageCallback = new NoOpBitmapListener(this);
    /**
     * The main thread, whichever thread first builds the loader: the Handler binds to its Looper,
     * and onPostExecute updates views only on this thread.
     */
    public Thread mainThread = Looper.getMainLooper().getThread();

    /**
     * AdSdkManager must already hold a context, since a null context fails on the first cache-dir
     * call. The external cache is used only when storage is mounted and the directory is writable;
     * otherwise the internal cache is used. Either way cacheDir ends in adsdk_img plus a
     * separator.
     */
    public ImageLoader() {
        Context context = AdSdkManager.getInstance().context;
        int sdk = Build.VERSION.SDK_INT;
        File bitmapFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                bitmapFile = context.getExternalCacheDir();
            } catch (Exception e) {
                bitmapFile = null;
            }
        }

        if (bitmapFile == null || !bitmapFile.canWrite()) {
            bitmapFile = context.getCacheDir();
        }
        bitmapFile = new File(bitmapFile, "adsdk_img");
        this.cacheDir = bitmapFile.getAbsolutePath() + File.separator;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static String toFileName(String url) {
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(url);
        return m.replaceAll("").trim();
    }

    public final void display(String url, ImageView imageView, ImageCallback listener) {
        // A null listener falls back to the default callback, so later calls never need a null
        // check.
        if (listener == null) {
            listener = this.imageCallback;
        }
        if (TextUtils.isEmpty(url)) {
            listener.onError();
            return;
        } else if (imageView == null) {
            listener.onError();
            return;
        } else {
            int sdk = Build.VERSION.SDK_INT;
        }

        // Restarts the 10 s timer on every call.
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, 10000L);
        // A memory hit skips disk and network and goes straight to the view update at the end.
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap == null) {
            boolean needDownload = true;
            String fileName = toFileName(url);
            File downloadFile = new File(this.cacheDir + fileName);
            if (downloadFile.exists()) {
                needDownload = false;
                String path = this.cacheDir + fileName;
                // When the disk cache is disabled the file is never decoded, so it is deleted and
                // downloaded again below.
                if (!DiskCache.isEnabled()) {
                    bitmap = null;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and keeps no alpha
                    // channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    FileInputStream fis = null;

                    try {
                        fis = new FileInputStream(path);
                        bitmap = BitmapFactory.decodeStream(fis, null, options);
                    } catch (FileNotFoundException e) {
                        bitmap = null;
                    } finally {
                        DiskCache.closeQuietly(fis);
                    }
                }

                // An unreadable or undecodable file is removed so that the download below can
                // replace it.
                if (bitmap == null) {
                    needDownload = true;
                    (new File(this.cacheDir, fileName)).delete();
                }
            }

            if (needDownload) {
                // 同一地址已在加载中时不重复加载
                boolean canAsync = true;
                // A task records its url only once doInBackground starts. Until then getUrl
                // returns null, so a second call for the same URL cancels the queued task and
                // starts a new one.
                BitmapTask last = getBitmapTask(imageView);
                if (last != null) {
                    String lastURI = last.getUrl();
                    if (lastURI != null && lastURI.equals(url)) {
                        canAsync = false;
                    } else {
                        last.cancel(true);
                    }
                }

                if (canAsync) {
                    BitmapTask task;
                    try {
                        task = new BitmapTask(imageView, listener);
                    } catch (Throwable e) {
                        task = null;
                    }

                    if (task != null) {
                        // The placeholder draws no bitmap. It exists so that getBitmapTask can
                        // find the task from the view later.
                        imageView.setImageDrawable(new CachedDrawable(task));
                        ThreadPoolExecutor exe;
                        exe = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                        // This policy is set on the pool shared by every AsyncTask in the process,
                        // so when its queue is full the oldest queued task is dropped instead of
                        // an exception being thrown.
                        exe.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
                        // The listener is called later, from onPostExecute.
                        task.executeOnExecutor(exe, new String[]{url});
                        return;
                    }
                }
                // Reached when the same URL is already loading or the task could not be built. The
                // listener gets onError here even though the earlier task may still succeed.
                listener.onError();
                return;
            } else {
                // A bitmap decoded from disk is put in memory so the next call hits the first
                // tier.
                putCachedBitmap(url, bitmap);
            }
        }
        // Runs on the calling thread with the bitmap from memory or disk, and onSuccess fires
        // right away.
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundResource(android.R.color.transparent);
        imageView.setVisibility(View.VISIBLE);
        listener.onSuccess(bitmap);
    }

    /**
     * Returns null when the view's drawable is not a CachedDrawable or when its task has been
     * collected.
     */
    public static BitmapTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable cachedDrawable = imageView.getDrawable();
            if (cachedDrawable instanceof CachedDrawable) {
                return ((CachedDrawable) cachedDrawable).taskRef.get();
            }
        }
        return null;
    }

    /**
     * Runs on a worker thread and returns null for an empty URL, a network or security error, a
     * non-200 status, an unknown length or data that cannot be decoded. Both timeouts are 10 s.
     */
    public final Bitmap downloadBitmap(String imagePath) {
        if (imagePath != null && !"".equals(imagePath)) {
            InputStream is = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) (new URL(imagePath)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();
                is = connection.getInputStream();
                // 缓存文件名
                String savePath = toFileName(imagePath);
                // Checked against the final URL after any redirects; a match counts as no image.
                if (connection.getURL() != null && connection.getURL().toString().endsWith("dashi_default_head_middle.gif")) {
                    return null;
                }

                long lastModified = connection.getLastModified();
                int responseCode = connection.getResponseCode();
                int contentLength = connection.getContentLength();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // An unknown length (-1, for example a chunked response) is refused on every
                    // API level, not only on older ones.
                    if (contentLength < 0) {
                        return null;
                    }
                    if (is == null) {
                        return null;
                    }

                    Bitmap bitmap;
                    // API 21+ decodes straight from the stream. Older builds read the whole body
                    // of contentLength bytes first.
                    if (Build.VERSION.SDK_INT >= 21) {
                        bitmap = BitmapFactory.decodeStream(new SkipSafeInputStream(is));
                    } else {
                        // The buffer is exactly contentLength bytes. readFully throws
                        // EOFException, caught below as an IOException, when the body is shorter.
                        byte[] data = new byte[contentLength];
                        new DataInputStream(is).readFully(data);
                        int rd = data.length;
                        bitmap = BitmapFactory.decodeByteArray(
                                data, 0, rd);
                    }

                    if (bitmap == null) {
                        return null;
                    }

                    if (savePath != null) {
                        // The file name matches the one display() builds, so a later call finds
                        // this file on disk.
                        DiskCache.saveBitmap(cacheDir, savePath, bitmap, lastModified);
                    }
                    return bitmap;
                }
                return null;
            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } catch (SecurityException e) {
                return null;
            } finally {
                // 将原始数据流关闭
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException | NumberFormatException e) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * A hit in the LRU map is removed and put back before returning, so the path counts as the
     * most recent use.
     */
    public static Bitmap getCachedBitmap(String path) {
        synchronized (lruBitmapCache) {
            Bitmap bitmap = lruBitmapCache.get(path);
            if (bitmap != null) {
                // 重新排序
                lruBitmapCache.remove(path);
                lruBitmapCache.put(path, bitmap);
                return bitmap;
            }
        }

        SoftReference<Bitmap> reference = softBitmapCache.get(path);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                return bitmap;
            }
            softBitmapCache.remove(path);
        }

        return null;
    }

    public static void putCachedBitmap(String path, Bitmap data) {
        // Null bitmaps are not stored, so a failed load leaves the cache as it was.
        if (data != null) {
            synchronized (lruBitmapCache) {
                lruBitmapCache.put(path, data);
            }
        }
    }

    final class BitmapTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Weak, so a queued download does not keep a discarded view alive.
         */
        public final WeakReference<ImageView> imageRef;
        public ImageCallback callback;
        public String url;

        @Override
        public Bitmap doInBackground(String... args) {
            // Set on the worker thread and read through getUrl by display() on the caller's
            // thread.
            this.url = args[0];
            return ImageLoader.this.downloadBitmap(this.url);
        }

        public BitmapTask(ImageView imageView, ImageCallback callback) {
            this.imageRef = new WeakReference<ImageView>(imageView);
            this.callback = callback;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // A cancelled task is treated as a failure, so the callback gets onError and nothing
            // is cached.
            if (this.isCancelled()) {
                bitmap = null;
            }

            ImageView imageView = this.imageRef.get();
            if (bitmap == null) {
                this.callback.onError();
            } else {
                // The bitmap is cached and the callback notified even when the view is gone or now
                // shows another URL.
                ImageLoader.putCachedBitmap(this.url, bitmap);
                this.callback.onSuccess(bitmap);
                if (imageView != null) {
                    BitmapTask bitmapWorkerTask = ImageLoader.getBitmapTask(imageView);
                    // The view is updated only if its placeholder still points at this task, so a
                    // view reused for another URL keeps its newer image.
                    if (this == bitmapWorkerTask && getMainThread() != null && getMainThread() == Thread
                            .currentThread()) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setBackgroundResource(android.R.color.transparent);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public String getUrl() {
            return url;
        }
    }

    private Thread getMainThread() {
        return mainThread;
    }

    /**
     * A drawable that stores a reference back to its download task.
     */
    static final class CachedDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable does not keep a finished or cancelled task alive.
         */
        public final WeakReference<BitmapTask> taskRef;

        public CachedDrawable(BitmapTask task) {
            super((Bitmap) null);
            this.taskRef = new WeakReference<BitmapTask>(task);
        }
    }

    public static final class SkipSafeInputStream extends FilterInputStream {
        public SkipSafeInputStream(InputStream stream) {
            super(stream);
        }

        @Override
        public final long skip(long bytesSkipped) throws IOException {
            // when the wrapped stream skips nothing, read one byte to move on or detect the end
            long skippedTotal = 0L;
            while (skippedTotal < bytesSkipped) {
                long skipped = this.in.skip(bytesSkipped - skippedTotal);
                if (skipped == 0L) {
                    if (this.read() < 0) {
                        break;
                    }
                    skipped = 1L;
                }
                skippedTotal += skipped;
            }
            return skippedTotal;
        }
    }

}
