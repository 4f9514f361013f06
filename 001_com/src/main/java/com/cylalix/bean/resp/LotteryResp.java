/*
 * Plain response holder with a result, a description and an activity URL. All three stay null
 * until set, unlike siblings that default their result strings to empty.
 */
package com.cylalix.bean.resp;

public class LotteryResp {

	private String result;
	private String activityUrl;
	private String resultdesc;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}
}
