package com.zentezo.g3wlan.client.sdk;

/**
 * The outcome of a login, logout or password request: success, the portal's code and its text.
 */
public class ResultObject {

	private boolean success;
	private int code;
	private String message;

	public ResultObject() {
	}

	public ResultObject(boolean success, int code, String message) {
		this.success = success;
		this.code = code;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
