/*
 * Opens a YES/NO dialog to confirm deleting the gallery item at a fixed adapter position. YES
 * hands this listener to DeleteConfirmListener, which reads its adapter and position to remove the
 * file; NO only cancels the dialog.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    /**
     * Index into adapter.paths as of the bind that created this listener.
     */
    public final int position;

    public DeleteClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
        alertDialogBuilder.setTitle("Confirm Delete...");
        alertDialogBuilder.setMessage("Are you sure you want delete this?");
        alertDialogBuilder.setPositiveButton("YES", new DeleteConfirmListener(this));
        alertDialogBuilder.setNegativeButton("NO", new CancelDeleteListener(this));
        alertDialogBuilder.show();
    }
}
