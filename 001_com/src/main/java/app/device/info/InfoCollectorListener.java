package app.device.info;

/**
 * Told when a device report has been written, with its path.
 */
public interface InfoCollectorListener {
    void onCollected(String path);
}
