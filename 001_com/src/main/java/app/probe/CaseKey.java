package app.probe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.license.SdkConfig;
import app.privitix.CaseListener;
import app.privitix.CaseNotifier;
import app.probe.model.CaseFile;
import app.util.StringUtils2;

import com.chinamobile.ots.saga.ipsearch.entity.IpSearchClient;

/**
 * One run of test cases through the engine, and the key its events are sent under. The setters
 * name its reports: the prefix is the device id part of each report name, the file name the name
 * that reports take, the sub-directory the task folder and the region the language of the
 * plug-ins. The tester's uid, probe id and cookie come from the SDK's configuration.
 */
public class CaseKey {
    private final IpSearchClient client;
    private final String packageName;
    private CaseListener listener;
    private final List<CaseListener> listeners = new ArrayList<>();
    private String prefix = "00000000";
    private String subDir = "";
    private String fileName = "";
    private String region = "zh";

    public CaseKey(Context context) {
        client = new IpSearchClient(context, this);
        packageName = context.getPackageName();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /** Registers the listener for this run's events; a later call adds another. */
    public void setListener(CaseListener listener) {
        this.listener = listener;
        listeners.add(listener);
        CaseNotifier.getInstance().addListener(this, listener);
    }

    /** Runs the cases on the engine's own thread, one after the other, or all at once when serial. */
    public void startCase(List<CaseFile> cases, boolean serial) {
        client.uploadMedia(cases, serial);
    }

    /** Interrupts the run; code says why (0 by hand, any other a timeout). */
    public void stopCase(int code) {
        client.notifyProgress(code);
    }

    /** Stops sending this run's events to its listener. */
    public void release() {
        for (CaseListener l : listeners) {
            if (l != null) {
                CaseNotifier.getInstance().removeListener(this, l);
            }
        }
        listeners.clear();
    }

    public String getDeviceId() {
        return prefix;
    }

    /** The app's package id, under which the engine keeps this run's task folder. */
    public String getPackageName() {
        return packageName;
    }

    public String getReportFileName() {
        return fileName;
    }

    public String getRunMode() {
        return region;
    }

    public String getUid() {
        return SdkConfig.getInstance().getUid();
    }

    public String getProbeId() {
        return SdkConfig.getInstance().getProvince();
    }

    public String getAuthCookie() {
        return SdkConfig.getInstance().getAppKey();
    }

    /** The run's counter as the probe reports it; runs of this engine are not counted. */
    public String getCounter() {
        return "";
    }

    /**
     * Whether each case of this run, once it ends, hands its report folder to the probe, which
     * queues it for upload: so it does once the SDK has its report upload address.
     */
    public boolean isRetryOnFail() {
        return !StringUtils2.isEmpty(SdkConfig.getInstance().getCity());
    }

    /** No filter is set, so every status line is shown. */
    public String getFilterId() {
        return "";
    }

    public String getFilterType() {
        return "";
    }

    /** No parameters go to the plug-ins besides their case's own. */
    public Object getParameters() {
        return null;
    }

    /** Empty: each case writes its temporary files in its own folder. */
    public String getTempPath() {
        return "";
    }
}
