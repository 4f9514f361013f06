/*
 * Defines the result type for dynamic-password requests and three shared preset results. Each
 * preset takes its message from the apply-password message table.
 */
package com.zentezo.g3wlan.client.sdk;

public class ApplyResult extends ResultObject {
	public static ApplyResult APPLYPWD_SUCCESS = new ApplyResult(true,
			Constant.SUCCESS, ErrorMessages.getApplyPwdErrorMessage(Constant.SUCCESS));
	public static ApplyResult ALREADY_LOGIN = new ApplyResult(false,
			Constant.ALREADY_LOGIN, ErrorMessages.getApplyPwdErrorMessage(Constant.ALREADY_LOGIN));
	public static ApplyResult NOT_READY = new ApplyResult(false,
			Constant.NOT_READY, ErrorMessages.getApplyPwdErrorMessage(Constant.NOT_READY));

	/**
	 * Passes values straight to ResultObject; applyPwd builds plain ResultObjects for portal error
	 * codes.
	 */
	public ApplyResult(boolean success, int code, String message) {
		super(success, code, message);
	}
}
