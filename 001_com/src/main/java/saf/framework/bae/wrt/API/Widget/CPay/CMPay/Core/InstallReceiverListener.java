/*
 * Receives true when the payment package is added and false on any other action.
 */
package saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core;

public interface InstallReceiverListener {
	void notifyInstallState(boolean isFinishInstall);
	
}
