/*
 * Callback that LoginHandler invokes once a login reply is accepted.
 */
package com.chinamobile.ots.saga.login.handler;

public interface LoginSuccessListener {
	
	public void onLoginSuccess();
}
