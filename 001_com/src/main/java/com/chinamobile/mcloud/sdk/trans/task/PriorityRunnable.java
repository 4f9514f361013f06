package com.chinamobile.mcloud.sdk.trans.task;

/**
 * A transfer waiting in its pool: the larger the priority, the sooner it runs; equal priorities run in
 * the order they came.
 */
public class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    private static long sequence;
    public final int priority;
    private final long order;
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
        synchronized (PriorityRunnable.class) {
            this.order = sequence++;
        }
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(PriorityRunnable other) {
        if (priority != other.priority) {
            return other.priority - priority;
        }
        return Long.compare(order, other.order);
    }
}
