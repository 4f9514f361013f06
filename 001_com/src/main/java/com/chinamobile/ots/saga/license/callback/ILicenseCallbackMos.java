package com.chinamobile.ots.saga.license.callback;

/**
 * The licence callback of a MOS probe, which also describes the device and receives the details
 * of the server's answer.
 */
public interface ILicenseCallbackMos extends ILicenseCallback {
    String getBelonglocation();

    String getCode();

    String getCpu();

    String getDescription();

    String getDistrict();

    String getDriver();

    String getImsi();

    String getLicenseid();

    String getMemorytotal();

    String getMfr();

    String getModel();

    String getOrg();

    String getPhoneno();

    String getRelease();

    String getResolution();

    String getRevision();

    String getToolsversion();

    String getType();

    void obtainDetailMessage(String message);

    void obtainDetailResult(String result);

    void obtainDetailSuccess(String success);

    void obtainMessage(String message);

    void obtainStatus(String status);
}
