/*
 * Adapts HTTP client results to a StandbyCallback. Failures are prefixed with a label and
 * forwarded, and successes are decrypted with the shared session key before being forwarded with
 * the status code.
 */
package com.chinamobile.ots.saga.login.task;

import com.chinamobile.ots.saga.standby.callback.StandbyCallback;
import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.Map;

import app.util.StringUtils2;
import app.probe.SessionKeyHolder;

public final class LoginResponseCallback extends ResponseHandler {

	private int statusCode;
	private String message;
	private StandbyCallback listener = null;

	public LoginResponseCallback(StandbyCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onFailure(int statusCode, Map headers, String message) {
		this.statusCode = statusCode;
		// This prefix differs from the Throwable overload's, so the handler's log shows which kind
		// of failure occurred.
		this.message = "errotMsg content: " + message;
		if (this.listener != null) {
			this.listener.onFailure(this.message);
		}
	}

	@Override
	public final void onFailure(Throwable th) {
		this.message = "errotMsg Throwable: " + th.getMessage();
		if (this.listener != null) {
			this.listener.onFailure(this.message);
		}
	}

	@Override
	public final void onSuccess(int statusCode, Map headers, String responseMessage) {
		this.statusCode = statusCode;
		// A null body is replaced by an empty string so that decrypt always receives a non-null
		// input.
		if(responseMessage == null){
			responseMessage = "";
		}
		this.message = responseMessage;
		responseMessage = StringUtils2.decrypt(SessionKeyHolder.sessionKey, this.message);
		this.message = responseMessage;

		if (this.listener != null) {
			this.listener.onSuccess(this.statusCode, this.message);
		}
	}
}
