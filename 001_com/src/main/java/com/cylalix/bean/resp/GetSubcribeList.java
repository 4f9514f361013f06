/*
 * Serializable response wrapping a result code and description, both empty strings by default,
 * around a list of GetSubcribe entries. The list stays null until setGetSubcribeList is called, so
 * readers must handle a null list.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class GetSubcribeList implements Serializable {

	private static final long serialVersionUID = -2380559424867344520L;

	private String result = "";
	private String Resultdesc = "";
	private List<GetSubcribe> getSubcribeList;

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

	public List<GetSubcribe> getGetSubcribeList() {
		return getSubcribeList;
	}

	public void setGetSubcribeList(List<GetSubcribe> getSubcribeList) {
		this.getSubcribeList = getSubcribeList;
	}
}
