/*
 * Implements LicenseListener with empty handlers, so license success and failure are both ignored
 * and the given activity is not kept.
 */
package com.chinamobile.ots.mc10086.activity;

import com.chinamobile.ots.saga.license.listener.LicenseListener;

final class LicenseCallback implements LicenseListener {
	LicenseCallback(OTSMCActivity activity){
		
	}
	@Override
	public final void onFailure(String s) {
	}
	@Override
	public final void onSuccess(String s) {
	}
}
