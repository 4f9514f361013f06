package com.chinamobile.ots.saga.license.wrapper;

import com.chinamobile.ots.saga.license.entity.LicenseEntity;
import com.chinamobile.ots.saga.license.listener.LicenseResultListener;

/**
 * Sends the licence requests to the licence server.
 */
public class LicenseWrapper {
    private final LicenseEntity entity = new LicenseEntity();

    /** Applies for a licence with the request body. */
    public void licenseAction(String request, LicenseResultListener handler) {
        entity.licenseApply(request, handler);
    }

    /** Asks for the licence groups of the probe. */
    public void licenseGroup(String uid, String probeId, LicenseResultListener handler) {
        entity.getLicenseGroupInfo(uid, probeId, handler);
    }
}
