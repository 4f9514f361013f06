/*
 * Turns a decrypted login reply into session state and decides whether to accept the login or try
 * again. parseLoginResponse copies each field it finds into a LoginResult and into the shared
 * SessionHolder storage, and handleLoginSuccess then checks the uid and license states. Rejected
 * or failed attempts ask the BackoffScheduler for another try, an accepted one resets its failures
 * and notifies the listener, and cancel stops its timer.
 */
package com.chinamobile.ots.saga.login.handler;

import com.chinamobile.ots.saga.session.BackoffScheduler;
import com.chinamobile.ots.saga.session.SessionManager;
import com.chinamobile.ots.saga.login.model.LoginResult;
import com.chinamobile.ots.saga.login.session.SessionHolder;

import app.log.LogManager;
import app.probe.AppInfoHolder;
import app.util.StringUtils2;

import org.json.JSONObject;

public class LoginHandler {
	private BackoffScheduler stateController;
	/**
	 * Cleared by cancel; handleLoginFailure checks it before retrying, but handleLoginSuccess does
	 * not.
	 */
	private boolean active = true;
	private boolean persistSession = true;
	private boolean checkLicense = false;
	private LoginSuccessListener listener = null;

	public LoginHandler(final SessionManager sessionManager, boolean persistSession, boolean checkLicense) {
		this.persistSession = persistSession;
		this.checkLicense = checkLicense;
		this.stateController = new BackoffScheduler(sessionManager);
	}

	/**
	 * Returns null for an empty reply, unparseable JSON, or a "detail" value that is not an
	 * object. Otherwise a result is returned even with fields missing, because each field has its
	 * own try block. The contains checks search the raw text, not the keys.
	 */
	private static LoginResult parseLoginResponse(String responseMessage) {
		if (responseMessage == null || "".equals(responseMessage)) {
			return null;
		}

		JSONObject loginResponseJson = null;
		try {
			loginResponseJson = new JSONObject(responseMessage);
		} catch (Exception ex) {
			LogManager.log("", "111---loginResponseJson ex->" + ex.getMessage());
			return null;
		}

		LoginResult loginResult = new LoginResult();

		try {
			String message = "";
			if (responseMessage.contains("message")) {
				message = loginResponseJson.getString("message");
			} else if (responseMessage.contains("msg")) {
				message = loginResponseJson.getString("msg");
			}
			loginResult.setMessage(message);
		} catch (Exception ex) {

		}

		try {
			if (responseMessage.contains("status")) {
				int status = loginResponseJson.getInt("status");
				loginResult.setStatus("" + status);
			}
		} catch (Exception ex) {

		}

		// Later fields come from the nested "detail" object when the reply mentions it, and from
		// the top level otherwise; status and message are always read from the top level.
		try {
			if (responseMessage.contains("detail")) {
				loginResponseJson = loginResponseJson.getJSONObject("detail");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		// Fields are written to session storage as they are read, so a reply that is rejected
		// later has already changed the session.
		try {
			String authcookie = loginResponseJson.getString("authcookie");
			SessionHolder.getInstance().session.setAuthCookie(authcookie);
		} catch (Exception ex) {

		}

		try {
			String pubIP = loginResponseJson.getString("pubIP");
			loginResult.setPubIp(pubIP);
			SessionHolder.getInstance().session.setPubIpValue(pubIP);
		} catch (Exception ex) {

		}

		try {
			String sync_adrs = loginResponseJson.getString("sync_adrs");
			loginResult.setSyncAdrs(sync_adrs);
			SessionHolder.getInstance().session.setSyncAdrsValue(sync_adrs);
		} catch (Exception ex) {

		}

		try {
			String reportupload = loginResponseJson.getString("reportupload");
			loginResult.setReportUpload(reportupload);
			SessionHolder.getInstance().session.setReportUploadValue(reportupload);
		} catch (Exception ex) {

		}

		try {
			String hbupload = loginResponseJson.getString("hbupload");
			loginResult.setHbUpload(hbupload);
			SessionHolder.getInstance().session.setHbUploadValue(hbupload);
		} catch (Exception ex) {

		}

		try {
			String orgidstate = loginResponseJson.getString("orgidstate");
			loginResult.setOrgIdState(orgidstate);
			SessionHolder.getInstance().session.setOrgIdState(orgidstate);
		} catch (Exception ex) {

		}

		try {
			String licstate = loginResponseJson.getString("licstate");
			loginResult.setLicState(licstate);
			SessionHolder.getInstance().session.setLicState(licstate);
		} catch (Exception ex) {

		}

		try {
			String uidstate = loginResponseJson.getString("uidstate");
			loginResult.setUidState(uidstate);
			SessionHolder.getInstance().session.setUidState(uidstate);
		} catch (Exception ex) {

		}
		
		return loginResult;
	}

	public void cancel() {
		stateController.cancelTimer();
		active = false;
	}

	/**
	 * An empty reply returns without scheduling anything. Acceptance needs uidstate "200" and
	 * licstate "100" or "200". For example, uidstate "200" with licstate "300" falls through to
	 * clearSession and scheduleNext, and a null parse result goes straight to scheduleNext.
	 */
	public void handleLoginSuccess(int statusCode, String responseMessage) {
		if (null == responseMessage || responseMessage.equals("")) {
			return;
		}

		LogManager.log("", "111---login-onSuccess-response-->" + statusCode);
		LoginResult loginResult = parseLoginResponse(responseMessage);
		String uidstate = null;
		String licstate = null;
		if (loginResult != null) {
			uidstate = loginResult.getUidState();
			licstate = loginResult.getLicState();

			// Store the license state as license code when it is required and valid
			if (checkLicense && !StringUtils2.isEmpty(licstate) && licstate.equals("100")) {
				// If storing fails, the session is cleared and a retry is scheduled before any
				// state check runs.
				try {
					SessionHolder.getInstance().session.setLicenseCode(licstate);
				} catch (Exception ex) {
					SessionHolder.getInstance().clearSession();
					String temp = "license状态：" + licstate;
					stateController.scheduleNext();
					return;
				}
			}

			if (!StringUtils2.isEmpty(uidstate) && uidstate.equals("200")) {
				if (!StringUtils2.isEmpty(licstate)) {
					if (licstate.equals("100") || licstate.equals("200")) {
						// The version is the reportupload value with every "upload" replaced by
						// "report".
						AppInfoHolder.setAppVersion(loginResult.getReportUpload().replace("upload", "report"));
						AppInfoHolder.setChannel(loginResult.getHbUpload());
						SessionHolder.getInstance().session.markLoggedIn();
						if (persistSession) {
							SessionHolder.getInstance().session.save();
						}
						stateController.resetFailures();
						if (listener != null) {
							listener.onLoginSuccess();
						}
						return;
					}
				}
			}

			SessionHolder.getInstance().clearSession();
			String temp = "登录状态：" + String.valueOf(uidstate);
		}

		stateController.scheduleNext();
	}
	
	public void setLoginListener(LoginSuccessListener listener){
		this.listener = listener;
	}
	
	/**
	 * Failures schedule another attempt only while the handler has not been cancelled.
	 */
	public void handleLoginFailure(String errotMsg) {
		LogManager.log("", "111---login-onFailure-response-->" + errotMsg);
		if (active) {
			stateController.scheduleNext();
		}
	}
}
