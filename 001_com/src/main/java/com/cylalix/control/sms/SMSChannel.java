/*
 * Holds the sender address that FilterSMSContent requires before it reads a code from an SMS.
 */
package com.cylalix.control.sms;

public class SMSChannel {
	public static final String DynamicPW = "10658083";
}
