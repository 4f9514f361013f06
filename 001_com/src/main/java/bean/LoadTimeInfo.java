package bean;

/**
 * The sum of the quick, successful picture loads (type "19") since the last upload: how many, their
 * total load time, the first one's time, their type and network. The upload writes it as one record.
 */
public class LoadTimeInfo {
    private static final LoadTimeInfo INSTANCE = new LoadTimeInfo();

    private String type;
    private String networkType;
    private String timestamp;
    private float totalLoadTime;
    private int count;

    public static LoadTimeInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        type = null;
        networkType = null;
        timestamp = null;
        totalLoadTime = 0;
        count = 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public float getTotalLoadTime() {
        return totalLoadTime;
    }

    public void setTotalLoadTime(float totalLoadTime) {
        this.totalLoadTime = totalLoadTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
