package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Response for client upgrade info. result and Resultdesc start as empty strings, while
 * updateClient stays null until set, so callers should check it first.
 */
public class UpdateClientSchema implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result = "";
	private String Resultdesc = "";
	private UpdateClient updateClient;//升级客户端信息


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
	 * @return updateClient
	 */
	public UpdateClient getUpdateClient() {
		return updateClient;
	}

	/**
	 * @param updateClient 要设置的 updateClient
	 */
	public void setUpdateClient(UpdateClient updateClient) {
		this.updateClient = updateClient;
	}

}
