/*
 * Stand-in for BasePopup 2.x's razerdp.blur.thread.ThreadPoolManager: runs tasks on a small
 * background pool.
 */
package razerdp.blur.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
