/*
 * Single callback whose boolean argument tells whether the operation succeeded.
 */
package com.obvalin.rongfly.core.modules.login;

public interface IUpLinkAuthCallBack {

	public void onCallback(boolean isSucces);
}
