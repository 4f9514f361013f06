/*
 * Logs the group-info reply and passes it unchanged to the optional LicenseListener, and passes
 * failures on the same way. A null or empty successful result is dropped without logging or
 * notifying.
 */
package com.chinamobile.ots.saga.license.listener;

import app.log.LogManager;

/**
 * Handle license group result 
 * 
 *
 */
public class LicenseGroupMsgHandler implements LicenseResultListener {
	private LicenseListener licenseListener;
	
	@Override
	public void onFailure(String message) {
		LogManager.log("", "111--onLicense group-failure-response-->"+message);
		if(licenseListener!=null)
			licenseListener.onFailure(message);
	}

	@Override
	public void onSuccess(int statusCode,String result) {
		if(null == result || result.equals(""))
			return;
		LogManager.log("", "111--onLicense group-success-result-->"+result);
		if(licenseListener != null){
			licenseListener.onSuccess(result);
		}
	}

	/**
	 * The listener is read only when a callback arrives, so it can be set after the request has
	 * been sent.
	 */
	public void setLicenseListener(LicenseListener licenseListener){
		this.licenseListener = licenseListener;
	}

}
