package com.obvalin.rongfly.utils;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.RFAssert;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrinofenUtils {

    public static String uriToPhone(String uri) {
        RFAssert.rfAssert(uri.length() > 4);
        RFAssert.rfAssert(uri.indexOf("tel:") >= 0);

        // Always drops the first four characters, wherever "tel:" was found. For example,
        // "tel:123" becomes "123".
        return uri.substring(4);
    }

    public static int strToInt(String strInt, int defaultValue) {
        int value = defaultValue;
        // Null, empty or unparsable input returns defaultValue. " 12" fails to parse because of
        // the space.
        if (!TextUtils.isEmpty(strInt)) {
            try {
                value = Integer.parseInt(strInt);
            } catch (Throwable t) {
            }
        }
        return value;
    }

    /**
     * 把全部为空格的字符串转为空
     *
     * @param value
     * @return
     */
    public static String removeBlank(String value) {
        // "   " becomes "". Null and non-blank strings are returned unchanged.
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(value.trim())) {
                value = "";
            }
        }
        return value;
    }

    /**
     * jdk的排序
     *
     * @param l
     * @param c
     */
    public static void sortList(List<?> l, Comparator c) {
        // Sets a process-wide system property that stays set after this call.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(l, c);
    }

    /**
     * unicode to 汉字
     *
     * @param utfString
     * @return
     */
    public static String decodeUnicode(String utfString) {
        // Walks the string once, replacing each backslash escape. Unknown escapes keep the escaped
        // character, so a backslash before x yields x.
        StringBuffer sb = new StringBuffer(utfString.length());
        int off = 0;// 位置

        while (off < utfString.length()) {
            char aChar = utfString.charAt(off++);
            if (aChar == '\\') {
                // A trailing lone backslash makes charAt throw StringIndexOutOfBoundsException.
                aChar = utfString.charAt(off++);
                if (aChar == 'u') {
                    // 读取xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = utfString.charAt(off++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex character inside the four digits rejects the whole
                                // string.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    sb.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    sb.append(aChar);
                }
            } else {
                sb.append(aChar);
            }
        }
        return sb.toString();
    }

}
