/*
 * Sanitises file names. dealFilename splits off the extension at the last dot and passes only the
 * stem to dealName. dealName caps length, removes spaces, applies stringFilter and strips one
 * trailing dot, using a millisecond timestamp whenever the stem ends up empty.
 */
package com.huawei.mcs.cloud.trans.util;

import android.text.TextUtils;

import com.huawei.tep.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    public static final String TAG = "StringUtils";
    /**
     * The leading and trailing ".*" make a match span the whole string, so any name containing : *
     * ? " < > or | is replaced entirely, for example "a:b" becomes "", which dealName then turns
     * into a timestamp.
     */
    public static final String ILLEGAL_REGEx = ".*[\\:*?\"<>|]+.*";

    /**
     * 处理文件名
     */
    public static String dealFilename(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Logger.i(TAG, "处理之前的完整的名称：" + name);
        String result = "";
        // The extension is kept unfiltered: "photo.tar.gz" gives stem "photo.tar" and ".gz", and
        // ".bashrc" gives an empty stem, so the result is a timestamp followed by ".bashrc".
        if (name.contains(".")) {
            String filetype = name.substring(name.lastIndexOf("."));
            result = dealName(name.substring(0, name.lastIndexOf("."))) + filetype;
        } else {
            result = dealName(name);
        }
        Logger.i(TAG, "处理名称的结果：" + result);
        return result;
    }

    /**
     * 处理名称(除去文件类型后的值)
     */
    public static String dealName(String strName) {
        String result = strName;
        // Length is measured in bytes of the platform default charset before spaces are removed,
        // so a stem over 255 bytes is replaced by the timestamp.
        if (result.getBytes().length > 255 || TextUtils.isEmpty(result)) {
            // 文件名长度超过范围或为空时用时间戳代替
            result = System.currentTimeMillis() + "";
        }
        result = result.replaceAll(" ", "").trim();
        result = stringFilter(result);
        if (!TextUtils.isEmpty(result)) {
            // Drops a single trailing dot, so "a..txt" splits into stem "a." and becomes "a.txt".
            int lastIndex = Math.max(0, result.length() - 1);
            if (result.charAt(lastIndex) == '.') {
                result = result.substring(0, Math.max(0, result.length() - 1));
            }
        }

        if (TextUtils.isEmpty(result)) {
            // 处理后名称为空时用时间戳代替
            result = System.currentTimeMillis() + "";
        }
        return result;

    }

    /**
     * Unlike TextUtils.isEmpty, this treats a whitespace-only string as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Pattern p = Pattern.compile(ILLEGAL_REGEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
