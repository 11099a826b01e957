/*
 * Performs a confirmed delete: removes the image file if it exists, drops its path from the
 * adapter list, refreshes the list, and shows a toast once nothing is left.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener holder;

    public DeleteConfirmListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File deleteFile = new File(holder.adapter.paths.get(holder.position));
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        // The entry is dropped whether or not the file existed, and delete()'s result is not
        // checked.
        holder.adapter.paths.remove(holder.position);
        holder.adapter.notifyDataSetChanged();
        if (holder.adapter.paths.size() == 0)
            Toast.makeText(holder.adapter.activity, "No Image Found..", Toast.LENGTH_LONG).show();
    }
}
