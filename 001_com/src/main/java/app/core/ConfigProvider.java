package app.core;

/**
 * The analytics SDK's settings: how often and from what size the buffer is uploaded, how long a
 * record may wait for its answer before it is stored, whether uploads are encrypted, and the events
 * that are not reported. Nothing in the program fetches another configuration, so these are the
 * SDK's defaults: no encryption and no blocked event.
 */
public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Milliseconds between two timed uploads. */
    public long getUploadInterval() {
        return 60 * 1000L;
    }

    /** Milliseconds after which a record still waiting for its upload's answer is stored. */
    public long getTempRecordTimeout() {
        return 60 * 1000L;
    }

    /** Characters of buffered data from which an upload starts at once. */
    public int getUploadCacheSize() {
        return 10 * 1024;
    }

    public boolean isEncryptEnabled() {
        return false;
    }

    public boolean isCustomEventBlocked(String eventName) {
        return false;
    }

    public boolean isQualityEventBlocked(String type) {
        return false;
    }
}
