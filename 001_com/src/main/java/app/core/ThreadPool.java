package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics SDK's worker threads for work that must not run on the caller's thread.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
