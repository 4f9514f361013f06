package com.cylalix.bean.resp;

/**
 * The member information of the RPC reply (getmeminforeq): its result and the member's experience
 * and coins.
 */
public class UserExpResp {

	private String result;
	private ExpInfo expInfo;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ExpInfo getExpInfo() {
		return expInfo;
	}

	public void setExpInfo(ExpInfo expInfo) {
		this.expInfo = expInfo;
	}

	public static class ExpInfo {
		private String point;

		/** The coins left. */
		public String getPoint() {
			return point;
		}

		public void setPoint(String point) {
			this.point = point;
		}
	}
}
