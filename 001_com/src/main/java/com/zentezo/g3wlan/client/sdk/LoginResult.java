/*
 * Fixed login outcomes, each pairing a success flag and status code with the text ErrorMessages
 * returns for that same code; only code 0 marks success.
 */
package com.zentezo.g3wlan.client.sdk;

public class LoginResult extends ResultObject {

	public static LoginResult LOGIN_SUCCESS = new LoginResult(true, 0,
			ErrorMessages.getLoginErrorMessage(0));
	
	public static LoginResult ALREADY_LOGIN = new LoginResult(false, 1000,
			ErrorMessages.getLoginErrorMessage(1000));
	
	public static LoginResult NOT_READY = new LoginResult(false, -2, 
			ErrorMessages.getLoginErrorMessage(-2));

	public static LoginResult START_CONNECT_TO_CMCCAUTO = new LoginResult(false, -3, 
			ErrorMessages.getLoginErrorMessage(-3));
	
	public static LoginResult LOGIN_CANCELLED =  new LoginResult(false, -4, 
			ErrorMessages.getLoginErrorMessage(-4));
    
    /**
     * Passes all three values to ResultObject, so results for codes not listed above can also be
     * built.
     */
    public LoginResult(boolean success, int statusCode, String statusDesc) {
        super(success, statusCode, statusDesc);
    }
    
}
