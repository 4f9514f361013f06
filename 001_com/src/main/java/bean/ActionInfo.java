package bean;

/**
 * A user action of the upload's "action" list: its count, place, screen id and time.
 */
public class ActionInfo implements BufferItem {
    private int ct;
    private String lc;
    private String stid;
    private long ts;

    public int getCt() {
        return ct;
    }

    public String getLc() {
        return lc;
    }

    public String getStid() {
        return stid;
    }

    public long getTs() {
        return ts;
    }
}
