package com.obvalin.rongfly.utils;

/**
 * Counts the taps of a hidden gesture: each tap starts one of these threads, which stays alive for
 * a second; {@link #sIsAlive} is the number of taps within the last second.
 */
public class HideClickThread extends Thread {

    private static final long WINDOW_MS = 1000;

    public static volatile int sIsAlive;

    public HideClickThread() {
        synchronized (HideClickThread.class) {
            sIsAlive++;
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(WINDOW_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (HideClickThread.class) {
            sIsAlive--;
        }
    }
}
