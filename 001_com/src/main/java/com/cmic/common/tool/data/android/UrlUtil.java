/*
 * Reads, inserts and replaces query parameters in URL strings, and URL-decodes text. Parameter
 * reads try Uri.getQueryParameter first and fall back to StringUtil.parseQuery over the whole
 * string; every read returns "" rather than null. Writes are plain string edits guided by a regex
 * on the parameter name, and nothing is encoded, so values must be passed already encoded as
 * needed.
 */
package com.cmic.common.tool.data.android;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL 操作工具类
 */
public class UrlUtil {

    private static final String TAG = "p";

    /**
     * 根据参数名插入/更新URL中相应的值
     * @param src URL
     * @param paramName 参数名
     * @param paramValue 参数值
     * @return 返回插入/更新参数值后的URL
     */
    public static String insertOrUpdateUrlParam(String src, String paramName, String paramValue) {
        LogsUtil.d(TAG, "insertOrUpdateUrlParam,url = " + src + " paramName = " + paramName + " paramValue=" + paramValue);
        String newSrc;
        if(TextUtils.isEmpty(src)){
            return "";
        }
        if(TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)){
            return src;
        }
        // A name counts as present only at the start or right after "?" or "&" and followed by
        // "=", so "id" does not match inside "uid=5"; Pattern.quote makes dots and other
        // metacharacters in the name literal.
        if (Pattern.compile("(^|[?&])" + Pattern.quote(paramName) + "=").matcher(src).find()) {
            // Replaces every such value up to the next "&", keeping the "?" or "&" through $1;
            // quoteReplacement stops "$" or "\" in the value being read as group references. E.g.
            // "a?x=1&y=2" with x and 9 gives "a?x=9&y=2".
            LogsUtil.d(TAG, "url中含有该参数，替换处理==========");
            // 有参数，替换
            newSrc = src.replaceAll("(^|[?&])" + Pattern.quote(paramName) + "=[^&]*", "$1" + Matcher.quoteReplacement(paramName + '=' + paramValue));
        } else {
            LogsUtil.d(TAG, "url中不含有该参数，追加处理=========");
            // 没有参数，追加
            if (src.contains("?")) {
                // E.g. "a?y=2" becomes "a?y=2&x=9"; a URL without "?" such as "a" becomes "a?x=9".
                newSrc = src + "&" + paramName + "=" + paramValue;
            } else {
                newSrc = src + "?" + paramName + "=" + paramValue;
            }

        }
        LogsUtil.d(TAG, "insertOrUpdateUrlParam,处理后的url = " + newSrc);

        return newSrc;
    }

    /**
     * 获取URL中某个参数的值。
     * @param url
     * @param paramName
     * @return
     */
    public static String getUrlParam(String url, String paramName) {
        String result = "";
        try {

            Uri uri = null;
            if(url != null){
                uri = Uri.parse(url);
                result = getParamFromUri(uri, paramName);
            }
            // Any exception from parsing or lookup ends in the catch and yields "".
            if(result != null){
                return result;
            }
        } catch (Exception e) {
            result = "";
        }

        return result == null ? "" : result;
    }

    /**
     * 获取Uri中某个参数的值，解析失败时从整个地址中查找
     * @param uri
     * @param paramName
     * @return
     */
    public static String getParamFromUri(Uri uri, String paramName) {
        if (null == uri) {
            return "";
        }

        String result = "";
        try {
            // getQueryParameter decodes the value, returns null when the name is absent and throws
            // for opaque URIs such as "mailto:x"; the empty catch leaves result as "", which sends
            // the lookup to the fallback.
            result = uri.getQueryParameter(paramName);


        } catch (Exception e) {
        }
        // The fallback also runs when the value is the text "null", since StringUtil.isEmpty
        // treats it as empty; values from parseQuery are not decoded.
        if(StringUtil.isEmpty(result)){
            Map<String, String> params = StringUtil.parseQuery(uri.toString());
            result = params.get(paramName);
        }

        if (null == result) {
            result = "";
        }

        return result;
    }

    /**
     * 解码URL，默认字符集 UTF-8
     *
     * @param src 要解码的地址
     * @return 解码后的地址
     */
    public static String decodeUrl(String src) {
        return decodeUrlWithCharset(src, "UTF-8");
    }

    /**
     * 指定字符集解码URL，如果是以http://或https://开头的url，不解码直接返回
     *
     * @param src     要解码的地址
     * @param charset 需要使用的字符集
     * @return 解码后的地址
     */
    public static String decodeUrlWithCharset(String src, String charset) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        if (StringUtil.isHttpUrl(src)) {
            return src;
        }

        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        try {
            // URLDecoder turns "+" into a space and "%xx" sequences into bytes read with the
            // charset; a malformed escape such as "%G1" or an unknown charset throws, and the
            // input is returned as it was.
            return URLDecoder.decode(src, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }

}
