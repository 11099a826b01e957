/*
 * On each tap, copies through the editor, shows a short "Copied" toast, then plays the editor's
 * fourth beep. The toast shows whatever copyToClipboard did.
 */
package app.main.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class CopyClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public CopyClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.copyToClipboard();
        Toast.makeText(editor, "Copied", Toast.LENGTH_SHORT).show();
        editor.playBeep4();
    }
}
