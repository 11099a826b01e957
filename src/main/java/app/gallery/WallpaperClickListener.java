/*
 * Shows a YES/NO dialog with a wallpaper icon, asking whether to make the gallery image at a fixed
 * position the wallpaper. YES hands this listener to WallpaperConfirmListener, which reads its
 * adapter and position; NO only cancels the dialog.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;

import lanrotix.hindijokecollection.R;

public class WallpaperClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    /**
     * Index into adapter.paths as of the bind that created this listener.
     */
    public final int position;

    public WallpaperClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
        alertDialogBuilder.setTitle("Set As Wallpaper...");
        alertDialogBuilder.setMessage("Do you want to Set As Wallpaper??");
        alertDialogBuilder.setIcon(R.drawable.ic_wallpaper_black_24dp);
        alertDialogBuilder.setPositiveButton("YES", new WallpaperConfirmListener(this));
        alertDialogBuilder.setNegativeButton("NO", new CancelWallpaperListener(this));
        alertDialogBuilder.show();
    }
}
