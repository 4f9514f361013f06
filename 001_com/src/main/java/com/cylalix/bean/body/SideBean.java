/*
 * Request body of position, client version, version code and area code.
 */
package com.cylalix.bean.body;

public class SideBean {

    public String pos;
    public String clientVersion;
    public String versionCode;
    /**
     * Always "android" for new instances; the constructor does not set it.
     */
    public String os = "android";
    public String areacode;

    public SideBean(String pos, String clientVersion, String versionCode, String areacode) {
        this.pos = pos;
        this.clientVersion = clientVersion;
        this.versionCode = versionCode;
        this.areacode = areacode;
    }




}
