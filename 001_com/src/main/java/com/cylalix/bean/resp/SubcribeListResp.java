package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing service accounts. result and Resultdesc start empty, and msgsrcSchemas starts
 * null.
 */
public class SubcribeListResp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result = "";
	private String Resultdesc = "";
	private List<MsgsrcSchema> msgsrcSchemas;// 服务号列表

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
	 * @return msgsrcSchemas
	 */
	public List<MsgsrcSchema> getMsgsrcSchemas() {
		return msgsrcSchemas;
	}

	/**
	 * @param msgsrcSchemas
	 *            要设置的 msgsrcSchemas
	 */
	public void setMsgsrcSchemas(List<MsgsrcSchema> msgsrcSchemas) {
		this.msgsrcSchemas = msgsrcSchemas;
	}

}
