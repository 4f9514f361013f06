/*
 * Runs submitted tasks on one worker thread with an unbounded queue. Tasks therefore execute one
 * at a time in the order they are submitted, and a submission never waits for space in the queue.
 */
package analytics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static TaskExecutor instance;

    public ThreadPoolExecutor executor;

    public TaskExecutor() {
        executor = new ThreadPoolExecutor(
                1,
                1,
                10,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>()
        );
    }

    public static synchronized TaskExecutor getInstance() {
        if (null == instance) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void submit(Runnable task){
        executor.execute(task);
    }
}
