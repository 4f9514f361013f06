package com.cmcc.sso.apisdk.auth;

public interface BaseCallback {
	/**
	 * @param uname
	 * 			要登录的用户手机号。
	 * @param nonce
	 * 			参数nonce。
	 * @param cnonce
	 * 			参数cnonce。
	 * @param btid
	 * 			BTID。
	 * @param expiretime
	 * 			密钥剩余有效时间。
	 * @param passid
	 * 			参数passid。
	 * @param authtype
	 *          认证类型。
	 * @param uid
	 *          帐号id。
	 */
	public void onCallback(boolean isCached, String uname, String nonce, String cnonce,
			String btid, String expiretime, String passid, String authtype, String uid);
}
