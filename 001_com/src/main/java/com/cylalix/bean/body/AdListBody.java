package com.cylalix.bean.body;

import java.io.Serializable;

/**
 * The body of the ad list request ("getnewadlistreq"): the city, the device and client, the screen
 * size, the user, the search type and the address.
 */
public class AdListBody implements Serializable {

    private static final long serialVersionUID = 1L;
    public String areacode;
    public String imei;
    public String clientversion;
    public String screensize;
    public String version;
    public String userid;
    public String os;
    public String searchtype;
    public String ip;

    public AdListBody(String areacode, String imei, String clientversion, String screensize, String version,
            String userid, String os, String searchtype, String ip) {
        this.areacode = areacode;
        this.imei = imei;
        this.clientversion = clientversion;
        this.screensize = screensize;
        this.version = version;
        this.userid = userid;
        this.os = os;
        this.searchtype = searchtype;
        this.ip = ip;
    }
}
