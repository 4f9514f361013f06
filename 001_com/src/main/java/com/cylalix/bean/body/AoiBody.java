/*
 * Request body carrying app, user, region and location values, with lon and lat kept as strings.
 */
package com.cylalix.bean.body;

import com.cylalix.util.Preferences;

public class AoiBody {

    public String appid;
    public String citycode;
    public String clienttoken;
    public String provcode;
    public String userid;
    public String sys;
    public String platform;
    public String lon;
    public String lat;
    public String mobnum;

    /**
     * Parameter order differs from field order. sys is always fixed to "0", and mobnum is read
     * from Preferences once here, defaulting to an empty string, so later preference changes never
     * update an existing instance.
     */
    public AoiBody(String appid, String clienttoken, String userid, String provcode,
                   String citycode,
                   String platform, String lon, String lat) {
        this.citycode = citycode;
        this.clienttoken = clienttoken;
        this.appid = appid;
        this.provcode = provcode;
        this.sys = "0";
        this.mobnum = Preferences.getInstance().getString("mobnum", "");
        this.userid = userid;
        this.platform = platform;
        this.lon = lon;
        this.lat = lat;
    }
}
