package sdk;

import android.app.Application;
import android.content.Context;

import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.listener.LicenseListener;

import app.init.AppInitializer;
import app.license.LicenseManager2;
import app.log.LogManager;

/**
 * Starts and closes the OTS SDK for a host screen: its initialisation (settings, bundled files,
 * server configuration) and the registration of the tester with the licence server.
 */
public final class SdkCore {
    private static AppInitializer initializer;
    private static SdkOptions options;
    private static LicenseManager2 licenseManager;
    private static SdkListener listener;

    /** Initialises the SDK on its own thread, then tells the listener. */
    public static void start(final Application app, final SdkOptions sdkOptions, final SdkListener sdkListener) {
        options = sdkOptions;
        listener = sdkListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initializer = new AppInitializer(app, sdkOptions);
                    initializer.syncServerConfig();
                } catch (Exception e) {
                    LogManager.log("", "111---sdk init failed-->" + e.getMessage());
                    sdkListener.onCrash();
                    return;
                }
                sdkListener.onInit(true);
            }
        }).start();
    }

    /** Registers the tester of a project (task) code in an area with the licence server. */
    public static void init(String taskCode, String areaCode, Context context) {
        options.setProjectCode(taskCode);
        options.setAreaCode(areaCode);
        licenseManager = new LicenseManager2(context, options);
        licenseManager.register();
    }

    /** Passes the tester's region and phone number on to the registration. */
    public static void update(String province, String city, String phoneNum) {
        options.setProvince(province);
        options.setCity(city);
        options.setPhoneNum(phoneNum);
        licenseManager.updateRegisterInfo();
    }

    public static void requestLicense(OTSRegister register, LicenseListener licenseListener) {
        licenseManager.requestLicense(register, licenseListener);
    }

    public static void close() {
        if (licenseManager != null) {
            licenseManager.release();
            licenseManager = null;
        }
        if (initializer != null) {
            initializer.shutdown();
            initializer = null;
        }
        if (listener != null) {
            listener.onClose(true);
            listener = null;
        }
    }
}
