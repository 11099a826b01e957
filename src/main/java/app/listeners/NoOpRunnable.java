/*
 * Runnable with an empty run, posted by AdFailureHandler; the handler argument is ignored.
 */
package app.listeners;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(AdFailureHandler handler) {
    }

    @Override
    public void run() {
    }
}
