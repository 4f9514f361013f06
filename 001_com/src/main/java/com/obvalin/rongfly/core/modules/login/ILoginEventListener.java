/*
 * Callback contract that reports login status transitions, old and new, and successful auth-token
 * renewals.
 */
package com.obvalin.rongfly.core.modules.login;

/**
 * 类描述：CallBack Listener
 */
public interface ILoginEventListener {

	public void onLoginStatusChanged(RFLoginStatus pre, RFLoginStatus newStatus);

	public void onRenewalAuthTokenSuccess();

}
