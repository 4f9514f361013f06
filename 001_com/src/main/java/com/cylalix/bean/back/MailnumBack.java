/*
 * Result holder whose isSuccess treats any of three result codes as success.
 */
package com.cylalix.bean.back;

import java.io.Serializable;

public class MailnumBack implements Serializable {

	public final static String CODE_SUCCESS = "001000";

	public String resultCode;
	public String count;


	public boolean isSuccess(){
		// Calls equals on the constants, so a null resultCode returns false instead of throwing.
		return (CODE_SUCCESS.equals(resultCode) || "000000".equals(resultCode) || "0".equals(resultCode));
	}
}
