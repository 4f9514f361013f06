/*
 * Builds client analytics records and hands each one to ClientOptionLogTask.execute. The records
 * cover page visits, page locations, request timings, shares, marketing contacts, app operations,
 * errors, city switches, network traffic, per-page app visits and collections. The one exception
 * is updateVisitLogNoThread, which writes its batches straight to ClientOptionLogHelper. Most
 * methods read the same settings from PreferenceUtils (useraccount, mobnum, passportid, citycode
 * and a session key) and stamp a time from Tools or DateTimeUtils. A visit opened with
 * AddstartVisit is later followed by an update record carrying the same reqObjectCode from
 * updateEndVisitLog or one of the list variants. Request timing needs a call order:
 * addClientresponse returns a record the caller keeps, and updateClientresponse finishes and sends
 * it.
 */
package com.cylalix.log;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.bean.AppAccessRecord;
import com.cylalix.bean.LogAppinfos;
import com.cylalix.bean.LogAppvisit;
import com.cylalix.bean.LogCitySwitchInfos;
import com.cylalix.bean.LogClearPreData;
import com.cylalix.bean.LogClienterrorinfos;
import com.cylalix.bean.LogClientresponseinfos;
import com.cylalix.bean.LogCollecttion;
import com.cylalix.bean.LogMarketinginfos;
import com.cylalix.bean.LogPagelocationUpdateinfos;
import com.cylalix.bean.LogPagelocationinfos;
import com.cylalix.bean.LogShareinfos;
import com.cylalix.bean.LogVisitUpdateinfos;
import com.cylalix.bean.LogVisitinfos;
import com.cylalix.bean.PhoneInfo;
import com.cylalix.bean.StreamAmountInfos;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.db.ClientOptionLogHelper;
import com.cylalix.util.DateTimeUtils;
import com.cylalix.util.PhoneUtils;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.util.WifiUtils;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 日志工具类
 */
public class LogUtils {
    /**
     * 应用启动等接口调用之前，调用此接口清理上一次访问信息
     */
    public static void clearPreFCData() {
        // The LogClearPreData record has no fields set, so what gets cleared depends entirely on
        // how ClientOptionLogTask handles this record type.
        LogClearPreData mLogClearPreData = new LogClearPreData();
        ClientOptionLogTask.getInstance().execute(mLogClearPreData);
    }

    /**
     * 添加访问日志
     */
    public static void AddstartVisit(Context context, String reqType, String reqObjectCode) {
        // Shorthand that sends an empty ad position code and an empty lastjump.
        AddstartVisit(context, reqType, reqObjectCode, "", "");
    }

    public static void AddstartVisit(Context context, String reqType, String reqObjectCode, String lastjump) {
        // Sends an empty ad position code and passes lastjump through unchanged.
        AddstartVisit(context, reqType, reqObjectCode, "", lastjump);
    }

    public static void AddstartVisit(Context context, String reqType, String reqObjectCode, String adPositionObjectCode, String lastjump) {

        // Enter, leave and skip time all share this one timestamp, so a freshly opened visit has
        // zero length until an update record with a later leave time is written.
        String datetime = "" + Tools.getDateNew();

        int[] screeninfo;
        int screen_Width, screen_Height;
        screen_Width = screen_Height = 0;
        screeninfo = PhoneUtils.getScreenInfo(context);
        // Width and height are copied only when the array holds more than two entries; otherwise
        // both stay 0 and the pixel field becomes "0_0".
        if (screeninfo.length > 2) {
            screen_Width = screeninfo[0];
            screen_Height = screeninfo[1];
        }

        String deviceId = "";
        // The device id is chosen in this order: the phone info deviceid, then the IMEI, then the
        // IMSI, then the stored deviceid_uuid setting, and finally an empty string. The literal
        // text "null" counts as missing at every step, so deviceid "null" with an empty IMEI falls
        // through to the IMSI.
        PhoneInfo pi = PhoneUtils.getPhoneInfo(context);
        if (pi != null) {
            deviceId = pi.getDeviceid();
            if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
                deviceId = pi.getImei();
                if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
                    deviceId = pi.getImsi();
                }
            }
        }

        // This step also runs when getPhoneInfo returned null, because deviceId is still empty
        // then.
        if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceUtils.getInstance().getSettingStr("deviceid_uuid", "");
            if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId))
                deviceId = "";
        }

        //城市编码
        String CityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
        // These settings default to empty, so a logged-out user yields empty account, mobile and
        // user id fields rather than null; the "" + prefix below also turns a null into the text
        // "null".
        String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        LogVisitinfos visitinfos = new LogVisitinfos();
        visitinfos.setAccount("" + account);
        visitinfos.setDeviceid(deviceId);
        visitinfos.setEntertime(datetime);
        visitinfos.setExternjumpcode("");
        visitinfos.setInnerjumpcode("");
        visitinfos.setInnerjumptype("");
        visitinfos.setJumprange("0");
        visitinfos.setMobile("" + mobnum);
        visitinfos.setLeavetime("" + datetime);
        visitinfos.setNetaccesstype("" + WifiUtils.getNetType(context));//3g/wifi
        visitinfos.setPixel(screen_Width + "_" + screen_Height);
        visitinfos.setPortaltype("2");//端类型
        visitinfos.setReqobjectcode("" + reqObjectCode);
        visitinfos.setReqtype("" + reqType);//调用类型
        visitinfos.setResult("");//结果
        visitinfos.setSkiptime("" + datetime);//跳转时间
        visitinfos.setUainfo("" + PhoneUtils.getShortUA());
        visitinfos.setUatype("1");
        visitinfos.setUserid("" + passportid);
        visitinfos.setChannel_code(context.getString(R.string.channel_key));
        // Only a logged-in user whose login name contains "@" gets account type tag "1" and has
        // the login name copied as the third-party account; otherwise both fields stay unset.
        if (PreferenceUtils.getInstance().getSettingBool("is_login", false)) {
            String num = PreferenceUtils.getInstance().getSettingStr("user_login_num", "");
            if (num.contains("@")) {
                visitinfos.setAccountTypeTag("1");
                visitinfos.setThirdCertificationAccount(num);
            }
        }
        // citycode defaults to a non-empty value, so the area code is skipped only when an empty
        // code was stored explicitly.
        if (!"".equals(CityCode))
            visitinfos.setAreacode("" + CityCode);
        visitinfos.setVisittime("");//首次访问时间
        // Reads the Sessionid key and falls back to session_id_default; addSwitchCity reads a
        // different key, usessionid.
        visitinfos.setSessionid(PreferenceUtils.getInstance().getSettingStr("Sessionid", "session_id_default"));//sessionid
        visitinfos.setLastjump(lastjump);
        visitinfos.setAdPositionObjectCode(adPositionObjectCode);
        //建立Visitinfos
        ClientOptionLogTask.getInstance().execute(visitinfos);


        // A page-location record is sent right after each visit record, with the request code
        // doubling as the page code and with equal enter and leave times.
        LogPagelocationinfos mLogPagelocationinfos = new LogPagelocationinfos();
        mLogPagelocationinfos.setReqobjectcode(reqObjectCode);
        mLogPagelocationinfos.setEntertime("" + datetime);
        mLogPagelocationinfos.setPagecode("" + reqObjectCode);
        mLogPagelocationinfos.setUserid("" + passportid);
        mLogPagelocationinfos.setLeavetime("" + datetime);
        ClientOptionLogTask.getInstance().execute(mLogPagelocationinfos);
    }


    /**
     * 更新访问日志
     */
    public static void updateEndVisitLog(Context context, String reqObjectCode) {
        // Shorthand that sends an empty ad position code.
        updateEndVisitLog(context, reqObjectCode, "");
    }

    public static void updateEndVisitLog(Context context, String reqObjectCode, String adPositionObjectCode) {

        // Only identity fields, the time fields, result "0" and the codes are set. The
        // reqObjectCode should be the same one passed to AddstartVisit for that page.
        String datetime = "" + Tools.getDateNew();
        String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        //城市编码
        String CityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");

        LogVisitUpdateinfos visitUpdateinfos = new LogVisitUpdateinfos();

        visitUpdateinfos.setAccount("" + account);
        visitUpdateinfos.setResult("0");
        visitUpdateinfos.setLeavetime(datetime);
        visitUpdateinfos.setSkiptime(datetime);
        visitUpdateinfos.setMobile("" + mobnum);
        visitUpdateinfos.setUserid(passportid);
        visitUpdateinfos.setReqobjectcode(reqObjectCode);
        visitUpdateinfos.setAdPositionObjectCode(adPositionObjectCode);
        if (!"".equals(CityCode))
            visitUpdateinfos.setAreacode("" + CityCode);

        ClientOptionLogTask.getInstance().execute(visitUpdateinfos);


        // The page-location update mirrors the visit update, using the same leave time, user id
        // and code.
        LogPagelocationUpdateinfos mLogPagelocationUpdateinfos = new LogPagelocationUpdateinfos();
        mLogPagelocationUpdateinfos.setUserid(passportid);
        mLogPagelocationUpdateinfos.setLeavetime(datetime);
        mLogPagelocationUpdateinfos.setReqobjectcode(reqObjectCode);
        ClientOptionLogTask.getInstance().execute(mLogPagelocationUpdateinfos);
    }

    /**
     * 更新访问日志列表
     */
    public static void updateVisitLoglist(Context context, List<String> reqObjectCode) {

        // Uses Tools.getDate rather than getDateNew, and every record built in the loop shares
        // this single value.
        String datetime = "" + Tools.getDate();

        String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        //城市编码
        String CityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");

        // Each code produces one visit update followed by one page-location record. An empty list
        // sends nothing, and a null list throws a NullPointerException at size().
        for (int i = 0; i < reqObjectCode.size(); i++) {

            LogVisitUpdateinfos visitUpdateinfos = new LogVisitUpdateinfos();

            visitUpdateinfos.setAccount("" + account);
            visitUpdateinfos.setResult("0");
            visitUpdateinfos.setLeavetime(datetime);
            visitUpdateinfos.setSkiptime(datetime);
            visitUpdateinfos.setMobile("" + mobnum);
            visitUpdateinfos.setUserid(passportid);
            visitUpdateinfos.setReqobjectcode("" + reqObjectCode.get(i));

            if (!"".equals(CityCode))
                visitUpdateinfos.setAreacode("" + CityCode);

            // The paired record here is a LogPagelocationinfos, not the LogPagelocationUpdateinfos
            // that updateEndVisitLog sends.
            LogPagelocationinfos mLogPagelocationinfos = new LogPagelocationinfos();
            mLogPagelocationinfos.setUserid(passportid);
            mLogPagelocationinfos.setLeavetime(datetime);
            mLogPagelocationinfos.setReqobjectcode("" + reqObjectCode.get(i));

            ClientOptionLogTask.getInstance().execute(visitUpdateinfos);
            ClientOptionLogTask.getInstance().execute(mLogPagelocationinfos);

        }

    }

    /**
     * 更新访问日志
     *
     * @param context
     * @param reqObjectCode
     */
    public static void updateVisitLogNoThread(Context context, List<String> reqObjectCode) {

        // Unlike updateVisitLoglist, the records are collected into two lists and written with one
        // helper call per list, without going through ClientOptionLogTask.
        String datetime = "" + Tools.getDateNew();

        String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        //城市编码
        String CityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
        List<LogVisitUpdateinfos> updatevisitinfoslist = new ArrayList<LogVisitUpdateinfos>();
        List<LogPagelocationinfos> updatepagelocationinfoslist = new ArrayList<LogPagelocationinfos>();

        for (int i = 0; i < reqObjectCode.size(); i++) {

            // The visit updates built here carry no user id, while the page-location records below
            // do.
            LogVisitUpdateinfos visitUpdateinfos = new LogVisitUpdateinfos();
            visitUpdateinfos.setAccount("" + account);
            visitUpdateinfos.setResult("0");
            visitUpdateinfos.setLeavetime(datetime);
            visitUpdateinfos.setSkiptime(datetime);
            visitUpdateinfos.setMobile("" + mobnum);
            visitUpdateinfos.setReqobjectcode("" + reqObjectCode.get(i));
            if (!"".equals(CityCode))
                visitUpdateinfos.setAreacode("" + CityCode);
            updatevisitinfoslist.add(visitUpdateinfos);

            LogPagelocationinfos mLogPagelocationinfos = new LogPagelocationinfos();
            mLogPagelocationinfos.setUserid(passportid);
            mLogPagelocationinfos.setLeavetime(datetime);
            mLogPagelocationinfos.setReqobjectcode("" + reqObjectCode.get(i));
            updatepagelocationinfoslist.add(mLogPagelocationinfos);
        }

        // Visit updates are written before the page-location updates, and the helper is fetched
        // with the caller's context for each call.
        ClientOptionLogHelper.getInstance(context).updateVisitByList(updatevisitinfoslist);
        ClientOptionLogHelper.getInstance(context).updatePageLocationByList(updatepagelocationinfoslist);
    }

    /**
     * 创建请求日志
     */
    public static LogClientresponseinfos addClientresponse() {
        // Start and end are the same instant. The caller keeps the returned record and passes it
        // to updateClientresponse when the request completes, which resets the end time and
        // computes the duration.
        Date datetimenow = DateTimeUtils.getDateTimeNow();
        LogClientresponseinfos clientresponseinfos = new LogClientresponseinfos();
        clientresponseinfos.setClientcode("android");
        clientresponseinfos.setClienttype("1");
        clientresponseinfos.setStarttime(datetimenow);
        clientresponseinfos.setEndtime(datetimenow);
        return clientresponseinfos;
    }

    /**
     * 更新请求日志
     */
    public static void updateClientresponse(LogClientresponseinfos logClientresponseinfos) {

        // A null record is ignored, so callers that never created one can still call this method.
        if (logClientresponseinfos != null) {

            logClientresponseinfos.setEndtime(DateTimeUtils.getDateTimeNow());
            // The duration comes from difDatetime between the stored start and the new end, using
            // mode 2, and is stored as text; a result of 1.5 becomes "1.5".
            double responsetime = DateTimeUtils.difDatetime(logClientresponseinfos.getStarttime(), logClientresponseinfos.getEndtime(), 2);
            logClientresponseinfos.setResponsetime("" + String.valueOf(responsetime));
            ClientOptionLogTask.getInstance().execute(logClientresponseinfos);
        }
    }

    /**
     * 分享
     */
    public static void AddShareLog(Context context, String resCode, String resName, String sharetype) {
        // Only the user id comes from settings. The caller supplies the resource and share type
        // codes listed below, and the portal type is fixed at "2".
        String datetime = "" + Tools.getDate();
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        LogShareinfos shareinfos = new LogShareinfos();
        shareinfos.setUserid(passportid);//用户ID
        shareinfos.setPortaltype("2");//分享渠道(1WEB，2：移动端，3：自媒体平台，5：智慧城市)
        shareinfos.setTerminaltype("0");//终端类型
        shareinfos.setSharetype(sharetype);//分享渠道/分享方式（1：短信，2：彩信，3：电子邮件，4：微信，5：微信朋友圈，6：微博，7：QQ空间,91:微信好友，92:QQ好友，93:QQ微博，98：其它，99：未知）
        shareinfos.setSharetime(datetime);//分享时间
        shareinfos.setRescode(resCode);//栏目(一级栏目、二级栏目、应用或资讯编码)
        shareinfos.setResname(resName);//资源名称
        ClientOptionLogTask.getInstance().execute(shareinfos);
    }

    /**
     * 广告点击
     */
    public static void AddMarketingLog(Context context, String marketingCode, String marketingName, String contactResults) {

        // The contact time is taken when this method is called, and contactResults is passed
        // through unchanged, so the caller picks the result code.
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        LogMarketinginfos mLogMarketinginfos = new LogMarketinginfos();
        mLogMarketinginfos.setContacttime("" + Tools.getDate());
        mLogMarketinginfos.setContactresults(contactResults);//操作结果（0：失败（建议用此结果存储具体错误码），1：成功，CLICK：点击，EXP：曝光）
        mLogMarketinginfos.setMarketingcode(marketingCode);//位置编码
        mLogMarketinginfos.setMarketingname(marketingName);//位置名称
        mLogMarketinginfos.setUserid(passportid);
        ClientOptionLogTask.getInstance().execute(mLogMarketinginfos);


    }

    /**
     * 历史应用日志
     */
    public static void addAppLog(Context context, String resCode, String resName, String resPriority, String resProvince, String providerId, String providerName,
                                 String operationType, String resVersion, String resDownload, String resUnloading, String apptype) {

        // A record missing its provider id or resource code is dropped before any time is read.
        // All other string arguments are passed through even if empty or null.
        if (TextUtils.isEmpty(providerId) || TextUtils.isEmpty(resCode))
            return;

        String datetime = "" + Tools.getDate();

        LogAppinfos mLogAppinfos = new LogAppinfos();
        mLogAppinfos.setResname(resName);
        mLogAppinfos.setRescode(resCode);
        mLogAppinfos.setRespriority(resPriority);
        mLogAppinfos.setResprovince(resProvince);
        mLogAppinfos.setProviderid(providerId);
        mLogAppinfos.setProvidername(providerName);
        mLogAppinfos.setOperationtype(operationType);
        mLogAppinfos.setOperationtime(datetime);
        mLogAppinfos.setResversion(resVersion);
        mLogAppinfos.setResdownload(resDownload);
        mLogAppinfos.setResunloading(resUnloading);
        mLogAppinfos.setApptype(apptype);
        ClientOptionLogTask.getInstance().execute(mLogAppinfos);
    }


    /**
     * 添加客户端错误
     */
    public static void addClientErrorLog() {
        // Only the client code, client type and time are recorded; no error detail is set here.
        String datetime = "" + Tools.getDate();
        LogClienterrorinfos mLogClienterrorinfos = new LogClienterrorinfos();
        mLogClienterrorinfos.setClientcode("android");
        mLogClienterrorinfos.setClienttype("1");
        mLogClienterrorinfos.setErrortime(datetime);
        ClientOptionLogTask.getInstance().execute(mLogClienterrorinfos);

    }

    /**
     * 切换城市
     *
     * @param context,switchtype,entercity,entertype
     */
    public static void addSwitchCity(Context context, String switchtype, String entercity, String entertype) {

        // The session id comes from the usessionid key rather than Sessionid, and the portal type
        // is "3" here instead of "2".
        String datetime = "" + Tools.getDate();
        String usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        LogCitySwitchInfos citySwitchInfos = new LogCitySwitchInfos();
        citySwitchInfos.setUserid(passportid);
        citySwitchInfos.setSessionid(usessionid);
        citySwitchInfos.setEntertime(datetime);
        citySwitchInfos.setSwitchtype(switchtype);
        citySwitchInfos.setEntercity(entercity);
        citySwitchInfos.setEntertype(entertype);
        citySwitchInfos.setVisittype("" + WifiUtils.getSwitchCityNetType(context));
        citySwitchInfos.setPortaltype("3");
        // Two time fields are set: entertime from Tools.getDate and switchdateime from
        // DateTimeUtils with format 4, both taken at call time.
        citySwitchInfos.setSwitchdateime(DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(), 4));

        ClientOptionLogTask.getInstance().execute(citySwitchInfos);
    }

    /**
     * 退出MainActivity销毁日志
     */
    public static void exitMainActivityLog(Context context, boolean isExitBySwithCity) {
        // Exiting for a city switch closes only the city manager page, through the task path. Any
        // other exit closes five fixed main-screen page codes in one batch through
        // updateVisitLogNoThread.
        if (isExitBySwithCity) {
            updateEndVisitLog(context, "切换城市" + "_" + "CityManagerActivity");
        } else {
            List<String> list = new ArrayList<String>();
            // Each code has the form label_ClassName, and it must equal the reqObjectCode used
            // when that page's visit was opened for the update to carry the same code.
            list.add("首页" + "_" + "WicityMainActivity");
            list.add("我的城市" + "_" + "MyCity");
            list.add("收藏" + "_" + "MyCollectView");
            list.add("推荐" + "_" + "RecommendPagerView");
            list.add("频道列表" + "_" + "Channel");
            updateVisitLogNoThread(context, list);
        }

    }

    /**
     * 手机端流量日志统计
     **/
    public static void addClientNetflow(Context context) {
        // The record is built first and validated afterwards, so nothing is sent unless every
        // required field is present.
        StreamAmountInfos netflowinfo = new StreamAmountInfos();
        String deviceId = "";
        String endTime = "" + Tools.getDate();
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");
        PhoneInfo pi = PhoneUtils.getPhoneInfo(context);
        int apn = 0;
        if (pi != null) {
            deviceId = pi.getDeviceid();
            // Only the phone info deviceid is used here, without the IMEI, IMSI or UUID fallback
            // of the visit methods, so an empty id later cancels the send.
            if ("null".equals(deviceId)) {
                deviceId = "";
            }
        }
        // The APN name maps to 1 for CMWAP, 2 for CMNET, 3 for WIFI and 0 for anything else.
        String apnname = Tools.getAPNType(context);
        if (apnname.equals("CMWAP")) {
            apn = 1;
        } else if (apnname.equals("CMNET")) {
            apn = 2;
        } else if (apnname.equals("WIFI")) {
            apn = 3;
        }
        String phoneModle = PhoneUtils.getPhoneMode();
        // Without a stored start_time, the start equals the end time, which gives a zero-length
        // interval.
        String startTime = PreferenceUtils.getInstance().getSettingStr("start_time", endTime);
        // Unlike the visit methods, citycode defaults to empty here, so a missing city code
        // suppresses the record.
        String cityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "");
        // The traffic value defaults to 0 when nothing is stored, and a value of 0 causes the
        // record to be dropped below.
        long netFlow = PreferenceUtils.getInstance().getSettingLong("network_netflow", 0);
        netflowinfo.setDeviceid(deviceId);
        netflowinfo.setAreacode(cityCode);
        netflowinfo.setUserid(passportid);
        netflowinfo.setPortaltype(2);//手机端填2
        netflowinfo.setOs("1");//操作系统版本
        netflowinfo.setApn("" + apn);//运营商网络
        netflowinfo.setModel(phoneModle);//手机型号
        netflowinfo.setNetflow(netFlow);//流量值
        netflowinfo.setStarttime(startTime);
        netflowinfo.setEndtime(endTime);

        // For example, a deviceid of "null" was reset to empty above, so the method returns
        // without executing. A netflow of 0 or less, or any empty field in this check, does the
        // same.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(phoneModle) || TextUtils.isEmpty(startTime) ||
                TextUtils.isEmpty(endTime) || (netFlow <= 0))
            return;
        ClientOptionLogTask.getInstance().execute(netflowinfo);
    }

    /**
     * 添加应用访问日志
     */
    public static void AddstartAppVisit(Context context, String res_Id, String portalType, int app_version,
                                        ArrayList<AppAccessRecord> accessRecords, int restype) {
        int[] screeninfo;
        int screen_Width, screen_Height;
        screen_Width = screen_Height = 0;
        // Same screen rule as AddstartVisit: with an array of two or fewer entries, the pixel
        // field becomes "0_0".
        screeninfo = PhoneUtils.getScreenInfo(context);
        if (screeninfo.length > 2) {
            screen_Width = screeninfo[0];
            screen_Height = screeninfo[1];
        }

        String deviceId = "";
        // Same device id fallback chain as AddstartVisit, ending in the stored deviceid_uuid
        // setting or an empty string.
        PhoneInfo pi = PhoneUtils.getPhoneInfo(context);
        if (pi != null) {
            deviceId = pi.getDeviceid();
            if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
                deviceId = pi.getImei();
                if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
                    deviceId = pi.getImsi();
                }
            }
        }

        if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceUtils.getInstance().getSettingStr("deviceid_uuid", "");
            if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId))
                deviceId = "";
        }

        //城市编码
        String CityCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
        String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        String passportid = PreferenceUtils.getInstance().getSettingStr("passportid", "");

        // One LogAppvisit is sent per access record, all sharing the device, user, screen and city
        // values computed above. An empty list sends nothing.
        for (int i = 0; i < accessRecords.size(); i++) {
            LogAppvisit appvisit = new LogAppvisit();
            appvisit.setAccount("" + account);
            appvisit.setApp_version("" + app_version);
            if (!"".equals(CityCode))
                appvisit.setArea_id("" + CityCode);
            appvisit.setDeviceid(deviceId);
            // Enter and leave time are both the record's access time formatted with mode 0, so
            // each record marks a single point in time.
            appvisit.setEntertime(DateTimeUtils.Datetime2String(accessRecords.get(i).getAccessTime(), 0));
            appvisit.setMobile(mobnum);
            appvisit.setNetworktype("" + WifiUtils.getNetType(context));//3g/wifi
            appvisit.setNetaccesstype("" + WifiUtils.getNetType(context));//3g/wifi
            appvisit.setOsversion(Tools.getOsVersion());
            appvisit.setPage(accessRecords.get(i).getPageName());
            appvisit.setPixel(screen_Width + "_" + screen_Height);
            appvisit.setPortaltype(portalType);//端类型
            appvisit.setRes_id(res_Id);
            appvisit.setUainfo("" + PhoneUtils.getShortUA());
            appvisit.setUatype("1");
            appvisit.setUser_id(passportid);
            // Reads the same Sessionid key as AddstartVisit, so app visits and page visits share a
            // session id.
            appvisit.setSessionid(PreferenceUtils.getInstance().getSettingStr("Sessionid", "session_id_default"));//sessionid
            appvisit.setLeavetime(DateTimeUtils.Datetime2String(accessRecords.get(i).getAccessTime(), 0));
            appvisit.setChannel_code(context.getString(R.string.channel_key));//渠道号
            // Same login rule as AddstartVisit: only a login name containing "@" sets the type tag
            // and the third-party account.
            if (PreferenceUtils.getInstance().getSettingBool("is_login", false)) {
                String num = PreferenceUtils.getInstance().getSettingStr("user_login_num", "");
                if (num.contains("@")) {
                    appvisit.setAccountTypeTag("1");
                    appvisit.setThirdCertificationAccount(num);
                }
            }
            appvisit.setChannel_code(context.getString(R.string.channel_key));//渠道号
            appvisit.setSrc_type(context.getString(R.string.channel_key));//推广ID
            // When Tools.getIMEI returns empty, a new random UUID is generated for each record, so
            // the records from one call can carry different IMEI values.
            if (StringUtil.isEmpty(Tools.getIMEI(context))) {
                appvisit.setImei(UUID.randomUUID() + "");//设备id
            } else {
                appvisit.setImei(Tools.getIMEI(context));//设备id
            }
            //添加lastjump字段
            appvisit.setLastjump(accessRecords.get(i).getLastjump());
            // The int restype is stored as text, so 3 becomes "3".
            appvisit.setRestype(String.valueOf(restype));
            //建立LogAppvisit
            ClientOptionLogTask.getInstance().execute(appvisit);
        }
    }

    /**
     * 应用收藏
     *
     * @param context
     * @param appid
     * @param opertype
     * @param operresult
     * @param status
     */
    public static void addConllectionsLog(Context context, String appid, int opertype, int operresult, int status) {
        // An empty or null appid drops the record before any other work.
        if (TextUtils.isEmpty(appid))
            return;

        String datetime = "" + Tools.getDate();

        LogCollecttion logCollecttion = new LogCollecttion();
        logCollecttion.setAppid(appid);

        String deviceId = "";
        PhoneInfo pi = PhoneUtils.getPhoneInfo(context);
        if (pi != null) {
            deviceId = pi.getDeviceid();
            // Only the literal "null" is cleared here, with no IMEI or UUID fallback, so the
            // device field may be empty.
            if ("null".equals(deviceId))
                deviceId = "";
        }
        logCollecttion.setDeviceID(deviceId);
        // The user id field is filled from the useraccount setting, unlike the passportid used by
        // the other methods.
        String passportid = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        logCollecttion.setMobile(mobnum);
        logCollecttion.setUserid(passportid);//用户ID
        logCollecttion.setOpertime(datetime);
        logCollecttion.setOpertype(opertype);//操作类型（0：收藏，1：取消收藏，2：分享）
        logCollecttion.setStatus(status);//操作结果(0：成功，-1 失败)
        // The status and operation result are passed through as the caller gave them.
        logCollecttion.setOperresult(operresult);
        ClientOptionLogTask.getInstance().execute(logCollecttion);
    }

    /**
     * 商品点击日志上报
     *
     * @param info
     */
    public static void addGoodsLog(GoodsInfo info) {
        // The GoodsInfo object itself is handed to the task with no fields added, so the caller
        // must fill it completely.
        ClientOptionLogTask.getInstance().execute(info);
    }
}
