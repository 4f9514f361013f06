/*
 * Holds the SMS channel constant used for dynamic password messages.
 */
package com.cylalix.config;

public class SMSChannel {
	public final static String DynamicPW 					= "10658083"; 			//动态密码接收通道

}
