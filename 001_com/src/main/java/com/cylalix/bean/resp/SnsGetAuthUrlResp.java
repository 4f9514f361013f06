package com.cylalix.bean.resp;

import java.io.Serializable;

public class SnsGetAuthUrlResp implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4380559424867700014L;

	private String result = "";
	private String Resultdesc = "";
	/**
	 * Null until set, unlike result and Resultdesc, which start empty.
	 */
	private String authUrl;// 授权的url

	/**
	 * @return result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            要设置的 result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return resultdesc
	 */
	public String getResultdesc() {
		return Resultdesc;
	}

	/**
	 * @param resultdesc
	 *            要设置的 resultdesc
	 */
	public void setResultdesc(String resultdesc) {
		Resultdesc = resultdesc;
	}

	/**
	 * @return authUrl
	 */
	public String getAuthUrl() {
		return authUrl;
	}

	/**
	 * @param authUrl 要设置的 authUrl
	 */
	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

}
