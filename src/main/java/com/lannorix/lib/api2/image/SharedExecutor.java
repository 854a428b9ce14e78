/*
 * Lazily creates one cached thread pool under the class lock and returns that same instance on
 * every later call; displayBitmap runs its BitmapLoadTasks on it.
 */
package com.lannorix.lib.api2.image;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SharedExecutor {
    private static Executor sExecutor = null;

    public static Executor getExecutor() {
        synchronized (SharedExecutor.class) {
            if (sExecutor == null) {
                sExecutor = Executors.newCachedThreadPool(new SharedThreadFactory());
            }
        }
        return sExecutor;
    }
}
