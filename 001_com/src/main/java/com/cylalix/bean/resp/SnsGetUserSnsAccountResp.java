/*
 * Response bean returning a result code, its description and the list of bound accounts. The
 * strings default to empty, but the list is null until its setter runs, so check it before
 * iterating.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.SnsAccountBind;

import java.io.Serializable;
import java.util.List;

public class SnsGetUserSnsAccountResp implements Serializable {

	private static final long serialVersionUID = -4380559424867700012L;

	private String result = "";
	/**
	 * The field name is capitalised, yet its accessors are getResultdesc and setResultdesc, so
	 * accessor-based mappers name the property resultdesc.
	 */
	private String Resultdesc = "";
	private List<SnsAccountBind> snsAccountBindlist;// 获取已绑定的账号列表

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
	 * @return snsAccountBindlist
	 */
	public List<SnsAccountBind> getSnsAccountBindlist() {
		return snsAccountBindlist;
	}

	/**
	 * @param snsAccountBindlist
	 *            要设置的 snsAccountBindlist
	 */
	public void setSnsAccountBindlist(List<SnsAccountBind> snsAccountBindlist) {
		this.snsAccountBindlist = snsAccountBindlist;
	}

}
