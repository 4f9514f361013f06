/*
 * Turns the sources that can carry a life link into a SchemeBean whose type (1 main, 2 topic, 3
 * app detail, 4 browser, 5 collection) tells SchemeHandler where to go. parseUri reads the host
 * and query parameters; parseMap reads the same fields from a string map whose life key holds the
 * host. Intents, strings, intent extras and the APK comment all feed these two. Beans from a URI
 * get source 0 and beans from the APK comment get source 1, which lets the handler mark the
 * comment used.
 */
package com.cmic.cmlife.common.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemeParser {
    public SchemeParser() {

    }

    /**
     * Sources are tried in order and the first non-null wins: the intent data URI, then the string
     * extra, then the APK comment, then the intent extras. With a null intent only the APK comment
     * is tried.
     */
    public SchemeBean parseIntent(Intent intent) {
        SchemeBean bean = parseIntentData(intent);
        if (bean == null) {
            bean = parseDynamicPackage();
        }
        if (bean == null && intent != null) {
            bean = parseMap(bundleToMap(intent.getExtras()));
        }
        return bean;
    }

    public HashMap<String, String> bundleToMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // Bundle.getString gives null for a key whose value is not a String, so such keys map
            // to null.
            map.put(key, bundle.getString(key));
        }
        return map;
    }

    private SchemeBean parseIntentData(Intent intent) {
        if (intent == null) {
            return null;
        }
        SchemeBean s = parseUri(intent.getData());
        // A null from parseUri (no data, wrong scheme, or no bean for the host) falls back to a
        // URI string held in an extra.
        if (s == null) {
            s = parseString(intent.getStringExtra("NTeRQWvye18AkPd6G"));
        }
        return s;
    }
    
    public SchemeBean parseString(String uriString) {
        String TAG = "SchemeParser";
        if (StringUtil.isEmpty(uriString)) {
            LogsUtil.d(TAG, "parseSchemeData,uriString为空，不处理");
            return null;
        }
        return parseUri(Uri.parse(uriString));
    }

    public SchemeBean parseUri(Uri uri) {
        String TAG = "SchemeParser";
        if (uri == null) {
            LogsUtil.d(TAG, "parseSchemeData，uri为空，不处理");
            return null;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        LogsUtil.d(TAG, "parseSchemeData,scheme = " + scheme + ",host = " + host);
        // The scheme check is an exact, case-sensitive match on life, and a URI with no host is
        // rejected too.
        if (StringUtil.isEmpty(scheme) || StringUtil.isEmpty(host) || !"life".equals(scheme)) {
            LogsUtil.d(TAG, "parseSchemeData，scheme信息无效，不处理");
            return null;
        }
        // main：跳转首页
        // topic：跳转专题页面
        // appdetail：跳转应用详情
        // browser：跳转h5资源，在app内部的browser打开
        // collection：跳转我的收藏页面
        SchemeBean schemeBean = null;
        // E.g. scheme life, host topic and query cid 42 give type 2 with columnId 42.
        switch (host) {
            case "main":
                schemeBean = new SchemeBean();
                schemeBean.type = 1;
                schemeBean.columnId = UrlUtil.getParamFromUri(uri, "cid");
                break;
            case "topic":
                schemeBean = new SchemeBean();
                schemeBean.type = 2;
                schemeBean.columnId = UrlUtil.getParamFromUri(uri, "cid");
                break;
            case "appdetail":
                schemeBean = new SchemeBean();
                schemeBean.type = 3;
                schemeBean.columnId = UrlUtil.getParamFromUri(uri, "cid");
                break;
            case "browser":
                schemeBean = new SchemeBean();
                schemeBean.type = 4;
                schemeBean.columnId = UrlUtil.getParamFromUri(uri, "cid");
                // url, imgUrl, resName and companyName are decoded with UrlUtil.decodeUrl; cid,
                // resId and resType are taken as they come.
                schemeBean.infoUrl = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(uri, "url"));
                schemeBean.imgUrl = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(uri, "imgUrl"));
                schemeBean.resId = UrlUtil.getParamFromUri(uri, "resId");
                schemeBean.resType = UrlUtil.getParamFromUri(uri, "resType");
                schemeBean.resName = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(uri, "resName"));
                schemeBean.companyName = UrlUtil.decodeUrl(UrlUtil.getParamFromUri(uri, "companyName"));
                // needLogin is true only for the exact value 1; an absent or any other value means
                // false.
                schemeBean.needLogin = "1".equals(UrlUtil.getParamFromUri(uri, "isNeedLogin"));
                break;
            case "collection":
                schemeBean = new SchemeBean();
                schemeBean.type = 5;
                break;
            default:
                // feedback, downloadmanager and sxhsq: the other version's hosts
                schemeBean = new jalnero.SchemeParser().parseUri(uri);
                break;
        }
        if (schemeBean != null) {
            schemeBean.source = 0;
            LogsUtil.d(TAG, "parseSchemeData,schemeBean = " + schemeBean.toString());
        }
        return schemeBean;
    }


    private SchemeBean parseDynamicPackage() {
        String TAG = "SchemeParser";
        // True once a comment-derived scheme has been handled, since SchemeHandler marks it, so
        // after that the APK comment is no longer read.
        if (ApkCommentHelper.getInstance().needsCommentProcessing()) {
            LogsUtil.d(TAG, "parseDynamicPackageScheme，动态打包apk备注信息已处理过，不再处理");
            return null;
        }
        SchemeBean schemeBean = parseMap(ApkCommentHelper.getInstance().getCommentMap());
        if (schemeBean != null) {
            schemeBean.source = 1;
            LogsUtil.d(TAG, "parseDynamicPackageScheme,schemeBean = " + schemeBean.toString());
        }
        return schemeBean;
    }

    /**
     * Uses the same host-to-type mapping as parseUri but reads map keys, where key life holds the
     * host; e.g. life appdetail with cid 9 gives type 3 with columnId 9. Unlike parseUri, an
     * unknown host returns null with no delegation, and source is not set here.
     */
    public SchemeBean parseMap(Map<String,String> map) {
        String TAG = "SchemeParser";
        if (map == null || map.isEmpty()) {
            LogsUtil.d(TAG, "parseMap，map信息为空，不处理");
            return null;
        }
        SchemeBean schemeBean = null;
        String host = map.get("life");
        if (TextUtils.isEmpty(host)) {
            LogsUtil.d(TAG, "parseMap，scheme-host为空，不处理");
            return null;
        }
        switch (host) {
            case "main":
                schemeBean = new SchemeBean();
                schemeBean.type = 1;
                schemeBean.columnId = map.get("cid");
                break;
            case "topic":
                schemeBean = new SchemeBean();
                schemeBean.type = 2;
                schemeBean.columnId = map.get("cid");
                break;
            case "appdetail":
                schemeBean = new SchemeBean();
                schemeBean.type = 3;
                schemeBean.columnId = map.get("cid");
                break;
            case "browser":
                schemeBean = new SchemeBean();
                schemeBean.type = 4;
                schemeBean.infoUrl = UrlUtil.decodeUrl(map.get("url"));
                schemeBean.imgUrl = UrlUtil.decodeUrl(map.get("imgUrl"));
                schemeBean.columnId = map.get("cid");
                schemeBean.resId = map.get("resId");
                schemeBean.resType = map.get("resType");
                schemeBean.resName = UrlUtil.decodeUrl(map.get("resName"));
                schemeBean.companyName = UrlUtil.decodeUrl(map.get("companyName"));
                schemeBean.needLogin = "1".equals(map.get("isNeedLogin"));
                break;
            case "collection":
                schemeBean = new SchemeBean();
                schemeBean.type = 5;
                break;
            default:
                break;
        }
        return schemeBean;
    }

}
