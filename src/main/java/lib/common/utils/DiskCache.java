package lib.common.utils;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image loader's disk cache: whether it is on, and writing a bitmap into it.
 */
public final class DiskCache {
    private DiskCache() {
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Writes the bitmap as PNG to dir/name with the given modification time; false on failure.
     */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap, long lastModified) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
        return file.setLastModified(lastModified);
    }
}
