package app.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;
import lanrotix.hindijokecollection.R;

public class ToggleLayoutListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public ToggleLayoutListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // This toggles the opacity layout. When it is hidden, the arc menu collapses and the
        // layout shows. Otherwise the menu expands and the layout hides. The share button's
        // selected state keeps step with the menu, as toggleMenu reads it.
        if (editor.dataOpacityLayout.getVisibility() == View.GONE) {
            editor.collapseArcMenu();
            editor.dataOpacityLayout.setVisibility(View.VISIBLE);
            editor.shareButton.setSelected(false);
        } else {
            editor.expandArcMenu();
            editor.dataOpacityLayout.setVisibility(View.GONE);
            editor.shareButton.setSelected(true);
        }
        // The share button icon is reset to the edit image on both branches.
        editor.shareButton.setImageResource(R.drawable.editimage);
    }
}
