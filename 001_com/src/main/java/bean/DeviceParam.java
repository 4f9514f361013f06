package bean;

/**
 * A field of the upload's device info.
 */
public class DeviceParam implements BufferItem {
    private final String key;
    private final String value;

    public DeviceParam(String key, String value) {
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
