/*
 * Creates the threads of the TaskExecutor pool, giving each a name that ends in a number counting
 * up from 1.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so threads created at the same time still get different
        // numbers.
        return new Thread(runnable, "TooboxThread #" + this.counter.getAndIncrement());
    }
}
