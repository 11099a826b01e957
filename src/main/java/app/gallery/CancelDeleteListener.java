/*
 * Dismisses the delete confirmation dialog when its NO button is pressed; the holder passed in is
 * ignored.
 */
package app.gallery;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener(DeleteClickListener holder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
