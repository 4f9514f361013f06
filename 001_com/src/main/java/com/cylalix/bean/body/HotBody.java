package com.cylalix.bean.body;

import java.io.Serializable;

/**
 * The body of the home's column requests (the middle positions "getMidPosreq" and the hot list
 * "getHotRecommandreq"): the city, the position type, the system, the area, the user and the
 * device.
 */
public class HotBody implements Serializable {

    private static final long serialVersionUID = 1L;
    public String citycode;
    public String postype;
    public String ostype;
    public String areacode;
    public String userid;
    public String deviceid;

    public HotBody(String citycode, String postype, String ostype, String areacode, String userid) {
        this.citycode = citycode;
        this.postype = postype;
        this.ostype = ostype;
        this.areacode = areacode;
        this.userid = userid;
    }

    public HotBody(String citycode, String postype, String ostype, String areacode, String userid, String deviceid) {
        this(citycode, postype, ostype, areacode, userid);
        this.deviceid = deviceid;
    }
}
