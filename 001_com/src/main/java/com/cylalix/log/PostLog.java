/*
 * Turns one client operation log record into an XML request and posts it over HTTP. postData
 * checks the record's runtime type against a fixed chain of bean classes and hands it to the
 * matching single-record builder. If the result is non-empty, postData wraps it in a
 * clientoptlogsreq envelope and passes the text to postXML, which posts it asynchronously and
 * posts it again whenever the request fails. Each log type also has a builder overload that takes
 * a process id, loads every stored record for that id through ClientOptionLogHelper and joins one
 * element per record. Most field values go through ParseLogContent, so missing values become empty
 * elements rather than the text null.
 */
package com.cylalix.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.bean.ILogType;
import com.cylalix.bean.LogAppinfos;
import com.cylalix.bean.LogAppvisit;
import com.cylalix.bean.LogCitySwitchInfos;
import com.cylalix.bean.LogClienterrorinfos;
import com.cylalix.bean.LogClientresponseinfos;
import com.cylalix.bean.LogCollecttion;
import com.cylalix.bean.LogMarketinginfos;
import com.cylalix.bean.LogPagelocationinfos;
import com.cylalix.bean.LogShareinfos;
import com.cylalix.bean.LogVisitinfos;
import com.cylalix.bean.StreamAmountInfos;
import com.cylalix.db.ClientOptionLogHelper;
import com.cylalix.util.DateTimeUtils;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 上传日志
 */
public class PostLog {

    /**
     * 上传数据
     */
    public static void postData(Context context, ILogType optionLog) {
        // The request is built in two stages. The type-specific element text goes into sb_temp
        // first, and the envelope is built around it only when that text is non-empty. An
        // unrecognised record type, or a builder that returns nothing, therefore leads to no
        // network call.
        Log.e("abc", "正在准备上传日志");
        StringBuilder sb_temp = new StringBuilder();

        // The checks run top to bottom and the first match wins, so if one of these bean classes
        // extends another in the chain, the earlier branch decides which element is produced. A
        // null optionLog matches no instanceof test and falls through with an empty builder.
        if (optionLog instanceof LogClientresponseinfos) {
            sb_temp.append(getClientresponselist(context, (LogClientresponseinfos) optionLog));
        } else if (optionLog instanceof LogVisitinfos) {
            sb_temp.append(getVisitinfoslist(context, (LogVisitinfos) optionLog));
        } else if (optionLog instanceof LogPagelocationinfos) {
            sb_temp.append(getPageLocationlist(context, (LogPagelocationinfos) optionLog));
        } else if (optionLog instanceof LogAppinfos) {
            sb_temp.append(getAppInfolist(context, (LogAppinfos) optionLog));
        } else if (optionLog instanceof LogShareinfos) {
            sb_temp.append(getShareinfolist(context, (LogShareinfos) optionLog));
        } else if (optionLog instanceof LogMarketinginfos) {
            sb_temp.append(getMarkinginfolist(context, (LogMarketinginfos) optionLog));
        } else if (optionLog instanceof LogClienterrorinfos) {
            sb_temp.append(getClientErrorinfolist(context, (LogClienterrorinfos) optionLog));
        } else if (optionLog instanceof LogCitySwitchInfos) {
            sb_temp.append(getSwitchCityinfolist(context, (LogCitySwitchInfos) optionLog));
        } else if (optionLog instanceof StreamAmountInfos) {
            sb_temp.append(getClientNetflowinfolist(context, (StreamAmountInfos) optionLog));
        } else if (optionLog instanceof LogAppvisit) {
            sb_temp.append(getAppVisitlist(context, (LogAppvisit) optionLog));
        } else if (optionLog instanceof LogCollecttion) {
            sb_temp.append(getCollectioninfolist(context, (LogCollecttion) optionLog));
        }

        // TextUtils.isEmpty takes the StringBuilder as a CharSequence, so this is true exactly
        // when no builder appended anything.
        boolean ishasContent = true;
        if (TextUtils.isEmpty(sb_temp)) {

            ishasContent = false;
        }
        StringBuilder sb = new StringBuilder();
        if (ishasContent) {
            // The envelope holds a timestamp from Tools.getDate, the message name clientoptlogsreq
            // (postXML also sends it in the msgname header), empty result and resultdesc elements,
            // and the record element inside body.
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><root><timestamp>" + Tools.getDate()
                    + "</timestamp><msgname>clientoptlogsreq</msgname><result/><resultdesc/><body>");
            sb.append(sb_temp.toString());
            sb.append("</body></root>");
            Log.e("yellow", "正在准备上传日志---->" + sb.toString());
            // postXML returns as soon as the request is queued, so postData gets no success or
            // failure signal back.
            postXML(sb.toString());

        }
    }

    /**
     * Batch form for visit records. It loads every visit record stored for the given process id
     * and writes one visitinfos element per record, in list order. The field order and fallbacks
     * match the single-record overload below, except that this form writes no
     * ThirdCertificationAccount, AccountTypeTag or channel_code elements. A null or empty list
     * gives an empty string.
     */
    private static String getVisitinfoslist(Context context, int ProcId) {
        List<LogVisitinfos> mLogVisitinfoslist = ClientOptionLogHelper.getInstance(context).getVisitLoglist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mLogVisitinfoslist != null) {
            for (int i = 0; i < mLogVisitinfoslist.size(); i++) {
                sb.append("<visitinfos>");
                sb.append("<account>" + ParseLogContent(mLogVisitinfoslist.get(i).getAccount()) + "</account>");

                // A mobile value that contains an at sign is replaced by an empty string, so only
                // values without one reach the mobile element. getMobile is called on the raw
                // value before ParseLogContent runs, so a record reaching this point needs a
                // non-null mobile value.
                String mobile = "";
                if (mLogVisitinfoslist.get(i).getMobile().indexOf("@") == -1) {
                    mobile = mLogVisitinfoslist.get(i).getMobile();
                }
                sb.append("<mobile>" + ParseLogContent(mobile) + "</mobile>");
                sb.append("<portaltype>" + ParseLogContent(mLogVisitinfoslist.get(i).getPortaltype())
                        + "</portaltype>");
                sb.append("<deviceid>" + ParseLogContent(mLogVisitinfoslist.get(i).getDeviceid()) + "</deviceid>");
                sb.append("<reqtype>" + ParseLogContent(mLogVisitinfoslist.get(i).getReqtype()) + "</reqtype>");
                sb.append("<reqobjectcode>" + ParseLogContent(mLogVisitinfoslist.get(i).getReqobjectcode())
                        + "</reqobjectcode>");
                // entertime is kept in a local variable because the leave-time check below
                // compares against this normalised value.
                String entertime = ParseLogContent(mLogVisitinfoslist.get(i).getEntertime());
                sb.append("<entertime>" + entertime + "</entertime>");
                sb.append("<jumprange>" + ParseLogContent(mLogVisitinfoslist.get(i).getJumprange()) + "</jumprange>");
                sb.append("<innerjumptype>" + ParseLogContent(mLogVisitinfoslist.get(i).getInnerjumptype())
                        + "</innerjumptype>");
                sb.append("<innerjumpcode>" + ParseLogContent(mLogVisitinfoslist.get(i).getInnerjumpcode())
                        + "</innerjumpcode>");
                sb.append("<externjumpcode>" + ParseLogContent(mLogVisitinfoslist.get(i).getExternjumpcode())
                        + "</externjumpcode>");
                sb.append("<netaccesstype>" + ParseLogContent(mLogVisitinfoslist.get(i).getNetaccesstype())
                        + "</netaccesstype>");
                sb.append("<result>" + ParseLogContent(mLogVisitinfoslist.get(i).getResult()) + "</result>");
                // successid is written as the constant 1 for every record; it is not read from the
                // record.
                sb.append("<successid>1</successid>");
                sb.append("<pixel>" + ParseLogContent(mLogVisitinfoslist.get(i).getPixel()) + "</pixel>");
                sb.append("<uatype>" + ParseLogContent(mLogVisitinfoslist.get(i).getUatype()) + "</uatype>");
                String leavetime = ParseLogContent(mLogVisitinfoslist.get(i).getLeavetime());
                String skiptime = ParseLogContent(mLogVisitinfoslist.get(i).getSkiptime());
                String visittime = ParseLogContent(mLogVisitinfoslist.get(i).getVisittime());
                // When the leave and enter times are equal, the visit gets a fixed duration.
                // entertime is parsed with DateTimeUtils format 2, 500 milliseconds are added, and
                // the result is formatted with format 6. For example, a record whose entertime and
                // leavetime both hold T ends up with leavetime and skiptime set to T plus 500 ms
                // and visittime set to "500". Both times were normalised, so two missing times
                // also compare equal and reach the parse.
                if (leavetime.equals(entertime)) {
                    long endtime = DateTimeUtils.ConverToDate(entertime, 2).getTime() + 500;
                    leavetime = DateTimeUtils.Datetime2String(new Date(endtime), 6);
                    skiptime = leavetime;
                    visittime = "500";
                }
                sb.append("<leavetime>" + leavetime + "</leavetime>");
                sb.append("<skiptime>" + skiptime + "</skiptime>");
                sb.append("<visittime>" + visittime + "</visittime>");
                sb.append("<userid>" + ParseLogContent(mLogVisitinfoslist.get(i).getUserid()) + "</userid>");
                sb.append("<uainfo>" + ParseLogContent(mLogVisitinfoslist.get(i).getUainfo()) + "</uainfo>");
                String sessionid = ParseLogContent(mLogVisitinfoslist.get(i).getSessionid());
                // A blank or literal null session id is replaced by the value stored under the
                // Sessionid preference key, or by session_id_default when that key has no value.
                if (TextUtils.isEmpty(sessionid)) {
                    Log.e("TAG", "sessionid empty");
                    sessionid = PreferenceUtils.getInstance().getSettingStr("Sessionid",
                            "session_id_default");
                }
                sb.append("<sessionid>" + sessionid + "</sessionid>");
                sb.append("<lastjump>" + ParseLogContent(mLogVisitinfoslist.get(i).getLastjump()) + "</lastjump>");

                String adPositionObjectCode = mLogVisitinfoslist.get(i).getAdPositionObjectCode();
                // The ad position element is optional: it appears only for a non-empty code, and
                // its value is written without ParseLogContent.
                if (!TextUtils.isEmpty(adPositionObjectCode)) {
                    sb.append("<adpositionobjectcode>" + adPositionObjectCode + "</adpositionobjectcode>");
                }

                // The channel value starts as "0" and is replaced by the string stored under the
                // manifest meta-data key read below. Any exception from the package lookup, or
                // from a missing meta-data bundle, is swallowed and leaves "0". If the bundle
                // exists but lacks the key, getString yields null and ParseLogContent turns it
                // into an empty src_type.
                String channleKey = "0";
                try {
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    channleKey = bundle.getString("UMENG_CHANNEL");
                } catch (Exception e) {

                }
                sb.append("<src_type>" + ParseLogContent(channleKey) + "</src_type>");
                // imei is read from the device through Tools.getIMEI while the element is built;
                // it is not taken from the stored record.
                sb.append("<imei>" + ParseLogContent(Tools.getIMEI(context)) + "</imei>");
                // The area code falls back to the fixed code 440100 only when the raw getter
                // returns exactly the empty string. A raw null or "null" is blanked by
                // ParseLogContent but fails this equals check, so the element stays empty.
                String areacode = ParseLogContent(mLogVisitinfoslist.get(i).getAreacode());
                if("".equals(mLogVisitinfoslist.get(i).getAreacode())){
                    areacode = "440100";
                }
                sb.append("<areacode>" + areacode + "</areacode>");
                // portalversion is the fixed text ModernUI and clientversion is the installed
                // app's version name; neither comes from the record.
                sb.append("<portalversion>ModernUI</portalversion>");
                sb.append("<clientversion>" + Tools.getVersionName(context) + "</clientversion>");
                sb.append("</visitinfos>");
            }
        }
        return sb.toString();
    }

    /**
     * Single-record form called by postData. It follows the batch overload field for field and
     * adds three account and channel elements after src_type.
     */
    private static String getVisitinfoslist(Context context, LogVisitinfos mLogVisitinfoslist) {
        StringBuilder sb = new StringBuilder();
        sb.append("<visitinfos>");
        sb.append("<account>" + ParseLogContent(mLogVisitinfoslist.getAccount()) + "</account>");

        String mobile = "";
        if (mLogVisitinfoslist.getMobile().indexOf("@") == -1) {
            mobile = mLogVisitinfoslist.getMobile();
        }
        sb.append("<mobile>" + ParseLogContent(mobile) + "</mobile>");
        sb.append("<portaltype>" + ParseLogContent(mLogVisitinfoslist.getPortaltype()) + "</portaltype>");
        sb.append("<deviceid>" + ParseLogContent(mLogVisitinfoslist.getDeviceid()) + "</deviceid>");
        sb.append("<reqtype>" + ParseLogContent(mLogVisitinfoslist.getReqtype()) + "</reqtype>");
        sb.append("<reqobjectcode>" + ParseLogContent(mLogVisitinfoslist.getReqobjectcode()) + "</reqobjectcode>");
        String entertime = ParseLogContent(mLogVisitinfoslist.getEntertime());
        sb.append("<entertime>" + entertime + "</entertime>");
        sb.append("<jumprange>" + ParseLogContent(mLogVisitinfoslist.getJumprange()) + "</jumprange>");
        sb.append("<innerjumptype>" + ParseLogContent(mLogVisitinfoslist.getInnerjumptype()) + "</innerjumptype>");
        sb.append("<innerjumpcode>" + ParseLogContent(mLogVisitinfoslist.getInnerjumpcode()) + "</innerjumpcode>");
        sb.append("<externjumpcode>" + ParseLogContent(mLogVisitinfoslist.getExternjumpcode()) + "</externjumpcode>");
        sb.append("<netaccesstype>" + ParseLogContent(mLogVisitinfoslist.getNetaccesstype()) + "</netaccesstype>");
        sb.append("<result>" + ParseLogContent(mLogVisitinfoslist.getResult()) + "</result>");
        sb.append("<successid>1</successid>");
        sb.append("<pixel>" + ParseLogContent(mLogVisitinfoslist.getPixel()) + "</pixel>");
        sb.append("<uatype>" + ParseLogContent(mLogVisitinfoslist.getUatype()) + "</uatype>");
        String leavetime = ParseLogContent(mLogVisitinfoslist.getLeavetime());
        String skiptime = ParseLogContent(mLogVisitinfoslist.getSkiptime());
        String visittime = ParseLogContent(mLogVisitinfoslist.getVisittime());
        if (leavetime.equals(entertime)) {
            long endtime = DateTimeUtils.ConverToDate(entertime, 2).getTime() + 500;
            leavetime = DateTimeUtils.Datetime2String(new Date(endtime), 6);
            skiptime = leavetime;
            visittime = "500";
        }
        sb.append("<leavetime>" + leavetime + "</leavetime>");
        sb.append("<skiptime>" + skiptime + "</skiptime>");
        sb.append("<visittime>" + visittime + "</visittime>");
        sb.append("<userid>" + ParseLogContent(mLogVisitinfoslist.getUserid()) + "</userid>");
        sb.append("<uainfo>" + ParseLogContent(mLogVisitinfoslist.getUainfo()) + "</uainfo>");
        String sessionid = ParseLogContent(mLogVisitinfoslist.getSessionid());
        if (TextUtils.isEmpty(sessionid)) {
            Log.e("TAG", "sessionid empty");
            sessionid = PreferenceUtils.getInstance().getSettingStr("Sessionid",
                    "session_id_default");
        }
        sb.append("<sessionid>" + sessionid + "</sessionid>");
        sb.append("<lastjump>" + ParseLogContent(mLogVisitinfoslist.getLastjump()) + "</lastjump>");

        String adPositionObjectCode = mLogVisitinfoslist.getAdPositionObjectCode();
        if (!TextUtils.isEmpty(adPositionObjectCode)) {
            sb.append("<adpositionobjectcode>" + adPositionObjectCode + "</adpositionobjectcode>");
        }

        String channleKey = "0";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            channleKey = bundle.getString("UMENG_CHANNEL");
        } catch (Exception e) {

        }
        sb.append("<src_type>" + ParseLogContent(channleKey) + "</src_type>");
        // These three values are written exactly as the getters return them, without
        // ParseLogContent, so string concatenation renders a null as the text null.
        sb.append("<ThirdCertificationAccount>" + mLogVisitinfoslist.getThirdCertificationAccount()
                + "</ThirdCertificationAccount>");
        sb.append("<AccountTypeTag>" + mLogVisitinfoslist.getAccountTypeTag() + "</AccountTypeTag>");
        sb.append("<channel_code>" + mLogVisitinfoslist.getChannel_code() + "</channel_code>");
        sb.append("<imei>" + ParseLogContent(Tools.getIMEI(context)) + "</imei>");
        String areacode = ParseLogContent(mLogVisitinfoslist.getAreacode());
        if("".equals(mLogVisitinfoslist.getAreacode())){
            areacode = "440100";
        }
        sb.append("<areacode>" + areacode + "</areacode>");
        sb.append("<portalversion>ModernUI</portalversion>");
        sb.append("<clientversion>" + Tools.getVersionName(context) + "</clientversion>");
        sb.append("</visitinfos>");
        return sb.toString();
    }

    /**
     * Batch form for page location records. It queries the helper by process id and writes one
     * pagelocationinfos element per record with pagecode, userid, entertime and leavetime. A null
     * or empty list yields an empty string.
     */
    private static String getPageLocationlist(Context context, int ProcId) {
        List<LogPagelocationinfos> mLogPagelocationinfoslist = ClientOptionLogHelper.getInstance(context)
                .getPagelocationLoglist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mLogPagelocationinfoslist != null) {
            for (int i = 0; i < mLogPagelocationinfoslist.size(); i++) {
                sb.append("<pagelocationinfos>");
                sb.append("<pagecode>" + ParseLogContent(mLogPagelocationinfoslist.get(i).getPagecode()) + "</pagecode>");
                sb.append("<userid>" + ParseLogContent(mLogPagelocationinfoslist.get(i).getUserid()) + "</userid>");
                sb.append("<entertime>" + ParseLogContent(mLogPagelocationinfoslist.get(i).getEntertime())
                        + "</entertime>");
                sb.append("<leavetime>" + ParseLogContent(mLogPagelocationinfoslist.get(i).getLeavetime())
                        + "</leavetime>");
                sb.append("</pagelocationinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record form. Each child element is built as its own string and the four are joined
     * inside one pagelocationinfos element, giving the same output as one pass of the batch loop.
     */
    private static String getPageLocationlist(Context context, LogPagelocationinfos mLogPagelocationinfoslist) {
        StringBuilder sb = new StringBuilder();
        String pageCode = "<pagecode>" + ParseLogContent(mLogPagelocationinfoslist.getPagecode()) + "</pagecode>";
        String userId = "<userid>" + ParseLogContent(mLogPagelocationinfoslist.getUserid()) + "</userid>";
        String enterTime = "<entertime>" + ParseLogContent(mLogPagelocationinfoslist.getEntertime()) + "</entertime>";
        String leaveTime = "<leavetime>" + ParseLogContent(mLogPagelocationinfoslist.getLeavetime()) + "</leavetime>";
        sb.append("<pagelocationinfos>" + pageCode + userId + enterTime + leaveTime + "</pagelocationinfos>");

        return sb.toString();

    }

    /**
     * Batch form for client response records: one clientresponseinfos element per stored record
     * for the process id, holding client code, client type and response time.
     */
    private static String getClientresponselist(Context context, int ProcId) {
        List<LogClientresponseinfos> mLogClientresponseinfoslist = ClientOptionLogHelper.getInstance(context)
                .getClientresponseinfoslist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mLogClientresponseinfoslist != null) {
            for (int i = 0; i < mLogClientresponseinfoslist.size(); i++) {
                sb.append("<clientresponseinfos>");
                sb.append("<clientcode>"
                        + ParseLogContent(mLogClientresponseinfoslist.get(i).getClientcode())
                        + "</clientcode>");
                sb.append("<clienttype>" + ParseLogContent(mLogClientresponseinfoslist.get(i).getClienttype())
                        + "</clienttype>");
                sb.append("<responsetime>" + ParseLogContent(mLogClientresponseinfoslist.get(i).getResponsetime())
                        + "</responsetime>");
                sb.append("</clientresponseinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record counterpart of the method above. It builds the three child elements separately
     * and joins them in the same order.
     */
    private static String getClientresponselist(Context context, LogClientresponseinfos mLogClientresponseinfoslist) {
        StringBuilder sb = new StringBuilder();
        String clientCode = "<clientcode>" + ParseLogContent(mLogClientresponseinfoslist.getClientcode())
                + "</clientcode>";
        String clientType = "<clienttype>" + ParseLogContent(mLogClientresponseinfoslist.getClienttype())
                + "</clienttype>";
        String responseTime = "<responsetime>" + ParseLogContent(mLogClientresponseinfoslist.getResponsetime())
                + "</responsetime>";
        sb.append("<clientresponseinfos>" + clientCode + clientType + responseTime + "</clientresponseinfos>");

        return sb.toString();

    }

    /**
     * Batch form for app resource records. Each stored record gets twelve child elements, from
     * rescode through apptype, in a fixed order that the single-record form repeats.
     */
    private static String getAppInfolist(Context context, int ProcId) {
        List<LogAppinfos> mAppInfoslist = ClientOptionLogHelper.getInstance(context).getAppinfolist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mAppInfoslist != null) {
            for (int i = 0; i < mAppInfoslist.size(); i++) {
                sb.append("<appinfos>");
                sb.append("<rescode>" + ParseLogContent(mAppInfoslist.get(i).getRescode()) + "</rescode>");
                sb.append("<resname>" + ParseLogContent(mAppInfoslist.get(i).getResname()) + "</resname>");
                sb.append("<respriority>" + ParseLogContent(mAppInfoslist.get(i).getRespriority()) + "</respriority>");
                sb.append("<resprovince>" + ParseLogContent(mAppInfoslist.get(i).getResprovince()) + "</resprovince>");
                sb.append("<providerid>" + ParseLogContent(mAppInfoslist.get(i).getProviderid()) + "</providerid>");
                sb.append("<providername>" + ParseLogContent(mAppInfoslist.get(i).getProvidername())
                        + "</providername>");
                sb.append("<operationtype>" + ParseLogContent(mAppInfoslist.get(i).getOperationtype())
                        + "</operationtype>");
                sb.append("<operationtime>" + ParseLogContent(mAppInfoslist.get(i).getOperationtime())
                        + "</operationtime>");
                sb.append("<resversion>" + ParseLogContent(mAppInfoslist.get(i).getResversion()) + "</resversion>");
                sb.append("<resdownload>" + ParseLogContent(mAppInfoslist.get(i).getResdownload()) + "</resdownload>");
                sb.append("<resunloading>" + ParseLogContent(mAppInfoslist.get(i).getResunloading()) + "</resunloading>");
                sb.append("<apptype>" + ParseLogContent(mAppInfoslist.get(i).getApptype()) + "</apptype>");
                sb.append("</appinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Builds the same twelve elements as the batch form and joins them in the same order inside
     * one appinfos element.
     */
    private static String getAppInfolist(Context context, LogAppinfos mAppInfosList) {
        StringBuilder sb = new StringBuilder();
        String resCode = "<rescode>" + ParseLogContent(mAppInfosList.getRescode()) + "</rescode>";
        String resName = "<resname>" + ParseLogContent(mAppInfosList.getResname()) + "</resname>";
        String resPriority = "<respriority>" + ParseLogContent(mAppInfosList.getRespriority()) + "</respriority>";
        String resProvince = "<resprovince>" + ParseLogContent(mAppInfosList.getResprovince()) + "</resprovince>";
        String providerId = "<providerid>" + ParseLogContent(mAppInfosList.getProviderid()) + "</providerid>";
        String providerName = "<providername>" + ParseLogContent(mAppInfosList.getProvidername()) + "</providername>";
        String operationType = "<operationtype>" + ParseLogContent(mAppInfosList.getOperationtype()) + "</operationtype>";
        String operationTime = "<operationtime>" + ParseLogContent(mAppInfosList.getOperationtime()) + "</operationtime>";
        String resVersion = "<resversion>" + ParseLogContent(mAppInfosList.getResversion()) + "</resversion>";
        String resDownload = "<resdownload>" + ParseLogContent(mAppInfosList.getResdownload()) + "</resdownload>";
        String resUnloading = "<resunloading>" + ParseLogContent(mAppInfosList.getResunloading()) + "</resunloading>";
        String appType = "<apptype>" + ParseLogContent(mAppInfosList.getApptype()) + "</apptype>";
        sb.append("<appinfos>" + resCode + resName + resPriority + resProvince + providerId + providerName + operationType
                + operationTime + resVersion + resDownload + resUnloading + appType + "</appinfos>");

        return sb.toString();

    }

    /**
     * Batch form for share records. Each stored record gives one shareinfos element, ending with
     * the fixed portalversion ModernUI element, which is not read from the record.
     */
    private static String getShareinfolist(Context context, int ProcId) {
        List<LogShareinfos> mShareInfoslist = ClientOptionLogHelper.getInstance(context).getShareinfolist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mShareInfoslist != null) {
            for (int i = 0; i < mShareInfoslist.size(); i++) {
                sb.append("<shareinfos>");
                sb.append("<userid>" + ParseLogContent(mShareInfoslist.get(i).getUserid()) + "</userid>");
                sb.append("<portaltype>" + ParseLogContent(mShareInfoslist.get(i).getPortaltype()) + "</portaltype>");
                sb.append("<terminaltype>" + ParseLogContent(mShareInfoslist.get(i).getTerminaltype())
                        + "</terminaltype>");
                sb.append("<rescode>" + ParseLogContent(mShareInfoslist.get(i).getRescode()) + "</rescode>");
                sb.append("<resname>" + ParseLogContent(mShareInfoslist.get(i).getResname()) + "</resname>");
                sb.append("<sharetime>" + ParseLogContent(mShareInfoslist.get(i).getSharetime()) + "</sharetime>");
                sb.append("<sharetype>" + ParseLogContent(mShareInfoslist.get(i).getSharetype()) + "</sharetype>");
                sb.append("<portalversion>ModernUI</portalversion>");
                sb.append("</shareinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record share builder. Seven record fields go through ParseLogContent, and the
     * constant portalversion element is added inside the closing literal.
     */
    private static String getShareinfolist(Context context, LogShareinfos mShareInfoslist) {
        StringBuilder sb = new StringBuilder();
        String userId = "<userid>" + ParseLogContent(mShareInfoslist.getUserid()) + "</userid>";
        String portalType = "<portaltype>" + ParseLogContent(mShareInfoslist.getPortaltype()) + "</portaltype>";
        String terminalType = "<terminaltype>" + ParseLogContent(mShareInfoslist.getTerminaltype()) + "</terminaltype>";
        String resCode = "<rescode>" + ParseLogContent(mShareInfoslist.getRescode()) + "</rescode>";
        String resName = "<resname>" + ParseLogContent(mShareInfoslist.getResname()) + "</resname>";
        String shareTime = "<sharetime>" + ParseLogContent(mShareInfoslist.getSharetime()) + "</sharetime>";
        String shareType = "<sharetype>" + ParseLogContent(mShareInfoslist.getSharetype()) + "</sharetype>";
        sb.append("<shareinfos>" + userId + portalType + terminalType + resCode + resName + shareTime + shareType
                + "<portalversion>ModernUI</portalversion></shareinfos>");

        return sb.toString();

    }

    /**
     * Batch form for marketing contact records. Each stored record gives one marketinginfos
     * element with code, name, user id, contact time and contact results.
     */
    private static String getMarkinginfolist(Context context, int ProcId) {
        List<LogMarketinginfos> mMarkinginfoslist = ClientOptionLogHelper.getInstance(context).getMarkinginfolist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mMarkinginfoslist != null) {
            for (int i = 0; i < mMarkinginfoslist.size(); i++) {
                sb.append("<marketinginfos>");
                sb.append("<marketingcode>" + ParseLogContent(mMarkinginfoslist.get(i).getMarketingcode())
                        + "</marketingcode>");
                sb.append("<marketingname>" + ParseLogContent(mMarkinginfoslist.get(i).getMarketingname())
                        + "</marketingname>");
                sb.append("<userid>" + ParseLogContent(mMarkinginfoslist.get(i).getUserid()) + "</userid>");
                sb.append("<contacttime>" + ParseLogContent(mMarkinginfoslist.get(i).getContacttime())
                        + "</contacttime>");
                sb.append("<contactresults>" + ParseLogContent(mMarkinginfoslist.get(i).getContactresults())
                        + "</contactresults>");
                sb.append("</marketinginfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record marketing builder that writes the same five child elements in the same order
     * as the batch form.
     */
    private static String getMarkinginfolist(Context context, LogMarketinginfos mMarkinginfoslist) {
        StringBuilder sb = new StringBuilder();
        String marketingCode = "<marketingcode>" + ParseLogContent(mMarkinginfoslist.getMarketingcode())
                + "</marketingcode>";
        String marketingName = "<marketingname>" + ParseLogContent(mMarkinginfoslist.getMarketingname())
                + "</marketingname>";
        String userId = "<userid>" + ParseLogContent(mMarkinginfoslist.getUserid()) + "</userid>";
        String contactTime = "<contacttime>" + ParseLogContent(mMarkinginfoslist.getContacttime()) + "</contacttime>";
        String contactResults = "<contactresults>" + ParseLogContent(mMarkinginfoslist.getContactresults())
                + "</contactresults>";
        sb.append("<marketinginfos>" + marketingCode + marketingName + userId + contactTime + contactResults
                + "</marketinginfos>");

        return sb.toString();

    }

    /**
     * Batch form for client error records. Each stored record for the process id becomes a
     * clienterrorinfos element with client code, client type and error time.
     */
    private static String getClientErrorinfolist(Context context, int ProcId) {
        List<LogClienterrorinfos> mClientErrorinfoslist = ClientOptionLogHelper.getInstance(context).getClientErrorinfolist(
                ProcId);
        StringBuilder sb = new StringBuilder();
        if (mClientErrorinfoslist != null) {
            for (int i = 0; i < mClientErrorinfoslist.size(); i++) {
                sb.append("<clienterrorinfos>");
                sb.append("<clientcode>" + ParseLogContent(mClientErrorinfoslist.get(i).getClientcode())
                        + "</clientcode>");
                sb.append("<clienttype>" + ParseLogContent(mClientErrorinfoslist.get(i).getClienttype())
                        + "</clienttype>");
                sb.append("<errortime>" + ParseLogContent(mClientErrorinfoslist.get(i).getErrortime()) + "</errortime>");
                sb.append("</clienterrorinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record client error builder; its output matches one pass of the batch loop.
     */
    private static String getClientErrorinfolist(Context context, LogClienterrorinfos mClientErrorinfoslist) {
        StringBuilder sb = new StringBuilder();
        String clientCode = "<clientcode>" + ParseLogContent(mClientErrorinfoslist.getClientcode()) + "</clientcode>";
        String clientType = "<clienttype>" + ParseLogContent(mClientErrorinfoslist.getClienttype()) + "</clienttype>";
        String errorTime = "<errortime>" + ParseLogContent(mClientErrorinfoslist.getErrortime()) + "</errortime>";
        sb.append("<clienterrorinfos>" + clientCode + clientType + errorTime + "</clienterrorinfos>");

        return sb.toString();

    }

    /**
     * Batch form for city switch records. Each record gives a cityswitchinfos element with eight
     * children, starting with userid and sessionid. Unlike the visit builders, an empty session id
     * is written empty here, with no fallback from preferences.
     */
    private static String getSwitchCityinfolist(Context context, int ProcId) {
        List<LogCitySwitchInfos> mSwitchCityinfoslist = ClientOptionLogHelper.getInstance(context).getSwitchCityinfolist(
                ProcId);
        StringBuilder sb = new StringBuilder();
        if (mSwitchCityinfoslist != null) {
            for (int i = 0; i < mSwitchCityinfoslist.size(); i++) {
                sb.append("<cityswitchinfos>");
                sb.append("<userid>" + ParseLogContent(mSwitchCityinfoslist.get(i).getUserid()) + "</userid>");
                sb.append("<sessionid>" + ParseLogContent(mSwitchCityinfoslist.get(i).getSessionid()) + "</sessionid>");
                sb.append("<entertime>" + ParseLogContent(mSwitchCityinfoslist.get(i).getEntertime()) + "</entertime>");
                sb.append("<switchtype>" + ParseLogContent(mSwitchCityinfoslist.get(i).getSwitchtype()) + "</switchtype>");
                sb.append("<entercity>" + ParseLogContent(mSwitchCityinfoslist.get(i).getEntercity()) + "</entercity>");
                sb.append("<entertype>" + ParseLogContent(mSwitchCityinfoslist.get(i).getEntertype()) + "</entertype>");
                sb.append("<visittype>" + ParseLogContent(mSwitchCityinfoslist.get(i).getVisittype()) + "</visittype>");
                sb.append("<portaltype>" + ParseLogContent(mSwitchCityinfoslist.get(i).getPortaltype()) + "</portaltype>");
                sb.append("</cityswitchinfos>");
            }

        }

        return sb.toString();

    }

    /**
     * Single-record city switch builder that writes the same eight children in the same order as
     * the batch form.
     */
    private static String getSwitchCityinfolist(Context context, LogCitySwitchInfos mSwitchCityinfoslist) {
        StringBuilder sb = new StringBuilder();
        String userId = "<userid>" + ParseLogContent(mSwitchCityinfoslist.getUserid()) + "</userid>";
        String sessionId = "<sessionid>" + ParseLogContent(mSwitchCityinfoslist.getSessionid()) + "</sessionid>";
        String enterTime = "<entertime>" + ParseLogContent(mSwitchCityinfoslist.getEntertime()) + "</entertime>";
        String switchType = "<switchtype>" + ParseLogContent(mSwitchCityinfoslist.getSwitchtype()) + "</switchtype>";
        String enterCity = "<entercity>" + ParseLogContent(mSwitchCityinfoslist.getEntercity()) + "</entercity>";
        String enterType = "<entertype>" + ParseLogContent(mSwitchCityinfoslist.getEntertype()) + "</entertype>";
        String visitType = "<visittype>" + ParseLogContent(mSwitchCityinfoslist.getVisittype()) + "</visittype>";
        String portalType = "<portaltype>" + ParseLogContent(mSwitchCityinfoslist.getPortaltype()) + "</portaltype>";
        sb.append("<cityswitchinfos>" + userId + sessionId + enterTime + switchType + enterCity + enterType + visitType
                + portalType + "</cityswitchinfos>");

        return sb.toString();

    }

    /**
     * Sends the finished XML body as an asynchronous POST. A new FinalHttp client is created on
     * every call, so each attempt, including every re-post after a failure, starts with fresh
     * headers and retry settings.
     */
    private static void postXML(final String info) {
        FinalHttp finalHttp = new FinalHttp();
        // Sets the client's request execution retry count to 3. These retries happen inside the
        // client and are separate from the re-post done in onFailure below.
        finalHttp.configRequestExecutionRetryCount(3);
        Map<String, String> headMap = new HashMap<String, String>();
        // Fixed routing and version headers are sent with every request. Connection close asks the
        // server to drop the connection after the response, and msgname carries the same
        // clientoptlogsreq value as the envelope's msgname element.
        headMap.put("Connection", "close");
        headMap.put("msgname", "clientoptlogsreq");
        headMap.put("msgversion", "1.0.0");
        headMap.put("transactionid", "20029");
        headMap.put("sendareacode", "000002");
        headMap.put("sendaddress", "00010");
        headMap.put("recvareacode", "000002");
        headMap.put("recvaddress", "00011");
        headMap.put("versioncode", "1000");
        headMap.put("versionos", "android");
        finalHttp.addHeader(headMap);
        try {
            // The body is encoded as UTF-8, which matches the encoding declared in the XML prolog,
            // and is sent with the text/xml content type. The call only queues the request; the
            // outcome arrives through the callback.
            finalHttp.post("https://logs.example/client/service/rpc", new StringEntity(info, "utf-8"), "text/xml",
                    new AjaxCallBack<Object>() {

                @Override
                public void onSuccess(Object t) {
                    // Success is only logged. The response object is not examined, so any result
                    // code the server puts in it has no effect here.
                    Log.e("yellow", "success----->" + t);
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // Every failure leads to the same body being posted again, whatever errorNo or
                    // strMsg report.
                    Log.e("yellow", "fail----->" + strMsg);
                    super.onFailure(t, errorNo, strMsg);
                    // The anonymous callback captures info, and the re-post reuses it unchanged
                    // through a brand-new postXML call. That call can fail and re-post in turn, so
                    // posting repeats for as long as attempts fail.
                    postXML(info);
                }

            });
        } catch (UnsupportedCharsetException e) {
            // If building the UTF-8 entity throws UnsupportedCharsetException, postXML is called
            // again with the same text before the stack trace is printed.
            postXML(info);
            e.printStackTrace();
        }
    }

    /**
     * 检测内容是否为NULL
     */
    public static String ParseLogContent(String log) {
        // Normalises a field value. null, the empty string and the literal text null all become
        // the empty string, and every other value comes back unchanged, including text that is
        // only whitespace. For example, a null object joined with an empty string gives "null",
        // and this method returns "" for it.
        if ("null".equals(log) || TextUtils.isEmpty(log)) {

            return "";
        } else {

            return log;
        }
    }

    /**
     * @return 获取流量上报日志信息
     */
    private static String getClientNetflowinfolist(Context context, int ProcId) {
        // Batch form for network traffic records. It loads the records for the process id and
        // writes one netflowinfos element per non-null record, with device, area, user, portal
        // type, APN, OS, model, traffic amount, and start and end times.
        List<StreamAmountInfos> netflowInfoList = ClientOptionLogHelper.getInstance(context).getClientNetflowlist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (netflowInfoList != null) {
            for (int i = 0; i < netflowInfoList.size(); i++) {
                StreamAmountInfos infos = netflowInfoList.get(i);
                // Null entries in the list are skipped rather than written as empty elements, so
                // the number of elements can be lower than the list size.
                if (infos != null) {
                    sb.append("<netflowinfos>");
                    sb.append("<deviceid>" + ParseLogContent(netflowInfoList.get(i).getDeviceid()) + "</deviceid>");
                    sb.append("<areacode>" + ParseLogContent(netflowInfoList.get(i).getAreacode()) + "</areacode>");
                    sb.append("<userid>" + ParseLogContent(netflowInfoList.get(i).getUserid()) + "</userid>");
                    // Adding an empty string turns a non-string value into text. If the getter
                    // returns a null reference the text is "null", which ParseLogContent maps to
                    // an empty element.
                    sb.append("<portaltype>" + ParseLogContent(netflowInfoList.get(i).getPortaltype() + "")
                            + "</portaltype>");
                    sb.append("<apn>" + ParseLogContent(netflowInfoList.get(i).getApn()) + "</apn>");
                    sb.append("<os>" + ParseLogContent(netflowInfoList.get(i).getOs()) + "</os>");
                    sb.append("<model>" + ParseLogContent(netflowInfoList.get(i).getModel()) + "</model>");
                    sb.append("<netflow>" + ParseLogContent(netflowInfoList.get(i).getNetflow() + "") + "</netflow>");
                    sb.append("<starttime>" + ParseLogContent(netflowInfoList.get(i).getStarttime()) + "</starttime>");
                    sb.append("<endtime>" + ParseLogContent(netflowInfoList.get(i).getEndtime()) + "</endtime>");
                    sb.append("</netflowinfos>");
                }

            }

        }

        return sb.toString();

    }

    /**
     * Single-record traffic builder that produces the same ten child elements as one pass of the
     * batch loop.
     */
    private static String getClientNetflowinfolist(Context context, StreamAmountInfos netflowInfoList) {
        StringBuilder sb = new StringBuilder();
        String deviceId = "<deviceid>" + ParseLogContent(netflowInfoList.getDeviceid()) + "</deviceid>";
        String areaCode = "<areacode>" + ParseLogContent(netflowInfoList.getAreacode()) + "</areacode>";
        String userId = "<userid>" + ParseLogContent(netflowInfoList.getUserid()) + "</userid>";
        String portalType = "<portaltype>" + ParseLogContent(netflowInfoList.getPortaltype() + "") + "</portaltype>";
        String apn = "<apn>" + ParseLogContent(netflowInfoList.getApn()) + "</apn>";
        String os = "<os>" + ParseLogContent(netflowInfoList.getOs()) + "</os>";
        String model = "<model>" + ParseLogContent(netflowInfoList.getModel()) + "</model>";
        String netflow = "<netflow>" + ParseLogContent(netflowInfoList.getNetflow() + "") + "</netflow>";
        String startTime = "<starttime>" + ParseLogContent(netflowInfoList.getStarttime()) + "</starttime>";
        String endTime = "<endtime>" + ParseLogContent(netflowInfoList.getEndtime()) + "</endtime>";
        sb.append("<netflowinfos>" + deviceId + areaCode + userId + portalType + apn + os + model + netflow + startTime + endTime
                + "</netflowinfos>");

        return sb.toString();

    }

    /**
     * Batch form for app visit records; its boxed Integer process id is passed straight to the
     * helper. Each record becomes an appvisit element that starts with account, mobile and portal
     * type and ends with res_type. The mobile value here skips the at-sign filter used by the
     * visitinfos builders.
     */
    private static String getAppVisitlist(Context context, Integer ProcId) {
        List<LogAppvisit> mLogVisitinfoslist = ClientOptionLogHelper.getInstance(context).getAppvisit(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mLogVisitinfoslist != null) {
            for (int i = 0; i < mLogVisitinfoslist.size(); i++) {
                sb.append("<appvisit>");
                sb.append("<account>" + ParseLogContent(mLogVisitinfoslist.get(i).getAccount()) + "</account>");
                sb.append("<mobile>" + ParseLogContent(mLogVisitinfoslist.get(i).getMobile()) + "</mobile>");
                sb.append("<portaltype>" + ParseLogContent(mLogVisitinfoslist.get(i).getPortaltype()) + "</portaltype>");
                // page starts as null so that, if encoding fails, ParseLogContent writes an empty
                // page element.
                String page = null;
                try {
                    // The page value is URL-encoded as UTF-8, so slashes, ampersands and spaces
                    // reach the XML encoded; for example a space becomes a plus sign and an
                    // ampersand becomes %26.
                    page = URLEncoder.encode(mLogVisitinfoslist.get(i).getPage(),"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("<page>" + ParseLogContent(page) + "</page>");
                sb.append("<res_id>" + ParseLogContent(mLogVisitinfoslist.get(i).getRes_id()) + "</res_id>");
                sb.append("<deviceid>" + ParseLogContent(mLogVisitinfoslist.get(i).getDeviceid()) + "</deviceid>");

                sb.append("<entertime>" + ParseLogContent(mLogVisitinfoslist.get(i).getEntertime()) + "</entertime>");
                sb.append("<netaccesstype>" + ParseLogContent(mLogVisitinfoslist.get(i).getNetaccesstype() + "") + "</netaccesstype>");
                sb.append("<networktype>" + ParseLogContent(mLogVisitinfoslist.get(i).getNetworktype()) + "</networktype>");
                sb.append("<pixel>" + ParseLogContent(mLogVisitinfoslist.get(i).getPixel()) + "</pixel>");
                sb.append("<uatype>" + ParseLogContent(mLogVisitinfoslist.get(i).getUatype()) + "</uatype>");
                sb.append("<user_id>" + ParseLogContent(mLogVisitinfoslist.get(i).getUser_id()) + "</user_id>");
                sb.append("<uainfo>" + ParseLogContent(mLogVisitinfoslist.get(i).getUainfo()) + "</uainfo>");
                sb.append("<area_id>" + ParseLogContent(mLogVisitinfoslist.get(i).getArea_id()) + "</area_id>");
                sb.append("<app_version>" + ParseLogContent(mLogVisitinfoslist.get(i).getApp_version()) + "</app_version>");
                sb.append("<osversion>" + ParseLogContent(mLogVisitinfoslist.get(i).getOsversion()) + "</osversion>");
                sb.append("<sessionid>" + ParseLogContent(mLogVisitinfoslist.get(i).getSessionid()) + "</sessionid>");
                sb.append("<lastjump>" + ParseLogContent(mLogVisitinfoslist.get(i).getLastjump()) + "</lastjump>");
                // The client version and the fixed ModernUI portal version come from the app, not
                // from the stored record.
                sb.append("<clientversion>" + ParseLogContent(Tools.getVersionName(context)) + "</clientversion>");
                sb.append("<portalversion>ModernUI</portalversion>");
                sb.append("<res_type>" + ParseLogContent(mLogVisitinfoslist.get(i).getRestype()) + "</res_type>");
                sb.append("</appvisit>");

            }

        }
        return sb.toString();
    }

    /**
     * Single-record app visit builder called by postData. A null record yields an empty string.
     * Compared with the batch form, it also writes src_type, ThirdCertificationAccount,
     * AccountTypeTag, channel_code and imei, all read from the record.
     */
    private static String getAppVisitlist(Context context, LogAppvisit mLogVisitinfoslist) {
        StringBuilder sb = new StringBuilder();
        if (mLogVisitinfoslist != null) {
            sb.append("<appvisit>");
            sb.append("<account>" + ParseLogContent(mLogVisitinfoslist.getAccount()) + "</account>");
            sb.append("<mobile>" + ParseLogContent(mLogVisitinfoslist.getMobile()) + "</mobile>");
            sb.append("<portaltype>" + ParseLogContent(mLogVisitinfoslist.getPortaltype()) + "</portaltype>");
            String page = null;
            try {
                page = URLEncoder.encode(mLogVisitinfoslist.getPage(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("<page>" + ParseLogContent(page) + "</page>");
            sb.append("<res_id>" + ParseLogContent(mLogVisitinfoslist.getRes_id()) + "</res_id>");
            sb.append("<deviceid>" + ParseLogContent(mLogVisitinfoslist.getDeviceid()) + "</deviceid>");
            sb.append("<entertime>" + ParseLogContent(mLogVisitinfoslist.getEntertime()) + "</entertime>");
            sb.append("<netaccesstype>" + ParseLogContent(mLogVisitinfoslist.getNetaccesstype() + "") + "</netaccesstype>");
            sb.append("<networktype>" + ParseLogContent(mLogVisitinfoslist.getNetworktype()) + "</networktype>");
            sb.append("<pixel>" + ParseLogContent(mLogVisitinfoslist.getPixel()) + "</pixel>");
            sb.append("<uatype>" + ParseLogContent(mLogVisitinfoslist.getUatype()) + "</uatype>");
            sb.append("<user_id>" + ParseLogContent(mLogVisitinfoslist.getUser_id()) + "</user_id>");
            sb.append("<uainfo>" + ParseLogContent(mLogVisitinfoslist.getUainfo()) + "</uainfo>");
            sb.append("<area_id>" + ParseLogContent(mLogVisitinfoslist.getArea_id()) + "</area_id>");
            sb.append("<app_version>" + ParseLogContent(mLogVisitinfoslist.getApp_version()) + "</app_version>");
            sb.append("<osversion>" + ParseLogContent(mLogVisitinfoslist.getOsversion()) + "</osversion>");
            sb.append("<sessionid>" + ParseLogContent(mLogVisitinfoslist.getSessionid()) + "</sessionid>");
            // These five values are written as the getters return them, without ParseLogContent,
            // so a null appears as the text null.
            sb.append("<src_type>" + mLogVisitinfoslist.getSrc_type() + "</src_type>");
            sb.append("<ThirdCertificationAccount>" + mLogVisitinfoslist.getThirdCertificationAccount() + "</ThirdCertificationAccount>");
            sb.append("<AccountTypeTag>" + mLogVisitinfoslist.getAccountTypeTag() + "</AccountTypeTag>");
            sb.append("<channel_code>" + mLogVisitinfoslist.getChannel_code() + "</channel_code>");
            // The imei written here is the one stored on the record, whereas the visitinfos
            // builders read it from the device.
            sb.append("<imei>" + mLogVisitinfoslist.getImei() + "</imei>");
            sb.append("<lastjump>" + ParseLogContent(mLogVisitinfoslist.getLastjump()) + "</lastjump>");
            sb.append("<clientversion>" + ParseLogContent(Tools.getVersionName(context)) + "</clientversion>");
            sb.append("<portalversion>ModernUI</portalversion>");
            sb.append("<res_type>" + ParseLogContent(mLogVisitinfoslist.getRestype()) + "</res_type>");
            sb.append("</appvisit>");
        }

        return sb.toString();
    }

    /**
     * Batch form for collection records. Each stored record gives one collectioninfos element with
     * user id, mobile, device id, app id, status, operation time, operation type and operation
     * result.
     */
    private static String getCollectioninfolist(Context context, int ProcId) {
        List<LogCollecttion> mLogCollecttions = ClientOptionLogHelper.getInstance(context).getConllectionslist(ProcId);
        StringBuilder sb = new StringBuilder();
        if (mLogCollecttions != null) {
            for (int i = 0; i < mLogCollecttions.size(); i++) {
                sb.append("<collectioninfos>");
                sb.append("<userid>" + ParseLogContent(mLogCollecttions.get(i).getUserid()) + "</userid>");
                sb.append("<mobile>" + ParseLogContent(mLogCollecttions.get(i).getMobile()) + "</mobile>");
                sb.append("<deviceid>" + ParseLogContent(mLogCollecttions.get(i).getDeviceID()) + "</deviceid>");
                sb.append("<appid>" + ParseLogContent(mLogCollecttions.get(i).getAppid()) + "</appid>");
                // status, opertype and operresult are turned into text by concatenation before
                // ParseLogContent. Numeric values therefore appear as digits, and a null reference
                // becomes an empty element.
                sb.append("<status>" + ParseLogContent(mLogCollecttions.get(i).getStatus() + "") + "</status>");
                sb.append("<opertime>" + ParseLogContent(mLogCollecttions.get(i).getOpertime()) + "</opertime>");
                sb.append("<opertype>" + ParseLogContent(mLogCollecttions.get(i).getOpertype() + "") + "</opertype>");
                sb.append("<operresult>" + ParseLogContent(mLogCollecttions.get(i).getOperresult() + "") + "</operresult>");
                sb.append("</collectioninfos>");
            }
        }
        return sb.toString();
    }

    /**
     * Single-record collection builder. It builds the eight elements separately and joins them in
     * the batch order inside one collectioninfos element.
     */
    private static String getCollectioninfolist(Context context, LogCollecttion mLogCollecttions) {
        StringBuilder sb = new StringBuilder();
        String userId = "<userid>" + ParseLogContent(mLogCollecttions.getUserid()) + "</userid>";
        String mobile = "<mobile>" + ParseLogContent(mLogCollecttions.getMobile()) + "</mobile>";
        String deviceId = "<deviceid>" + ParseLogContent(mLogCollecttions.getDeviceID()) + "</deviceid>";
        String appId = "<appid>" + ParseLogContent(mLogCollecttions.getAppid()) + "</appid>";
        String status = "<status>" + ParseLogContent(mLogCollecttions.getStatus() + "") + "</status>";
        String operTime = "<opertime>" + ParseLogContent(mLogCollecttions.getOpertime()) + "</opertime>";
        String operType = "<opertype>" + ParseLogContent(mLogCollecttions.getOpertype() + "") + "</opertype>";
        String operResult = "<operresult>" + ParseLogContent(mLogCollecttions.getOperresult() + "") + "</operresult>";
        sb.append("<collectioninfos>" + userId + mobile + deviceId + appId + status + operTime + operType + operResult
                + "</collectioninfos>");

        return sb.toString();

    }

}
