package bean;

/**
 * A run of an app: package, version, start and end time and duration.
 */
public class AppInfo2 implements BufferItem {
    private String appPkg;
    private String appVersion;
    private String startTime;
    private String endTime;
    private String duration;

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }
}
