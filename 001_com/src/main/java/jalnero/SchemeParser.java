/*
 * Builds a SchemeBean from one of three sources: a life URI (taken from the Intent data or a
 * string extra), the APK comment parsed as key/value pairs, or the String extras read as a map.
 * parseIntent tries these in that order and returns the first non-null result. URI beans get
 * columnIndex 0 and comment beans get 1, which SchemeNavigator checks to decide whether to mark
 * the comment used. Map parsing handles five hosts, while URI parsing handles eight.
 */
package jalnero;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import com.cmic.cmlife.common.scheme.ApkCommentHelper;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;

public class SchemeParser {

    /**
     * 动态打包的apk里，备注信息只使用一次
     */
    private SchemeBean parseCommentScheme() {
        // When needsCommentProcessing returns true, the comment is not read at all and null is
        // returned, so parseIntent falls through to the extras.
        if (ApkCommentHelper.getInstance().needsCommentProcessing()) {
            LogsUtil.d("SchemeParser", "parseDynamicPackageScheme，动态打包apk备注信息已处理过，不再处理");
            return null;
        }
        SchemeBean schemeBean = parseMap(ApkCommentHelper.getInstance().getCommentMap());
        if (schemeBean != null) {
            // Tagging columnIndex 1 is what makes SchemeNavigator.navigate call markCommentUsed
            // after launching.
            schemeBean.columnIndex = 1;
            LogsUtil.d("SchemeParser", "parseDynamicPackageScheme,schemeBean = " + schemeBean.toString());
        }
        return schemeBean;
    }

    private SchemeBean parseIntentData(Intent intent) {
        if (intent == null) {
            return null;
        }
        SchemeBean schemeBeanA = parseUri(intent.getData());
        // Falls back to a fixed string extra holding a URI string only when the data URI yields
        // nothing. A data URI with an unsupported host therefore still lets the extra decide.
        return schemeBeanA == null ? parseUriString(intent.getStringExtra("NTeRQWvye18AkPd6G")) : schemeBeanA;
    }

    /**
     * Keeps only String values; numbers, booleans or nested bundles are dropped silently. A null
     * bundle gives null, which parseMap treats like an empty map.
     */
    public HashMap<String, String> bundleToMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object val = bundle.get(key);
            if (val instanceof String) {
                map.put(key, (String) val);
            }
        }
        return map;
    }

    public SchemeBean parseMap(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            LogsUtil.d("SchemeParser", "parseMap，map信息为空，不处理");
            return null;
        }
        SchemeBean schemeBean = null;
        // The "life" key carries what the URI form puts in its host. For example, {life=topic,
        // cid=42} becomes type 2 with columnId "42".
        String schemeHost = map.get("life");
        if (TextUtils.isEmpty(schemeHost)) {
            LogsUtil.d("SchemeParser", "parseMap，scheme-host为空，不处理");
            return null;
        }
        switch (schemeHost) {
            case "main"://主页面
                schemeBean = new SchemeBean();
                schemeBean.type = 1;
                schemeBean.columnId = map.get("cid");
                break;
            case "topic"://卡片专题页
                schemeBean = new SchemeBean();
                schemeBean.type = 2;
                schemeBean.columnId = map.get("cid");
                break;
            case "appdetail"://应用详情页
                schemeBean = new SchemeBean();
                schemeBean.type = 3;
                schemeBean.columnId = map.get("cid");
                break;
            case "browser"://浏览器打开
                schemeBean = new SchemeBean();
                schemeBean.type = 4;
                // url, imgUrl, resName and companyName pass through UrlUtil.decodeUrl, while cid,
                // resId and resType are used as stored. isNeedLogin counts as true only for the
                // exact string "1".
                schemeBean.infoUrl = UrlUtil.decodeUrl(map.get("url"));
                schemeBean.imgUrl = UrlUtil.decodeUrl(map.get("imgUrl"));
                schemeBean.columnId = map.get("cid");
                schemeBean.resId = map.get("resId");
                schemeBean.resType = map.get("resType");
                schemeBean.resName = UrlUtil.decodeUrl(map.get("resName"));
                schemeBean.companyName = UrlUtil.decodeUrl(map.get("companyName"));
                schemeBean.needLogin = "1".equals(map.get("isNeedLogin"));
                break;
            case "collection"://我的收藏
                schemeBean = new SchemeBean();
                schemeBean.type = 5;
                break;
            // Hosts such as feedback, downloadmanager and sxhsq are understood only by parseUri;
            // here they fall to default and return null.
            default:
                break;
        }
        return schemeBean;
    }

    public SchemeBean parseIntent(Intent intent) {
        SchemeBean schemeBean = parseIntentData(intent);//intent里的scheme优先
        if (schemeBean == null) {
            schemeBean = parseCommentScheme();//动态打包scheme放在备注里
        }
        // The extras map is the last resort and is skipped for a null intent, while the earlier
        // steps still run. columnIndex is left untouched by parseMap.
        if (schemeBean == null && intent != null) {
            schemeBean = parseMap(bundleToMap(intent.getExtras()));
        }
        return schemeBean;
    }

    public SchemeBean parseUri(Uri data) {
        if (data == null) {
            LogsUtil.d("SchemeParser", "parseSchemeData，uri为空，不处理");
            return null;
        }
        String scheme = data.getScheme();
        String host = data.getHost();
        LogsUtil.d("SchemeParser", "parseSchemeData,scheme = " + scheme + ",host = " + host);
        if (StringUtils2.isEmptyOrNull(scheme) || StringUtils2.isEmptyOrNull(host)
            || !"life".equals(scheme)) {
            LogsUtil.d("SchemeParser", "parseSchemeData，scheme信息无效，不处理");
            return null;
        }
        SchemeBean schemeBean = null;
        switch (host) {
            case "main"://主页面
                schemeBean = new SchemeBean();
                schemeBean.type = 1;
                schemeBean.columnId = UrlUtil.getParamFromUri(data, "cid");
                break;
            case "topic"://卡片专题页
                schemeBean = new SchemeBean();
                schemeBean.type = 2;
                schemeBean.columnId = UrlUtil.getParamFromUri(data, "cid");
                break;
            case "appdetail"://应用详情页
                schemeBean = new SchemeBean();
                schemeBean.type = 3;
                schemeBean.columnId = UrlUtil.getParamFromUri(data, "cid");
                break;
            case "browser"://浏览器打开
                schemeBean = new SchemeBean();
                schemeBean.type = 4;
                schemeBean.columnId = UrlUtil.getParamFromUri(data, "cid");
                schemeBean.infoUrl = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(data, "url"));
                schemeBean.imgUrl = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(data, "imgUrl"));
                schemeBean.resId = UrlUtil.getParamFromUri(data, "resId");
                schemeBean.resType = UrlUtil.getParamFromUri(data, "resType");
                schemeBean.resName = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(data, "resName"));
                schemeBean.companyName = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(data, "companyName"));
                schemeBean.needLogin = "1".equals(UrlUtil.getParamFromUri(data, "isNeedLogin"));
                break;
            case "collection"://我的收藏
                schemeBean = new SchemeBean();
                schemeBean.type = 5;
                break;
            case "feedback"://意见反馈
                schemeBean = new SchemeBean();
                schemeBean.type = 6;
                break;
            case "downloadmanager"://下载中心
                schemeBean = new SchemeBean();
                schemeBean.type = 7;
                break;
            case "sxhsq":
                schemeBean = new SchemeBean();
                schemeBean.type = 8;
                // The whole query is taken, not just the url parameter. url=abc&x=1 becomes
                // abc&x=1 before decoding, and a query not starting with url= is decoded as is.
                String query = data.getQuery();
                if (!StringUtils2.isEmptyOrNull(query) && query.startsWith("url=")) {
                    query = query.substring(4);
                }
                schemeBean.infoUrl = UrlUtil.decodeUrl(query);
                break;
            default:
                break;
        }

        if (schemeBean != null) {
            schemeBean.columnIndex = 0;
            LogsUtil.d("SchemeParser", "parseSchemeData,schemeBean = " + schemeBean.toString());
        }
        return schemeBean;
    }

    public SchemeBean parseUriString(String uriString) {
        // Null or empty strings return null before Uri.parse. Anything else is parsed and must
        // still pass parseUri's scheme and host checks.
        if (StringUtils2.isEmptyOrNull(uriString)) {
            LogsUtil.d("SchemeParser", "parseSchemeData,uriString为空，不处理");
            return null;
        }
        return parseUri(Uri.parse(uriString));
    }
}
