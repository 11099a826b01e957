package app.main.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class FavouriteClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public FavouriteClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * Lets the user pick a favourite picture of their own as the background.
     */
    @Override
    public void onClick(View v) {
        editor.openGallery();
    }
}
