/*
 * Mutable holder for an application's display name and package name; MonitorManager writes lists
 * of these into the monitor's parameter JSON.
 */
package monitor;

/**
 * 需要监控的软件单元
 *
 */
public final class ConsumeItem {
    /**
     * 应用名称，用于识别测试用
     */
    private String name;

    /**
     * 应用包名
     */
    private String packageName;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
