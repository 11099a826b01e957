package app.main.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ArcSetEndListener extends AnimatorListenerAdapter {
    public final Edioreditactivity editor;

    public ArcSetEndListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * When the collapse ends the menu frame hides and the paging buttons show again. Invisible
     * rather than gone, so the arc keeps its layout and the next expand measures real places.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        editor.frame.setVisibility(View.INVISIBLE);
        editor.previousButton.setVisibility(View.VISIBLE);
        editor.nextButton.setVisibility(View.VISIBLE);
    }
}
