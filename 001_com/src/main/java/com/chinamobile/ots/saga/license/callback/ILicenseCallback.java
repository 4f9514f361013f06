package com.chinamobile.ots.saga.license.callback;

/**
 * What the licence code asks of the app that hosts it: the probe's identity, and where the
 * licence server's answers go.
 */
public interface ILicenseCallback {
    String getAppid();

    String getAuthcookie();

    String getCliendID();

    String getImei();

    String getLicenseId();

    String getProbeId();

    String getProberev();

    String getProbever();

    String getUid();

    void obtainLicpath(String licpath);

    void obtainOrgId(String orgId);

    void obtainRegion(String region, String province, String city);

    void obtainUid(String uid);
}
