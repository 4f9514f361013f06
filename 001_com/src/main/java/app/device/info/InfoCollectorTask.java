package app.device.info;

import android.content.Context;

public class InfoCollectorTask {
    protected DeviceInfoReport writer;
    long startTime = System.currentTimeMillis();
    String path = "";
    /**
     * This starts true and is set false by start() before the worker thread begins, so
     * waitUntilFinished waits for the worker once start() has been called.
     */
    volatile boolean finished = true;
    InfoCollectorListener listener = null;
    Thread worker = new Thread(new InfoCollectorRunnable(this));

    public InfoCollectorTask(Context context, String path, String language) {
        this.path = path;
        this.writer = new DeviceInfoReport(context, path, language);
    }

    public String getPath() {
        return path;
    }

    /**
     * Polls every 20 ms until finished is true or timeoutMs has passed. The caller is not told
     * which of the two happened, and interrupts are ignored.
     */
    public void waitUntilFinished(long timeoutMs) {
        long waitStart = System.currentTimeMillis();
        while (true) {
            long waitEnd = System.currentTimeMillis();
            if (finished) {
                return;
            } else if ((waitEnd - waitStart) > timeoutMs) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Do nothing.
            }
            if (finished) {
                return;
            }
        }
    }

    public void start() {
        // A Thread can be started only once; a second call throws IllegalThreadStateException.
        finished = false;
        worker.start();
    }
}
