/*
 * Builds a map of device, location and account attributes from a DeviceInfo and keeps it in one
 * shared instance. getInstance creates that instance on first call, and withContext stores an
 * Android Context. collectInfo uses that context to look up the IMEI and IMSI when the DeviceInfo
 * leaves them empty, so withContext must be called first for those lookups to happen. Empty values
 * are written as "--".
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.ots.eventlogger.DeviceInfo;
import com.chinamobile.ots.util.common.DeviceInfoUtil;
import com.chinamobile.ots.util.common.SimUtil;

import java.util.HashMap;

public final class DeviceInfoCollector extends ObjectRegistry {
    private static DeviceInfoCollector instance;
    private HashMap infoMap;
    private Context context;
    private String channelId;

    private DeviceInfoCollector() {
        super();
        // The list was just created by the superclass constructor, so after this line it holds
        // only this object.
        instances.add(this);
    }

    public static synchronized DeviceInfoCollector getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollector();
        }
        return instance;
    }

    /**
     * Treats both null and "" as empty, so values passed through here are never empty.
     */
    private static String defaultIfEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "--";
        }
        return str;
    }

    public final DeviceInfoCollector withContext(Context context) {
        this.context = context;
        // Returns the singleton. The constructor is private, so only getInstance can create one;
        // this is therefore the same object, and calls can be chained.
        return instance;
    }

    public final void collectInfo(DeviceInfo info) {
        if (info == null) {
            info = new DeviceInfo();
        }
        HashMap map = new HashMap();
        map.put("CITY_CODE", defaultIfEmpty(info.getCityCode()));
        map.put("PHONE_NUMBER", defaultIfEmpty(info.getPhoneNumber()));
        map.put("PROVINCE_CODE", defaultIfEmpty(info.getProvinceCode()));
        map.put("ROLE", defaultIfEmpty(info.getRole()));

        String imei = info.getImei();
        if (TextUtils.isEmpty(imei)) {
            if (this.context != null) {
                imei = DeviceInfoUtil.getImei(this.context);
                // A lookup result containing "N/A" counts as unavailable and is stored as "--". A
                // non-empty IMEI from the DeviceInfo is kept as given.
                if (imei.contains("N/A")) {
                    imei = "--";
                }
            } else {
                imei = "--";
            }
        }
        map.put("IMEI", imei);

        String imsi = info.getImsi();
        if (TextUtils.isEmpty(imsi)) {
            // Without a context, or when the lookup contains "N/A", the IMSI becomes "--".
            // Otherwise the lookup is run a second time to get the stored value.
            imsi = (this.context == null || SimUtil.getImsi(this.context).contains("N/A")) ? "--" : SimUtil.getImsi(this.context);
        }
        map.put("IMSI", imsi);

        map.put("AC_3RD_QQ", defaultIfEmpty(info.getQqAccount()));
        map.put("AC_3RD_WEBO", defaultIfEmpty(info.getWeiboAccount()));
        map.put("AC_3RD_WECHAT", defaultIfEmpty(info.getWechatAccount()));
        map.put("AC_GUEST_COOKIE", defaultIfEmpty(info.getGuestCookie()));
        map.put("AC_EMAIL", defaultIfEmpty(info.getEmail()));
        map.put("AC_MIGU_ID", defaultIfEmpty(info.getMiguId()));
        map.put("OPERATOR", defaultIfEmpty(info.getOperator()));

        this.infoMap = map;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
