/*
 * Timer task scheduled by MonitorManager.start4 to end a session. It marks the manager as not
 * running and stops the controller. It hashes the account's user id with Md5Utils and passes it,
 * with the report output path and report directory, to the probe listener. Unlike
 * DelayedUploadThread it does not pause, and it returns early when there is no controller.
 */
package monitor;

import app.util.Md5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.TimerTask;

import probe.ProbeListener;
import probe.ProbeManager;
import account.AccountManager;

final class UploadTimerTask extends TimerTask {
    private MonitorManager manager;

    UploadTimerTask(MonitorManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.started = true;
        if (this.manager.controller != null) {
            this.manager.controller.stop();
        }

        String userId = AccountManager.getInstance().getAccount().getUserId();

        try {
            // If hashing throws, the unhashed user id is used.
            userId = Md5Utils.md5(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.manager.controller == null) {
            return;
        }
        MonitorConfig config = this.manager.controller.getConfig();
        ProbeManager manager = ProbeManager.getInstance();
        String reportOutputPath = config.reportOutputPath;
        String reportDirectory = config.reportDirectory;
        boolean uploadServerLog = true;
        boolean uploadReport = true;
        boolean uploadExts = true;
        ProbeListener probe = manager.listener;
        if (probe != null) {
            probe.upload(userId, "", reportOutputPath, reportDirectory, uploadServerLog, uploadReport, uploadExts);
        }
    }
}
