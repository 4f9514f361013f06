/*
 * Thin facade that owns a MonitorConfig and the MonitorRunner built from it, and forwards start,
 * stop and output-path changes. Building it starts the runner's class-loading task at once; the
 * three-argument form also gives the runner a monitor id.
 */
package monitor;

import android.content.Context;

public class MonitorController {
    private MonitorConfig config;
    private MonitorRunner runner;

    public MonitorController(Context ctx, MonitorConfig paramOTSMonitorConfig) {
        config = paramOTSMonitorConfig;
        runner = new MonitorRunner(ctx, paramOTSMonitorConfig);
    }

    public MonitorController(Context ctx, MonitorConfig paramOTSMonitorConfig, String monitorId) {
        config = paramOTSMonitorConfig;
        runner = new MonitorRunner(ctx, paramOTSMonitorConfig, monitorId);
    }

    public MonitorConfig getConfig() {
        return config;
    }

    public void start() {
        runner.startMonitoring();
    }

    public void stop() {
        // Stop is requested first, then waitForFinish polls the monitor's finished state for a
        // bounded time.
        runner.stopMonitor();
        runner.waitForFinish(10000L);
    }

    public void setOutputPath(String paramString) {
        if(runner == null)
            return;
        runner.setOutputPath(paramString);
    }
}
