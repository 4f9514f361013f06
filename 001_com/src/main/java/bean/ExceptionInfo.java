package bean;

/**
 * A caught exception of the upload's exception list: its name, reason and time.
 */
public class ExceptionInfo implements BufferItem {
    private String name;
    private String reason;
    private long ts;

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public long getTs() {
        return ts;
    }
}
