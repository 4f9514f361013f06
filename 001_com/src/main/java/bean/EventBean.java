package bean;

/**
 * The start of a session: its field (start time) in the upload's sessionStart.
 */
public class EventBean implements BufferItem {
    private final String key;
    private final String value;

    public EventBean(String key, String value) {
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
