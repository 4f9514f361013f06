/*
 * Two-outcome callback: success carries an integer user ID, failure carries nothing.
 */
package com.obvalin.rongfly.core.modules.login;

public interface IScanQRCallBack {

	
	void onSuccess(int userId);
	
	void onFailure();
}
