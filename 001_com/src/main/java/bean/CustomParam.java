package bean;

/**
 * A field of the upload's SDK session info.
 */
public class CustomParam implements BufferItem {
    private final String key;
    private final String value;

    public CustomParam(String key, String value) {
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
