/*
 * Supplies the threads for one pool, numbering them in creation order. Each new thread inherits
 * its daemon status and priority from the thread that calls newThread.
 */
package com.lannorix.lib.api2.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of SharedExecutor's pool "SharedExecutor #n".
 */
final class SharedThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created at the same moment still get distinct numbers. getAndIncrement
     * hands out 1 first, then 2, 3 and so on.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SharedExecutor #" + count.getAndIncrement());
    }
}
