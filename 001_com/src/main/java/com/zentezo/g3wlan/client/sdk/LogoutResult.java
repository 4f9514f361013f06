/*
 * Fixed logout outcomes built like the login ones: code 0 is the only success, while -2 and 999
 * are failures whose text comes from ErrorMessages.
 */
package com.zentezo.g3wlan.client.sdk;

public class LogoutResult extends ResultObject {

	public static LogoutResult LOGOUT_SUCCESS = new LogoutResult(true, 0,
			ErrorMessages.getLogoutErrorMessage(0));
	
	public static LogoutResult NOT_READY = new LogoutResult(false, -2,
			ErrorMessages.getLogoutErrorMessage(-2));
	
	public static LogoutResult NO_PARAM = new LogoutResult(false, 999, 
			ErrorMessages.getLogoutErrorMessage(999));
    
    public LogoutResult(boolean success, int statusCode, String statusDesc) {
        super(success, statusCode, statusDesc);
    }
}
