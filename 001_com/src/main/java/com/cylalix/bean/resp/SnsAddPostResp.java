/*
 * Response bean carrying a result code, its description and a list of share results. The two
 * strings start empty, but the list stays null until its setter runs.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.SnsShareResult;

import java.io.Serializable;
import java.util.List;

public class SnsAddPostResp implements Serializable {

	private static final long serialVersionUID = -4380559424867700013L;

	private String result = "";
	private String Resultdesc = "";
	/**
	 * The accessors for this list are named getSnsAddPostList and setSnsAddPostList, so
	 * accessor-based mappers expose it as snsAddPostList, not snsShareResultList.
	 */
	private List<SnsShareResult> snsShareResultList;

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
	 * @return snsShareResultList
	 */
	public List<SnsShareResult> getSnsAddPostList() {
		return snsShareResultList;
	}

	/**
	 * @param snsShareResultList
	 *            要设置的 snsShareResultList
	 */
	public void setSnsAddPostList(List<SnsShareResult> snsShareResultList) {
		this.snsShareResultList = snsShareResultList;
	}

}
