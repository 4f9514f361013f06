/*
 * Forwards login outcomes from the response callback to a LoginHandler, and does nothing when no
 * handler is set; LoginClient fills the public handler field before each request.
 */
package com.chinamobile.ots.saga.login.client;

import com.chinamobile.ots.saga.login.handler.LoginHandler;
import com.chinamobile.ots.saga.standby.callback.StandbyCallback;

public final class LoginCallbackAdapter implements StandbyCallback {

	public LoginHandler handler = null;

	@Override
	public final void onSuccess(int statusCode, String responseMessage) {
		if(this.handler != null){
			this.handler.handleLoginSuccess(statusCode, responseMessage);
		}
	}

	@Override
	public final void onFailure(String errotMsg) {
		if(this.handler != null){
			this.handler.handleLoginFailure(errotMsg);
		}
	}
}
