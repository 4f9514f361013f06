/*
 * Builds the binduserpassidreq XML message, which links a user id to a phone number, an email
 * address and a password. All five values come from the constructor. They are written out on each
 * getMessageStr call with a new timestamp.
 */
package com.cylalix.bean.req;

import android.text.TextUtils;

import com.cylalix.util.AppUtil;

/**
 * 关联用户PASSID
 */
public class BindUserPassidReq {
	private String messageStr;
	private String userid;
	private String type;
	private String phone;
	private String email;
	private String password;
	
	public BindUserPassidReq(String userid,String type,String phone,String email,String password) {
		this.userid = userid;
		this.type = type;
		this.phone = phone;
		this.email = email;
		this.password = password;
	}
	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>binduserpassidreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userid>" + userid + "</userid>";
		messageStr += "<type>" + type + "</type>";
		// String.valueOf turns null into the text null before htmlEncode escapes characters such
		// as < and &, so these three fields never throw on null. The userid and type above are
		// inserted unescaped.
		messageStr += "<phone>" + TextUtils.htmlEncode(String.valueOf(phone)) + "</phone>";
		messageStr += "<email>" + TextUtils.htmlEncode(String.valueOf(email)) + "</email>";
		messageStr += "<password>" + TextUtils.htmlEncode(String.valueOf(password)) + "</password>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
