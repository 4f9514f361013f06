/*
 * Turns an ad server's JSON reply into public fields plus a ClickReturnData holding the
 * landing-page texts. parseData drives it all: it rewrites hosts on the raw text through
 * changeURL, parses the text, resets fields with clear, then copies each key. Along the way it
 * fills empty share fields from the title, subtitle and landing URL, and Base64-decodes the
 * creative when ma_enc asks for it. Any JSON failure is reported with the request body and
 * rethrown as error code 70500. An instance can be parsed into repeatedly, and each successful
 * call replaces the previous values.
 */
package com.zendarel.param;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素材解析类
 */
@NBSInstrumented
public class ResponseData {

    /**
     * 广告返回码
     */
    public int rc;

    /**
     * 广告请求返回状态英文描述
     */
    public String info_en;

    /**
     * 广告请求返回状态中文描述
     */
    public String info_cn;

    /**
     * 广告类型
     */
    public String adtype;

    /**
     * 素材类型
     */
    public String mat;

    /**
     * 素材数据
     */
    public String ma;

    /**
     * 广告元素编码方式
     * base64：采用Base64编码
     */
    public String ma_enc;

    /**
     * 广告小图标
     */
    public String icon;

    /**
     * 广告文字标题
     */
    public String title;

    /**
     * 广告文字描述
     */
    public String sub_title;

    /**
     * 广告页链接
     */
    public String landing_url;

    /**
     * 分享标题
     */
    private String shareTitle = null;

    /**
     * 分享描述
     */
    private String share_sub_title = null;

    /**
     * 分享url
     */
    private String share_url = null;

    /**
     * 曝光监测
     */
    public JSONArray impr_url;

    /**
     * 点击监测
     */
    public JSONArray click_url;

    /**
     * 平台
     */
    public String platform;

    /**
     * 吊起对应的app页面
     */
    public String deeplink;

    /**
     * 包名
     */
    public String package_name;

    /**
     * 是否需要发请求
     */
    public String need_send;

    /**
     * 开始下载上报
     */
    public JSONArray inst_downstart_url;

    /**
     * 下载完成上报
     */
    public JSONArray inst_downsucc_url;

    /**
     * 安装完成上报
     */
    public JSONArray inst_installsucc_url;

    /**
     * 开始安装上报
     */
    public JSONArray inst_installstart_url;

    /**
     * 开屏动画时长
     */
    public int dur;

    /**
     * 关闭icon地址
     */
    public String close_icon;

    /**
     * 会话id
     */
    public String sessionid;

    /**
     * css样式地址
     */
    public String css_url;

    /**
     * js地址
     */
    public String js_url;

    /**
     * Filled from the platform_id key, and an empty string when the key is missing, since
     * optString defaults to empty.
     */
    public String platform_id;

    /**
     * 跳转目标
     */
    public JSONObject target;

    //深度链接下载地址
    public String deeplink_download;

    /**
     * 落地页参数实体类
     */
    public ClickReturnData landingPageData;

    private Context mContext;

    public ResponseData(Context context) {
        mContext = context;
    }

    /**
     * 按当前域名替换响应中的素材域名
     */
    public String changeURL(String response) {
        // Only the two partner domains trigger rewriting, and for any other Config.DOMAIN the text
        // comes back unchanged. Within a branch, each of the img, click and video hosts of the
        // origin domain becomes the host with the same prefix under that partner, so an image link
        // moves to the partner's img host.
        if (Config.DOMAIN.equals("https://adx.partner-one.example")) {
            response = response.replaceAll("img.ads-origin.example", "img.partner-one.example");
            response = response.replaceAll("click.ads-origin.example", "click.partner-one.example");
            response = response.replaceAll("video.ads-origin.example", "video.partner-one.example");
        } else if (Config.DOMAIN.equals("https://adx.partner-two.example")) {
            response = response.replaceAll("img.ads-origin.example", "img.partner-two.example");
            response = response.replaceAll("click.ads-origin.example", "click.partner-two.example");
            response = response.replaceAll("video.ads-origin.example", "video.partner-two.example");
        }
        return response;
    }

    /**
     * 重置解析字段
     */
    public void clear() {
        // The -1 set here never outlives parseData, which overwrites it at once. A reply without
        // an rc key leaves rc at 0 because optInt defaults to 0.
        rc = -1;
        info_en = "";
        info_cn = "";
        adtype = "";
        mat = "";
        ma = "";
        ma_enc = "";
        package_name = "";
        need_send = "";
        icon = "";
        title = "";
        sub_title = "";
        landing_url = "";
        deeplink = "";
        deeplink_download = "";
        clearJsonArray(impr_url);
        clearJsonArray(click_url);
        clearJsonArray(inst_downstart_url);
        clearJsonArray(inst_downsucc_url);
        clearJsonArray(inst_installsucc_url);
        clearJsonArray(inst_installstart_url);
        dur = 0;
        close_icon = "";
        sessionid = "";
        css_url = "";
        js_url = "";
        platform_id = "";
        target = null;
    }

    /**
     * Hosts are rewritten on the raw text, so every URL in every field is changed. clear runs only
     * after the JSON parses, so a reply that is not valid JSON leaves the previous field values in
     * place.
     */
    public void parseData(String response, String requestBody) throws MIGUAdError {
        try {
            response = changeURL(response);
            JSONObject responseJSON = new JSONObject(response);
            // A fresh ClickReturnData on each call, so anyone holding the previous one keeps its
            // old values.
            landingPageData = new ClickReturnData();
            Logger.d("Ad_Android_SDK", "reponse:" + NBSJSONObjectInstrumentation.toString(responseJSON));
            clear();
            rc = responseJSON.optInt("rc");
            info_en = responseJSON.optString("info_en");
            info_cn = responseJSON.optString("info_cn");
            adtype = responseJSON.optString("adtype");
            mat = responseJSON.optString("mat");
            ma = responseJSON.optString("ma");
            ma_enc = responseJSON.optString("ma_enc");
            icon = responseJSON.optString("icon");
            title = responseJSON.optString("title");
            sub_title = responseJSON.optString("sub_title");
            landing_url = responseJSON.optString("landing_url");
            shareTitle = responseJSON.optString("sharetitle");
            share_sub_title = responseJSON.optString("sharedesc");
            share_url = responseJSON.optString("shareurl");
            platform = responseJSON.optString("platform");
            deeplink = responseJSON.optString("deep_link");
            deeplink_download = responseJSON.optString("deep_link_download");
            // Empty or missing share fields fall back to the ad's own texts. With no sharetitle
            // key, shareTitle becomes title, and likewise sharedesc falls back to sub_title and
            // shareurl to landing_url.
            if (TextUtils.isEmpty(shareTitle))
                shareTitle = title;
            if (TextUtils.isEmpty(share_sub_title))
                share_sub_title = sub_title;
            if (TextUtils.isEmpty(share_url))
                share_url = landing_url;
            landingPageData.setIconUrl(icon);
            landingPageData.setSubTitle(sub_title);
            landingPageData.setTitle(title);
            landingPageData.setLandgingUrl(landing_url);
            landingPageData.setDeeplink(deeplink);
            landingPageData.setShareTitle(shareTitle);
            landingPageData.setShare_sub_title(share_sub_title);
            landingPageData.setShare_url(share_url);

            // optJSONArray gives null when the key is missing or is not an array, so any of these
            // tracking lists can be null after a parse.
            impr_url = responseJSON.optJSONArray("impr_url");
            click_url = responseJSON.optJSONArray("click_url");
            package_name = responseJSON.optString("package_name");
            need_send = responseJSON.optString("need_send");
            inst_downstart_url = responseJSON.optJSONArray("inst_downstart_url");
            inst_downsucc_url = responseJSON.optJSONArray("inst_downsucc_url");
            inst_installsucc_url = responseJSON.optJSONArray("inst_installsucc_url");
            inst_installstart_url = responseJSON.optJSONArray("inst_installstart_url");
            dur = responseJSON.optInt("dur");
            close_icon = responseJSON.optString("close_icon");
            sessionid = responseJSON.optString("sessionid");
            css_url = responseJSON.optString("css_url");
            platform_id = responseJSON.optString("platform_id");
            js_url = responseJSON.optString("js_url");
            // When the key holds an object, optString returns its JSON text, which is parsed again
            // here. An empty or missing value leaves target null. Text that is not a JSON object
            // throws after most fields have already been overwritten, and the call ends in error
            // 70500.
            String s_target = responseJSON.optString("target");
            if (TextUtils.isEmpty(s_target))
                target = null;
            else
                target = new JSONObject(s_target);
            // The comparison ignores case, so BASE64 also triggers decoding, while any other value
            // leaves ma as received.
            if (ma_enc.equalsIgnoreCase("base64")) {
                ma = Encrypter.decodeBase64(ma);
            }
            Logger.d("Ad_Android_SDK", ma);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports type 1 with the exception message and the request body that produced this
            // reply.
            CatchLog.sendLog(1, e.getMessage(), requestBody);
            Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
            throw new MIGUAdError(70500);
        }
    }

    public void clearJsonArray(JSONArray url) {

    }
}
