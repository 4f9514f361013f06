package saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the CMPay IPOS application being installed or removed while a light app is open;
 * onDestroy stops watching.
 */
public class IPOSUtils implements InstallReceiverListener {

    private final Activity activity;
    private final InstallReceiver installReceiver = new InstallReceiver();
    private boolean iposInstalled;

    public IPOSUtils(Activity activity) {
        this.activity = activity;
        installReceiver.setIPOSUtilsListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        activity.registerReceiver(installReceiver, filter);
    }

    @Override
    public void notifyInstallState(boolean isFinishInstall) {
        iposInstalled = isFinishInstall;
    }

    public void onDestroy() {
        activity.unregisterReceiver(installReceiver);
    }
}
