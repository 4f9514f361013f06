/*
 * Sends one encrypted login request per call. login builds a fresh adapter wired to the current
 * handler, encrypts the URL and body with the shared session key, and posts asynchronously; the
 * reply flows through LoginResponseCallback and the adapter into LoginHandler. The loggingIn flag
 * is raised after the post is queued and is cleared only by finishLogin.
 */
package com.chinamobile.ots.saga.login.client;

import com.chinamobile.ots.saga.login.handler.LoginHandler;
import com.chinamobile.ots.saga.login.task.LoginResponseCallback;
import com.chinamobile.ots.saga.login.task.LoginTask;

import app.util.StringUtils2;
import net.jalvovia.HttpClients;
import app.log.LogManager;
import app.probe.SessionKeyHolder;

import java.util.HashMap;
import java.util.Map;

public final class LoginClient {

	private LoginTask loginTask = null;
	private LoginHandler handler = null;
	private LoginCallbackAdapter callbackAdapter = null;
	private boolean loggingIn = false;

	/**
	 * Call this before login, because login copies the handler into the new adapter at that
	 * moment.
	 */
	public final void setHandler(LoginHandler handler) {
		this.handler = handler;
	}

	public final void login(String data) {
		this.loginTask = new LoginTask();
		this.callbackAdapter = new LoginCallbackAdapter();
		this.callbackAdapter.handler = this.handler;
		String new_url = StringUtils2.encryptUrl(SessionKeyHolder.sessionKey);
		LogManager.log("", "111---login server encryption-->" + new_url);
		String new_body = StringUtils2.encrypt(SessionKeyHolder.sessionKey, data);
		LogManager.log("", "111---login body encryption-->" + new_body);
		Map<String, String> hm = new HashMap<String, String>();
		hm.put("Connection", "Close");
		HttpClients.getAsyncClient().post(new_url, hm, new_body, new LoginResponseCallback(this.callbackAdapter));
		this.loggingIn = true;
		return;
	}

	public final boolean isLoggingIn() {
		return loggingIn;
	}

	public final void finishLogin() {
		this.loggingIn = false;
	}
}
