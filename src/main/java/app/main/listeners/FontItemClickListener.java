/*
 * Sets the editor's text typeface to the tapped font and closes the font dialog. The position
 * indexes the editor's static fontList, so the grid must list fonts in that same order.
 */
package app.main.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final Edioreditactivity editor;

    public FontItemClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editor.dataText.setTypeface(Typeface.createFromAsset(editor.getAssets(), Edioreditactivity.fontList.get(position)));
        editor.fontDialog.dismiss();
    }
}
