/*
 * Callbacks that report whether fetching the public-account list succeeded or failed.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

public interface IPublicAcccountListObserver {

	public void onGetPublicListSuccess();
	
	public void onGetPublicListFail();
		
}
