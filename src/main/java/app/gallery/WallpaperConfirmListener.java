/*
 * Sets the confirmed gallery image as the system wallpaper. It decodes the file at full resolution
 * as ARGB_8888, hands the bitmap to WallpaperManager, suggests dimensions derived from the screen
 * size, and shows a toast.
 */
package app.gallery;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

public class WallpaperConfirmListener implements DialogInterface.OnClickListener {
    public final WallpaperClickListener holder;

    public WallpaperConfirmListener(WallpaperClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryAdapter adapter = holder.adapter;
        String fullPath = adapter.paths.get(holder.position);
        WallpaperManager manager = WallpaperManager.getInstance(adapter.activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(fullPath, options);
            manager.setBitmap(bitmap);
            // Suggests half the screen size; for example, a 1080x1920 display gives 540 by 960,
            // and integer division drops any odd pixel.
            manager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(adapter.activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.adapter.notifyDataSetChanged();
    }
}
