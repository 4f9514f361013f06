/*
 * Static string helpers: emptiness checks that also treat the text "null" as empty, comma joining
 * and splitting, lenient number parsing with defaults, query-string parsing, simple format checks,
 * Chinese detection with URL encoding, HTML rendering and space removal. The number parsers go
 * through isEmpty first, so any input it accepts, including "null", maps to the default instead of
 * being parsed. Failed parses print the stack trace and return the default rather than throwing.
 */
package com.cmic.common.tool.data.android;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 判断一个字符串是否为null或长度为0或为"null"字符串
     *
     * @param src 要判断的字符串
     * @return true - 为null或者长度为0
     */
    public static boolean isEmpty(String src) {
        // "null" matches in any letter case, e.g. "NULL" returns true while " " (one space)
        // returns false.
        return null == src || 0 == src.length() || "null".equalsIgnoreCase(src) || "".equals(src);
    }


    /**
     * 遍历数组并将其转化为ArrayList
     *
     * @param array the Object array.
     * @return 返回转化后的ArrayList集合.
     * @see java.util.ArrayList
     */
    public static ArrayList<String> toList(String[] array) {
        final ArrayList<String> list = new ArrayList<String>();
        if (array != null) {
            // Keeps order and duplicates; a null array gives an empty list that can still be added
            // to.
            Collections.addAll(list, array);
        }
        return list;
    }

    /**
     * 字符串拼接
     *
     * @param strArray
     * @return
     */
    public static String join(String[] strArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strArray.length; i++) {
            // Each element is followed by a comma and the last comma is cut off, e.g. {"a","b"}
            // builds "a,b," and returns "a,b"; null elements appear as "null".
            stringBuilder.append(strArray[i]).append(",");
        }
        //删除最后一个逗号
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * Uses TextUtils.isEmpty, so unlike split(value, char) the text "null" is split to {"null"}.
     * String.split drops trailing empty pieces, e.g. "a,b,," gives {"a","b"}.
     */
    public static String[] split(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split(",");
    }

    public static String[] split(String value, char spliter) {
        if (isEmpty(value)) {
            return null;
        }
        // The char is used as a regular expression here, without the bracket wrapping that
        // splitToIntArray applies.
        return value.split(String.valueOf(spliter));
    }

    public static int[] splitToIntArray(String value, String spliter) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(spliter)) {
            return null;
        }
        // Wrapping a listed metacharacter in brackets makes split treat it literally, e.g. "."
        // becomes "[.]" so "1.2.3" gives {1,2,3}; any other separator is passed to split as a
        // regex as given.
        final String[] specialStrings = {"*", "?", "+", ".", "^", "$", "/", "|"};
        for (String specialSpliter : specialStrings) {
            if (spliter.equals(specialSpliter)) {
                spliter = "[" + spliter + "]";
                break;
            }
        }

        final String temp[] = value.split(spliter);

        // Pieces that fail to parse become 0, e.g. "1,x,3" with "," gives {1,0,3}.
        return toIntArray(temp);
    }


    /**
     * 将字符串数组转换为int数组
     *
     * @param originalSrc 原始值
     * @return 转换后的int数组
     */
    public static int[] toIntArray(String[] originalSrc) {
        int[] newSizedSrc = null;
        if (null != originalSrc) {
            // The output has the same length as the input; a null array gives null.
            newSizedSrc = new int[originalSrc.length];

            for (int index = 0; index < originalSrc.length; index++) {
                newSizedSrc[index] = toInt(originalSrc[index]);
            }
        }
        return newSizedSrc;
    }

    /**
     * 数组元素过滤，并按照其在数组中的顺序进行排序
     *
     * @param src           原始值
     * @param limitedLength 过滤后规定的长度
     * @return 过滤后的字符串数组
     */
    public static String[] distinctLimit(String[] src, int limitedLength) {
        List<String> list = new ArrayList<String>();
        // The first element is taken without the empty check; later ones are added only if
        // non-empty and not yet present, keeping first-seen order. Then only the first
        // limitedLength are kept, e.g. {"a","b","a","c"} with 2 gives {"a","b"}.
        list.add(src[0]);
        String s;
        for (int i = 1; i < src.length; i++) {
            s = src[i];
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (!list.contains(s)) {
                list.add(s);
            }
        }
        if (list.size() > limitedLength) {
            // subList is a view of the list; toArray below copies it into a new array.
            list = list.subList(0, limitedLength);
        }
        return list.toArray(new String[]{});
    }

    public static boolean isPositiveInteger(String str) {
        // A nonzero digit followed by digits, anchored at both ends, so "0" and "012" fail and
        // "120" passes; there is no size limit, so numbers beyond int range still match.
        return matches(str, "^[1-9]\\d*$");
    }

    public static boolean matches(String str, String patten) {
        boolean resutl = false;
        if (!TextUtils.isEmpty(str)) {
            final Pattern p = Pattern.compile(patten);
            final Matcher m = p.matcher(str);
            // find() succeeds on any matching substring, so only patterns with ^ and $ test the
            // whole string; null or empty input gives false.
            resutl = m.find();
        }
        return resutl;
    }

    /**
     * 判断字符串是否为手机号。
     *
     * @param phoneNumber 待判断的字符串。
     * @return 是手机号返回true。
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Only the length of 11 is checked; the characters are not checked to be digits.
        return !isEmpty(phoneNumber) && phoneNumber.length() == 11; // 简单判断
    }

    /**
     * 判断字符串是否为邮箱。
     *
     * @param email 待判断的字符串。
     * @return 是邮箱返回true。
     */
    public static boolean isEmail(String email) {
        // Any string containing '@' passes.
        return email.indexOf('@') != -1; // 简单判断
    }

    /**
     * 判断是否是http://或https://开头的地址
     *
     * @param url 待判断的地址
     * @return 是返回true，否则返回false
     */
    public static boolean isHttpUrl(String url) {
        if (url != null && url.startsWith(" ")) {
            url = url.trim();
        }
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 过滤字符串中的换行符，p标签，br标签等标签
     *
     * @param inputString 要过滤的字符串
     * @return 返回过滤后的字符串
     */
    public static String removeLineBreaks(String inputString) {
        String outputString = "";
        if (!TextUtils.isEmpty(inputString)) {
            // Alternatives are tried left to right, so "\r\n" is removed as one unit; tag matching
            // is exact and case-sensitive, so "<BR>" or "<br/>" remain. Null or empty input gives
            // "".
            outputString = inputString.replaceAll("(\r\n|\r|\n|\n\r|<br>|<p>|</p>)", "");
        }
        return outputString;
    }


    /**
     * 字符串转int类型
     *
     * @param str
     * @return 默认值0
     */
    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * 字符串转int类型
     *
     * @param str          要转换的字符串
     * @param defaultValue 转换失败后指定的默认值
     * @return 转换成功，返回指定字符串的int类型，否则返回默认值
     */
    public static int toInt(String str, int defaultValue) {
        int result = defaultValue;
        if (!isEmpty(str)) {
            try {
                // parseInt accepts a leading sign but not surrounding spaces or out-of-range
                // values, e.g. " 5" or "3000000000" return the default.
                result = Integer.parseInt(str);
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 字符串转long类型
     *
     * @param str          要转换的字符串
     * @param defaultValue 转换失败后指定的默认值
     * @return 转换成功，返回指定字符串的long类型，否则返回默认值
     */
    public static long toLong(String str, long defaultValue) {
        long result = defaultValue;
        if (!isEmpty(str)) {
            try {
                result = Long.parseLong(str);
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 字符串转float类型
     *
     * @param str          要转换的字符串
     * @param defaultValue 转换失败后指定的默认值
     * @return 转换成功，返回指定字符串的float类型，否则返回默认值
     */
    public static float toFloat(String str, float defaultValue) {
        float result = defaultValue;
        if (!isEmpty(str)) {
            // Float.parseFloat trims surrounding whitespace, so " 1.5" parses here while toInt
            // rejects " 5".
            try {
                result = Float.parseFloat(str);
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        // The whole string is split, so a full URL puts the path into the first key, e.g.
        // "h/p?a=1&b=2" gives "h/p?a" and "b". A value stops at the next "=", so "k=a=b" stores
        // "a"; "k" and "k=" have one piece after split and are skipped; a repeated key keeps its
        // last value.
        String params[] = query.split("&"); // 以"&"进行分割
        if (params != null) {
            for (String param : params) {
                String p[] = param.split("="); // 针对每一个参数以"="号进行分割
                if (p != null && p.length > 1 && p[0] != null) {
                    map.put(p[0], p[1]); // 分别把参数名和参数值存入map中
                }
            }
        }
        return map;
    }

    /**
     * 含有中文时进行utf8编码
     *
     * @param src 要编码的字符串
     * @return UTF8编码后的字符串
     */
    public static String urlEncode(String src) {
         // Only strings containing a character in the checked Chinese range are encoded; others,
         // including null, come back unchanged. When encoding runs, URLEncoder form-encodes
         // everything, so a space becomes "+" and "/" becomes "%2F".
         if(containsChinese(src)){
            try {
                src = URLEncoder.encode(src, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return src;
    }

    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            // Checks one UTF-16 unit at a time against U+4E00 to U+9FA5 and stops at the first
            // match.
            String temp = str.substring(i, i + 1);
            if (temp != null && temp.matches("[\u4E00-\u9FA5]")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示富文本
     * @param source
     * @return
     */
    public static Spanned fromHtml(String source) {
        if (source == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument fromHtml used below
            // API 24.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    public static String removeSpaces(CharSequence origin) {
        String result = origin == null ? null : origin.toString();
        // Only the space character is removed; tabs and line breaks stay, null stays null and an
        // empty string is returned as is.
        return result == null ? result : (TextUtils.isEmpty(result) ? result : result.replace(" ", ""));

    }

}
