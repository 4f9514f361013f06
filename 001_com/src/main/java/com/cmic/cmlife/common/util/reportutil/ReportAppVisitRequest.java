/*
 * Payload posted by postAppVisit: an array of visit records whose public fields form the request
 * body. Most fields start as empty strings rather than null, and a few carry fixed defaults, so a
 * caller only sets what it knows before sending.
 */
package com.cmic.cmlife.common.util.reportutil;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.AppInfoUtil;

/**
 * @Description: 应用访问上报参数类
 */
public class ReportAppVisitRequest implements AvoidProguard {

    /**
     * One request may carry several records; the array stays null until the caller assigns it.
     */
    public Body[] appvisit;

    public static class Body implements AvoidProguard {
        /**
         * The only field with no initializer, so it stays null unless set.
         */
        public String res_type;
        public String account = "";
        public String mobile = "";
        public String portaltype = "100";
        public String page = "";
        public String res_id = "";
        public String deviceid = "";
        public String entertime = "";
        public String netaccesstype = "";
        public String networktype = "";
        public String pixel = "";
        public String uatype = "1";
        public String user_id = "";
        public String uainfo = "";
        public String area_id = "";
        public String app_version = "";
        public String osversion = "";
        public String portalversion = "ModernUI";
        public String sessionid = "";
        public String lastjump = "";
        public String leavetime = "";
        /**
         * Read from AppInfoUtil each time a Body is constructed.
         */
        public String clientversion = AppInfoUtil.getVersionName();
        public String src_sys_label = "";
        public String poputim = "";
        public String imei = "";
        public String thirdCertificationAccount = "";
        public String accountTypeTag = "0";
        public String src_type = "";
        public String channel_code = "";
    }
}
