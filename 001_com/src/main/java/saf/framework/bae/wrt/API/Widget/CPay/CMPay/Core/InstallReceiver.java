/*
 * Listens for package add and remove broadcasts and tells a registered listener when the payment
 * app's package changes. True is reported for an add and false otherwise.
 */
package saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

	private InstallReceiverListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than PACKAGE_ADDED leaves this false.
		boolean isAdded = false;
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			isAdded = true;
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			isAdded = false;
		}
		// The data string has the form "package:some.name". An empty or missing value ends
		// handling early.
		String packageName = intent.getDataString();
		if (null == packageName || packageName.length() == 0) {
			return;
		}
		if (packageName.startsWith("package")) {
			// strip the "package:" scheme prefix
			packageName = packageName.substring(8);
			if (packageName.equalsIgnoreCase("com.brinofen.ipos2")) {
				// Without a listener set through the setter, the event is dropped.
				if (listener != null) {
					listener.notifyInstallState(isAdded);
				}
			}
		}
	}

	public void setIPOSUtilsListener(InstallReceiverListener listener) {
		this.listener = listener;
	}
}
