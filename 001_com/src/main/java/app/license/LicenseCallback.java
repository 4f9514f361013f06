/*
 * Relays the outcome of a license request to a LicenseManager2, starting its report manager
 * whether the request succeeds or fails.
 */
package app.license;

import com.chinamobile.ots.saga.license.listener.LicenseListener;

final class LicenseCallback implements LicenseListener {
    private LicenseManager2 manager;

    LicenseCallback(LicenseManager2 mgr) {
        this.manager = mgr;
    }

    @Override
    public final void onFailure(String reason) {
        // release() nulls reportManager, so a failure reported after release starts nothing.
        if (manager.reportManager != null) {
            manager.reportManager.start();
        }
    }

    @Override
    public final void onSuccess(String response) {
        manager.reportManager.start();
    }
}
