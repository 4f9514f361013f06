package app.task;

/**
 * Pushes the same session state message again every interval milliseconds until it is cancelled.
 */
final class UploadThread extends Thread {
    private volatile boolean cancelled;
    private String payload;
    private int interval;

    UploadThread(ReportSender sender) {
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        interrupt();
    }

    void setPayload(String payload) {
        this.payload = payload;
    }

    void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void run() {
        while (!cancelled) {
            ScheduledSender.push(payload);
            try {
                Thread.sleep(Math.max(interval, 1));
            } catch (InterruptedException e) {
                // cancelled, or woken early
            }
        }
    }
}
