/*
 * Cancels the wallpaper confirmation dialog on its NO button; the WallpaperClickListener passed in
 * is not stored.
 */
package app.gallery;

import android.content.DialogInterface;

public class CancelWallpaperListener implements DialogInterface.OnClickListener {
    public CancelWallpaperListener(WallpaperClickListener holder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
