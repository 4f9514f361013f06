/*
 * Builds the XML text of a "synclienttokenreq" request. The ids passed to the constructor are
 * combined with the mobile number and mail that the constructor reads from Preferences. Each call
 * to getMessageStr rebuilds the message with a fresh timestamp and a 16-character transaction id
 * from MyAoiCallBack.
 */
package com.cylalix.wicity.china.aoi;

import android.text.TextUtils;
import android.util.Log;

import com.cylalix.util.Preferences;
import com.cylalix.util.AppUtil;

public class GetAoiEquipPut {
	private String appid = "";
	private String clienttoken = "";
	private String userid = "";
	private String provcode = "";
	private String citycode = "";
	private String messageStr = "";
	private String mobnum = "";
	private String mail = "";

	public GetAoiEquipPut(String appid, String clienttoken, String userid,
			String provcode, String citycode) {
		this.appid = appid;
		this.userid = userid;
		this.clienttoken = clienttoken;
		this.provcode = provcode;
		this.citycode = citycode;
		// Both values are read once, so later Preferences changes are not seen by this instance.
		mobnum = Preferences.getInstance().getString("mobnum", "");
		mail = Preferences.getInstance().getString("mail", "");
	}

	public String getMessageStr() {
		// Plain assignment resets the field, so repeated calls do not pile up text.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>synclienttokenreq</msgname>";
		messageStr += "<transactionid>"
				+ MyAoiCallBack.getRadomTranstransactionid(16)
				+ "</transactionid>";
		messageStr += "<body>";
		messageStr += "<appid>" + escapeXml(appid) + "</appid>";
		// userid, mobnum and mail are left out when null or empty, while appid, clienttoken,
		// provcode and citycode are always written.
		if (!TextUtils.isEmpty(userid)) {
			messageStr += "<userid>" + escapeXml(userid) + "</userid>";
		}
		if (!TextUtils.isEmpty(mobnum)) {
			messageStr += "<mobnum>" + escapeXml(mobnum) + "</mobnum>";
		}
		if (!TextUtils.isEmpty(mail)) {
			messageStr += "<mail>" + escapeXml(mail) + "</mail>";
		}

		// A null value passes through escapeXml unchanged, and string concatenation then writes it
		// as the text "null".
		messageStr += "<clienttoken>" + escapeXml(clienttoken) + "</clienttoken>";
		messageStr += "<provcode>" + escapeXml(provcode) + "</provcode>";
		messageStr += "<citycode>" + escapeXml(citycode) + "</citycode>";
		messageStr += "<sys>0</sys>";
		messageStr += "</body></root>";

		Log.e("dev_user", "----token---");
		return messageStr;
	}

	// Escapes XML special characters; null stays null so it is appended as before.
	private static String escapeXml(String value) {
		// htmlEncode escapes markup characters, for example "a&b<c" becomes "a&amp;b&lt;c".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

}
