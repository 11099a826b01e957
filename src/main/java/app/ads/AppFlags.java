package app.ads;

public final class AppFlags {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean enabled;
}
