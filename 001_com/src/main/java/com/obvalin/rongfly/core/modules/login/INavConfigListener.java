/*
 * Two-outcome callback: success, or failure carrying an integer reason code.
 */
package com.obvalin.rongfly.core.modules.login;

public interface INavConfigListener {

	public void onSuccess();

	public void onFailure(int failedReason);

}
