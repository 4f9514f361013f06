package bean;

/**
 * A client field (network type, upload time, back count) of the upload's client info.
 */
public class KeyValue implements BufferItem {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
