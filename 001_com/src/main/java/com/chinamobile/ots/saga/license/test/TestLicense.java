/*
 * Command-line driver that exercises the license manager end to end. It enables logging, points
 * the license URLs at a fixed host and port, and initializes the manager with a callback that
 * supplies fixed identity values. It then submits a license application, pauses three seconds, and
 * queries the license group. Each listener outcome is printed with a "111---" prefix.
 */
package com.chinamobile.ots.saga.license.test;

import com.chinamobile.ots.saga.license.LicenseManager;
import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.callback.ILicenseCallback;
import com.chinamobile.ots.saga.license.listener.LicenseListener;

import app.probe.LicenseUrls;

import app.log.LogConfig;

public class TestLicense {
    private static void init() {
        LogConfig.enabled = true;
        LicenseUrls.updateUrls("203.0.113.10", "81");
        // licenseCB is a static field assigned during class initialization, so it is already set
        // when main reaches this call.
        LicenseManager.getInstance().init(licenseCB);
    }

    private static void licenseApply() {
        OTSRegister register = new OTSRegister();
        // Project code, province and city are the only registration fields filled in; the rest
        // keep their OTSRegister defaults.
        register.setProjectCode("1128");
        register.setProvince("内蒙古");
        register.setCity("呼和浩特");
        LicenseManager.getInstance().applyLicense(register, new LicenseListener() {

            @Override
            public void onSuccess(String msg) {
                System.out.println("111---register onSuccess->" + msg);
            }

            @Override
            public void onFailure(String msg) {
                System.out.println("111---register onFailure->" + msg);

            }
        });
    }

    public static void main(String[] args) {
        init();
        licenseApply();
        // The fixed three-second pause is the only separation between the application and the
        // group query. Nothing here waits for the application's listener before querying.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        queryLicenseGroup();
    }

    private static void queryLicenseGroup() {
        LicenseManager.getInstance().queryLicenseGroup(new LicenseListener() {

            @Override
            public void onSuccess(String msg) {
                System.out.println("111---queryLicenseGroup onSuccess->" + msg);
            }

            @Override
            public void onFailure(String msg) {
                System.out.println("111---queryLicenseGroup onFailure->" + msg);

            }
        });
    }

    /**
     * Identity source handed to the manager. Getters returning null supply no value for app id,
     * license id, client id and auth cookie. The obtain* methods discard whatever the manager
     * passes back.
     */
    private static ILicenseCallback licenseCB = new ILicenseCallback() {
        @Override
        public void obtainRegion(String province, String city, String district) {

        }

        @Override
        public void obtainOrgId(String orgid) {

        }

        @Override
        public final String getUid() {
            return "uid_YOUR_UID";
        }


        @Override
        public String getAppid() {
            return null;
        }

        @Override
        public String getLicenseId() {
            return null;
        }

        @Override
        public final String getImei() {

            return "000000000000000";
        }

        @Override
        public final String getCliendID() {
            return null;
        }

        @Override
        public final String getAuthcookie() {
            return null;
        }

        // Probe id, version and revision are fixed values that the manager reads through these
        // getters.
        @Override
        public final String getProbeId() {
            return "1006";
        }

        @Override
        public final String getProbever() {
            return "2.5.3";
        }

        @Override
        public final String getProberev() {
            return "r1";
        }

        @Override
        public void obtainUid(String uid) {

        }

        @Override
        public void obtainLicpath(String licpath) {

        }
    };
}
