package service;

import android.content.Context;

import com.chinamobile.ots.saga.license.LicenseManager;
import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.callback.ILicenseCallback;
import com.chinamobile.ots.saga.license.listener.LicenseListener;
import com.chinamobile.ots.saga.license.util.LicenseHelper;
import com.chinamobile.ots.util.common.DeviceInfoUtil;

import app.license.SdkConfig;
import sdk.SdkConstants;

/**
 * The OTS SDK's licence registration: it answers the licence code's questions about the probe
 * from the SDK's configuration, keeps what the licence server grants, and sends the requests.
 */
public final class LicenseService implements ILicenseCallback {
    private static LicenseService instance;
    private OTSRegister register;

    public static synchronized LicenseService getInstance() {
        if (instance == null) {
            instance = new LicenseService();
        }
        return instance;
    }

    public void init() {
        LicenseManager.getInstance().init(this);
    }

    public OTSRegister getRegister() {
        return register;
    }

    /**
     * Applies for a licence for the register; with apply off, the licence key given is sent with
     * the application instead.
     */
    public void requestLicense(OTSRegister register, boolean apply, String licenseKey, LicenseListener listener) {
        this.register = register;
        if (!apply) {
            SdkConfig.getInstance().setLicenseKey(licenseKey);
        }
        LicenseManager.getInstance().applyLicense(register, listener);
    }

    private static Context context() {
        return SdkConfig.getInstance().getContext();
    }

    @Override
    public String getAppid() {
        return context() == null ? "" : context().getPackageName();
    }

    @Override
    public String getAuthcookie() {
        return SdkConfig.getInstance().getAppKey();
    }

    @Override
    public String getCliendID() {
        return SdkConfig.getInstance().getSerialNo();
    }

    @Override
    public String getImei() {
        return context() == null ? "N/A" : DeviceInfoUtil.getImei(context());
    }

    @Override
    public String getLicenseId() {
        return SdkConfig.getInstance().getOrgId();
    }

    @Override
    public String getProbeId() {
        return SdkConfig.getInstance().getProvince();
    }

    @Override
    public String getProberev() {
        return SdkConstants.version;
    }

    @Override
    public String getProbever() {
        return SdkConstants.version;
    }

    @Override
    public String getUid() {
        return SdkConfig.getInstance().getUid();
    }

    @Override
    public void obtainLicpath(String licpath) {
        LicenseHelper.getInstance().setLicpath(licpath);
    }

    @Override
    public void obtainOrgId(String orgId) {
        SdkConfig.getInstance().setOrgId(orgId);
    }

    @Override
    public void obtainRegion(String region, String province, String city) {
        SdkConfig.getInstance().setRegion(region);
    }

    @Override
    public void obtainUid(String uid) {
        SdkConfig.getInstance().setUid(uid);
    }
}
