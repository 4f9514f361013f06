package report;

import android.content.Context;

import com.chinamobile.ots.saga.login.handler.LoginSuccessListener;
import com.chinamobile.ots.saga.login.session.ProbeSession;
import com.chinamobile.ots.saga.login.session.SessionHolder;
import com.chinamobile.ots.saga.session.SessionManager;
import com.chinamobile.ots.saga.upload.UploadConfig;
import com.chinamobile.ots.saga.upload.UploadListener2;
import com.chinamobile.ots.saga.upload.UploadManager2;
import com.chinamobile.ots.util.common.NetworkUtil2;

import java.io.File;

import app.license.SdkConfig;
import app.log.LogManager;
import app.probe.AppInfoHolder;
import heartbeat.HeartbeatManager;
import probe.ProbeListener;
import probe.ProbeManager;
import sdk.SdkOptions;
import storage.StoragePaths;

/**
 * The probe's reporting to its server once it is registered: the heartbeat, the login session
 * (its answer hands out the heartbeat and report upload addresses and the cookie) and the upload
 * of the reports, which the engine hands to it as its probe when a case or a monitor finishes.
 */
public final class ReportManager implements ProbeListener {
    private static ReportManager instance;
    private UploadConfig uploadConfig;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /** Prepares the report upload and takes the engine's finished reports. */
    public synchronized ReportManager init(SdkOptions options) {
        if (uploadConfig == null) {
            Context context = SdkConfig.getInstance().getContext();
            uploadConfig = new UploadConfig(StoragePaths.resolve(StoragePaths.UPLOAD_DIR), "upload_record.txt",
                    context == null ? StoragePaths.SDK_PACKAGE : context.getPackageName());
            UploadManager2.getInstance().init(uploadConfig, new UploadListener2() {
                @Override
                public String getNetworkType() {
                    Context context = SdkConfig.getInstance().getContext();
                    return context == null ? "" : NetworkUtil2.getNetworkTypeLabel(context);
                }

                @Override
                public void onResult(boolean success, String savePath) {
                    LogManager.log("", "111---report upload-->" + success + " " + savePath);
                }

                @Override
                public void onUploadRoundFinished(boolean success, String savePath) {
                    LogManager.log("", "111---report upload round-->" + success + " " + savePath);
                }
            });
        }
        ProbeManager.getInstance().listener = this;
        return this;
    }

    public void start() {
        HeartbeatManager.getInstance().init().startHeartbeat();
        SessionManager.getInstance().withConfig(new ProbeSession()).start(true, false, new LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                SdkConfig.getInstance().setCity(AppInfoHolder.appVersion);
                SdkConfig.getInstance().setToken(AppInfoHolder.channel);
                SdkConfig.getInstance().setAppKey(SessionHolder.getInstance().session.getAuthCookie());
            }
        });
        UploadManager2.getInstance().startUpload();
    }

    public synchronized void stop() {
        HeartbeatManager.releaseSaga();
        SessionManager.getInstance().release();
        if (uploadConfig != null) {
            uploadConfig.setRunning(false);
        }
        UploadManager2.getInstance().reset();
        uploadConfig = null;
    }

    @Override
    public String getUid() {
        return SdkConfig.getInstance().getUid();
    }

    @Override
    public String getProbeId() {
        return SdkConfig.getInstance().getProvince();
    }

    /** A case has finished: its report folder is packed into the result folder and queued for upload. */
    @Override
    public void report(String summaryFilePath, String counter, String reportDir, String resultDir, boolean finished, boolean submitOnce) {
        new File(resultDir).mkdirs();
        UploadManager2.getInstance().uploadDirectory(reportDir, resultDir, true, false, null, null, null, null);
    }

    /** A monitor's report is ready: its folder is queued as a case's is. */
    @Override
    public void upload(String userId, String taskId, String reportPath, String reportDir, boolean uploadServerLog, boolean uploadReport, boolean uploadExts) {
        if (uploadReport) {
            report(reportPath, "", new File(reportPath).getParent(), reportDir, true, false);
        }
    }
}
