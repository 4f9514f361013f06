package bean;

/**
 * A page visit of the upload's page list: the page and its start and end times.
 */
public class EventHandler implements BufferItem {
    private String page;
    private long sts;
    private long ets;

    public String getPage() {
        return page;
    }

    public long getSts() {
        return sts;
    }

    public long getEts() {
        return ets;
    }
}
