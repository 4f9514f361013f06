/*
 * Response holder with a result and description that start as empty strings and a list of
 * GoldDetails that starts null. Unlike the sibling response classes, it does not implement
 * Serializable.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.GoldDetails;

import java.util.List;

public class GoldDetailResp {

	private String result = "";
	private String Resultdesc = "";
	private List<GoldDetails> goldDetailsList;

	public List<GoldDetails> getGoldDetailsList() {
		return goldDetailsList;
	}

	public void setGoldDetailsList(List<GoldDetails> goldDetailsList) {
		this.goldDetailsList = goldDetailsList;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultdesc() {
		return Resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		Resultdesc = resultdesc;
	}
}
