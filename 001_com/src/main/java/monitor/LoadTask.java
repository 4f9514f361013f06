/*
 * Task that points MonitorRunner at the monitor APK and a data directory and then loads the
 * monitor class from them. The APK is OTS_Monitor.apk inside the resolved monitor library
 * directory. The data directory is the app files directory followed by a separator.
 */
package monitor;

import app.worker.Task;

import java.io.File;

import storage.StoragePaths;

final class LoadTask implements Task {
    private MonitorRunner runner;

    LoadTask(MonitorRunner runner) {
        this.runner = runner;
    }

    @Override
    public final Object execute(Object[] args) {
        String libraryPath = this.runner.context.getFilesDir().getAbsolutePath();

        libraryPath = StoragePaths.resolve(StoragePaths.MONITOR_LIB_DIR);
        this.runner.apkPath = libraryPath + File.separator + "OTS_Monitor.apk";
        this.runner.dataDir = this.runner.context.getFilesDir().getAbsolutePath() + File.separator;

        this.runner.loadMonitorClass(this.runner.apkPath, this.runner.dataDir);

        return true;
    }
}
