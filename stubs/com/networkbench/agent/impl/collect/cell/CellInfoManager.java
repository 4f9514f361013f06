/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.collect.cell;

import android.content.Context;

import com.networkbench.agent.impl.cellinfo.CellInfoCollector;

/**
 * Runs the cell-info collection with the app's context; a plug-in calls done() when its
 * collection has ended.
 */
public class CellInfoManager {
    private int finished;

    public CellInfoManager(Context context) {
        CellInfoCollector.getInstance().init(context);
    }

    public synchronized void done() {
        finished++;
        notifyAll();
    }

    public synchronized int finishedCount() {
        return finished;
    }

    /** Waits up to millis until done() has been called count times in all. */
    public synchronized void awaitDone(int count, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (finished < count && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
