/*
 * Runnable whose run does nothing; the handler argument is discarded.
 */
package app.listeners;

public class IdleRunnable implements Runnable {
    public IdleRunnable(AdFailureHandler handler) {
    }

    @Override
    public void run() {
    }
}
