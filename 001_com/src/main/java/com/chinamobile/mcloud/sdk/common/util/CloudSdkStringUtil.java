package com.chinamobile.mcloud.sdk.common.util;

import android.text.TextUtils;

/** Text helpers of the SDK's screens. */
public class CloudSdkStringUtil {

    /** Whether both are the same text; two nulls are the same. */
    public static boolean safeEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** The text without any white space; null stays null. */
    public static String removeAllSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** The string resource formatted with the arguments; the bare string where they don't fit it. */
    public static String safeStringFormat(android.content.Context context, int resId, Object... args) {
        String format = context.getString(resId);
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    /** Whether the text has at least one character. */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Whether the text is a mainland mobile number (11 digits starting with 1). */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** The text with its middle hidden by the mark: a number keeps its first 3 and last 4 characters. */
    public static String fuzzySensitiveText(String text, String mark) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int head = text.length() > 7 ? 3 : 1;
        int tail = text.length() > 7 ? 4 : 0;
        StringBuilder out = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            out.append(mark);
        }
        return out.append(text.substring(text.length() - tail)).toString();
    }

    /** The text cut to its first maxLength characters, followed by the mark, when it is longer. */
    public static String formatOmitString(String text, String mark, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + mark;
    }
}
