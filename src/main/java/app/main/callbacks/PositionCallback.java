package app.main.callbacks;

/**
 * Told which grid position the user picked.
 */
public interface PositionCallback {
    void onPositionSelected(int position);
}
