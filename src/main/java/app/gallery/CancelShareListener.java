/*
 * Cancels the share confirmation dialog on its NO button; the ShareClickListener passed in is not
 * kept.
 */
package app.gallery;

import android.content.DialogInterface;

public class CancelShareListener implements DialogInterface.OnClickListener {
    public CancelShareListener(ShareClickListener holder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
