package app.main.listeners;

import android.content.Intent;
import android.view.View;

import app.prefs.AppConfig;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;
import lanrotix.hindijokecollection.Activity.ShareActivity;

public class SaveClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public SaveClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * Captures the picture with its text, saves it as a JPEG and opens the share screen on it.
     */
    @Override
    public void onClick(View v) {
        editor.playBeep4();
        Edioreditactivity.savedBitmap = editor.captureView(editor.rootLayout);
        editor.saveImageInCache(Edioreditactivity.savedBitmap);
        Intent intent = new Intent(editor, ShareActivity.class);
        intent.putExtra("path", AppConfig.cachedValue);
        editor.startActivity(intent);
    }
}
