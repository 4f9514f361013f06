/*
 * Background thread that stops the active monitor, pauses briefly, then hands the hashed user id
 * and the report paths to the probe listener for upload. It works on MonitorManager's
 * package-private started flag and controller, the same state UploadTimerTask uses.
 * MonitorManager.restart starts it after cancelling the upload timer.
 */
package monitor;

import app.util.Md5Utils;

import java.security.NoSuchAlgorithmException;

import probe.ProbeListener;
import probe.ProbeManager;
import account.AccountManager;

final class DelayedUploadThread extends Thread {
    private MonitorManager manager;

    DelayedUploadThread(MonitorManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Setting started makes later restart calls return at once until start4 runs again.
        this.manager.started = true;
        if (this.manager.controller != null) {
            this.manager.controller.stop();
        }

        try {
            // An interruption during the 800 ms pause is only printed, and the upload still
            // proceeds.
            Thread.sleep(800L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String userid = AccountManager.getInstance().getAccount().getUserId();

        try {
            // If hashing throws, the unhashed user id is kept and sent.
            userid = Md5Utils.md5(userid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MonitorConfig config = this.manager.controller.getConfig();
        ProbeManager manager = ProbeManager.getInstance();
        String reportOutputPath = config.reportOutputPath;
        String reportDirectory = config.reportDirectory;
        boolean uploadServerLog = true;
        boolean uploadReport = true;
        boolean uploadScgLog = true;
        ProbeListener probe = manager.listener;
        // With no registered listener nothing is uploaded; all three upload flags are passed as
        // true.
        if (probe != null) {
            probe.upload(userid, "", reportOutputPath, reportDirectory, uploadServerLog, uploadReport, uploadScgLog);
        }
    }
}
