/*
 * Worker body for InfoCollectorTask. It collects using the task's start time, writes the file,
 * marks the task finished, releases and drops the writer, then calls the listener with the path.
 */
package app.device.info;

final class InfoCollectorRunnable implements Runnable {
    private InfoCollectorTask owner;

    InfoCollectorRunnable (InfoCollectorTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.finished = false;
        owner.writer.collect(owner.startTime);
        owner.writer.writeToFile();
        // Set before release and the listener call, so a waiter can resume while those steps still
        // run.
        owner.finished = true;
        owner.writer.release();
        owner.writer = null;
        if (owner.listener != null) {
            owner.listener.onCollected(owner.path);
        }
    }
}
