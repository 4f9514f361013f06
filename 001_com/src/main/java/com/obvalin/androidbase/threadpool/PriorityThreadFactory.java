package com.obvalin.androidbase.threadpool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of a pool, named after the pool ("name-1", "name-2", ...), at background
 * priority unless another Android thread priority is given.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final String name;
    private final int priority;
    private final AtomicInteger number = new AtomicInteger(1);

    public PriorityThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public PriorityThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                r.run();
            }
        }, name + "-" + number.getAndIncrement());
    }
}
