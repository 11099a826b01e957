/*
 * Holds a single enabled flag, which is false until something sets it.
 */
package app.ads;

public final class State {
    public boolean enabled;

    public State() {
    }
}
