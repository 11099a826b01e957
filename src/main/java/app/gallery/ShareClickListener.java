/*
 * Asks for confirmation before sharing the gallery item at a fixed position. YES passes this
 * listener to ShareConfirmListener, which reads its adapter and position to start the share; NO
 * just cancels the dialog.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public ShareClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
        alertDialogBuilder.setTitle("Confirm Share...");
        alertDialogBuilder.setMessage("Are you sure you want Share this?");
        alertDialogBuilder.setPositiveButton("YES", new ShareConfirmListener(this));
        alertDialogBuilder.setNegativeButton("NO", new CancelShareListener(this));
        alertDialogBuilder.show();
    }
}
