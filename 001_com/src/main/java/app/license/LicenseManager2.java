/*
 * Sets up the SDK's report, heartbeat, license, sync, query and tracking singletons from one
 * SdkOptions, then offers license registration, license requests and key queries on top of them.
 * The constructor initialises every collaborator, so it has to run before anything else. Every
 * public method returns at once after release(), which sets a flag and drops the held managers.
 * register() starts reporting straight away for a device that already has a uid; otherwise it
 * requests a license and LicenseCallback starts reporting when the answer arrives.
 * updateRegisterInfo fills the account profile either from the stored register data or from the
 * SDK options.
 */
package app.license;

import android.content.Context;

import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.listener.LicenseListener;

import tracking.Tracker;

import service.LicenseService;

import query.QueryCallback;
import query.QueryManager;

import app.util.StringUtils2;

import sdk.SdkOptions;

import heartbeat.HeartbeatManager;

import account.AccountManager;

import report.ReportManager;

import app.sync.SyncManager;

public final class LicenseManager2 {
    private HeartbeatManager heartbeatManager;
    /**
     * Package-private so LicenseCallback can start it; null after release().
     */
    ReportManager reportManager;
    private QueryManager queryManager;
    private SyncManager syncManager;
    /**
     * Set only by release() and never cleared, so a released instance cannot be used again.
     */
    private boolean destroyed = false;
    private SdkOptions sdkInfo;

    /**
     * sdk must not be null, because its key is read for both the sync and the query managers.
     */
    public LicenseManager2(Context context, SdkOptions sdk) {
        this.sdkInfo = sdk;
        reportManager = ReportManager.getInstance().init(sdk);
        heartbeatManager = HeartbeatManager.getInstance().init();
        LicenseService.getInstance().init();
        syncManager = SyncManager.getInstance().setKey(sdk.getKey());
        queryManager = QueryManager.getInstance().init(sdk.getKey());
        Tracker.getInstance().init(context);
    }

    public final void register() {
        if (destroyed) return;
        // A uid is read from SdkConfig, falling back to its config store. A non-empty uid counts
        // as registered, so reporting starts at once. An empty uid means a license is requested
        // with the "android" project code, and reporting then starts in LicenseCallback on either
        // outcome.
        if (StringUtils2.isEmpty(SdkConfig.getInstance().getUid())) {
            OTSRegister register = new OTSRegister();
            register.setProjectCode("android");
            LicenseService.getInstance().requestLicense(register, true, "", new LicenseCallback(this));
        } else {
            reportManager.start();
        }
    }

    public final void requestLicense(OTSRegister info, LicenseListener cb) {
        if (destroyed) return;
        // Passes true with a null key, while requestLicenseWithKey passes false with the caller's
        // key; LicenseService decides what the flag means.
        LicenseService.getInstance().requestLicense(info, true, null, cb);
    }

    public final void requestLicenseWithKey(OTSRegister info, String licenseKey, LicenseListener cb) {
        if (destroyed) return;
        LicenseService.getInstance().requestLicense(info, false, licenseKey, cb);
    }

    public final void queryByKey(String key, String phoneNo, QueryCallback cb) {
        if (destroyed) return;
        queryManager.query(key, phoneNo, cb);
    }

    public final void release() {
        // This early return makes a second call do nothing, so the shutdown calls below run once.
        if (destroyed) return;
        destroyed = true;
        reportManager.stop();
        heartbeatManager.stopHeartbeat();
        reportManager.stop();
        SyncManager.reset();
        queryManager.release();
        Tracker.getInstance().release();
        // References are dropped only after each manager has been stopped or released.
        reportManager = null;
        heartbeatManager = null;
        reportManager = null;
        syncManager = null;
        queryManager = null;
    }

    public final void updateRegisterInfo() {
        if (destroyed) return;
        OTSRegister register = LicenseService.getInstance().getRegister();
        // When the SDK options carry no phone number, the profile is filled from the register held
        // by LicenseService, with "" for each field when there is none. Province and city instead
        // fall back to the SDK options when the register lacks them.
        if (sdkInfo == null || StringUtils2.isEmpty(sdkInfo.getPhoneNum())) {
            AccountManager.getInstance().getProfile().setPhoneNum(register == null ? "" : register.getPhoneNum());
            AccountManager.getInstance().getProfile().setProvince((register != null && !StringUtils2.isEmpty(register.getProvince()) && !register.getProvince().equals(""))
                    ? register.getProvince() : sdkInfo.getProvince());
            AccountManager.getInstance().getProfile().setCity((register != null && !StringUtils2.isEmpty(register.getCity()) && !register.getCity().equals(""))
                    ? register.getCity() : sdkInfo.getCity());
            AccountManager.getInstance().getProfile().setDescription(register == null ? "" : register.getDescription());
            AccountManager.getInstance().getProfile().setUserRole(register != null ? register.getUserRole() : "");
        } else {
            AccountManager.getInstance().getProfile().setUserName(sdkInfo == null ? "" : sdkInfo.getUserName());
            AccountManager.getInstance().getProfile().setPhoneNum(sdkInfo == null ? "" : sdkInfo.getPhoneNum());
            AccountManager.getInstance().getProfile().setProvince(sdkInfo == null ? "" : sdkInfo.getProvince());
            AccountManager.getInstance().getProfile().setCity(sdkInfo == null ? "" : sdkInfo.getCity());
            AccountManager.getInstance().getProfile().setDescription(sdkInfo == null ? "" : sdkInfo.getDescription());
            AccountManager.getInstance().getProfile().setUserRole(sdkInfo == null ? "" : sdkInfo.getUserRole());
        }
    }
}
