/*
 * Forwards a tap on a gallery row to the adapter's PositionCallback, with the position captured
 * when the row was bound.
 */
package app.gallery;

import android.view.View;

public class ItemActionListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public ItemActionListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onPositionSelected(position);
    }
}
