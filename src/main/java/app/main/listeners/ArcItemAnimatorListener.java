package app.main.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ArcItemAnimatorListener extends AnimatorListenerAdapter {
    public final Edioreditactivity editor;
    public final View view;

    public ArcItemAnimatorListener(Edioreditactivity editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    /**
     * Once the item has been gathered onto the share button it goes back to its own place, so
     * the next expand measures its gap from there.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setRotation(0f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
