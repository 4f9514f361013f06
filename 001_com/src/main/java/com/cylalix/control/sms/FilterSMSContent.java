/*
 * Pulls six-character verification codes out of incoming SMS broadcasts. Each get...Code method
 * decodes the message from the intent's "pdus" extra and accepts it only when the sender address
 * equals SMSChannel.DynamicPW. It then passes the body to a filter method, which finds a marker
 * string from the app's resources and returns the six characters after it. A null intent, an empty
 * PDU array, another sender or a missing marker yields an empty string, not null.
 */
package com.cylalix.control.sms;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.cylalix.wicity.china.R;

public class FilterSMSContent {

	/**
	 * Uses filterLoginCode, whose marker resource differs from the one shared by the register and
	 * reset-password filters.
	 */
	public static String getLoginCode(Context context, Intent intent) {
		if (null != intent) {
			SmsMessage msg = getSMSContent(intent);
			if ((null != msg)
					&& (SMSChannel.DynamicPW.equals(msg
							.getOriginatingAddress()))) {
				return filterLoginCode(context, msg.getDisplayMessageBody());
			}
		}
		return "";
	}

	public static String getRegisiterCode(Context context, Intent intent) {
		if (null != intent) {
			SmsMessage msg = getSMSContent(intent);
			if ((null != msg)
					&& (SMSChannel.DynamicPW.equals(msg
							.getOriginatingAddress()))) {
				return filterRegisterCode(context, msg.getDisplayMessageBody());
			}
		}
		return "";
	}
	
	/**
	 * filterResetPasswordCode reads the same marker resource as filterRegisterCode, so both return
	 * the same code for a given body.
	 */
	public static String getResetPasswordCode(Context context, Intent intent) {
		if (null != intent) {
			SmsMessage msg = getSMSContent(intent);
			if ((null != msg)
					&& (SMSChannel.DynamicPW.equals(msg
							.getOriginatingAddress()))) {
				return filterResetPasswordCode(context, msg.getDisplayMessageBody());
			}
		}
		return "";
	}

	/**
	 * Expects the intent to carry a "pdus" extra. Only the first PDU is decoded, so text in later
	 * parts of a multipart message is not seen. Returns null when the array is empty.
	 */
	public static SmsMessage getSMSContent(Intent intent) {
		SmsMessage msg = null;
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		if (pdus.length != 0) {
			Object pdu = pdus[0];
			byte[] pdubyte = (byte[]) pdu;
			msg = SmsMessage.createFromPdu(pdubyte);
		}
		return msg;
	}

	public static String filterRegisterCode(Context context, String orgStr) {
		String code = "";
		if (orgStr.length() > 0) {
			String filterStr = context.getString(R.string.vildate_sms_filterstr);
			int pos = orgStr.indexOf(filterStr);

			// The marker has to start after index 0. This check adds 6 to the marker's end
			// position, so six characters must follow the marker.
			if (pos > 0 && (pos + filterStr.length() + 6) <= orgStr.length()) {
				// Example: a 4-character marker found at index 10 in a 20-character body passes
				// the check (10+4+6 = 20), and substring(14, 20) returns the six characters after
				// the marker.
				code = orgStr.substring(pos + filterStr.length(), pos
						+ filterStr.length() + 6);
			}
		}
		return code;
	}

	public static String filterLoginCode(Context context, String orgStr) {
		String code = "";
		if (orgStr.length() > 0) {
			String filterloginStr = context
					.getString(R.string.dynamicpwvildate_sms_filterstr);
			int loginpos = orgStr.indexOf(filterloginStr);

			// indexOf gives -1 when the marker is absent, which pos > 0 rejects along with a
			// marker at the very start.
			if (loginpos > 0 && (loginpos + filterloginStr.length() + 6) <= orgStr.length()) {
				code = orgStr.substring(loginpos + filterloginStr.length(),
						loginpos + filterloginStr.length() + 6);
			}
		}
		return code;
	}
	
	public static String filterResetPasswordCode(Context context, String orgStr) {
		String code = "";
		if (orgStr.length() > 0) {
			String filterloginStr = context
					.getString(R.string.vildate_sms_filterstr);
			int loginpos = orgStr.indexOf(filterloginStr);
			if (loginpos > 0 && (loginpos + filterloginStr.length() + 6) <= orgStr.length()) {
				code = orgStr.substring(loginpos + filterloginStr.length(),
						loginpos + filterloginStr.length() + 6);
			}
		}
		return code;
	}
}
