package com.cylalix.common.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code out of a received SMS (the SMS_RECEIVED broadcast): the first run of
 * four to eight digits in the message text, or null when the broadcast holds none.
 */
public class SmsCodeUtil {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    public static String parseCode(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
        if (pdus == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format"));
            if (message != null && message.getMessageBody() != null) {
                text.append(message.getMessageBody());
            }
        }
        Matcher m = CODE.matcher(text);
        return m.find() ? m.group() : null;
    }
}
