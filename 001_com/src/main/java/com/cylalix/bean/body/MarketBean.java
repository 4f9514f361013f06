/*
 * Request body of six public string values.
 */
package com.cylalix.bean.body;

public class MarketBean {
    /**
     * Parameter order (marketingversion, areacode, loadingid, os, screensize, stage) differs from
     * field order; all are Strings, so swapped arguments compile silently.
     */
    public MarketBean(String marketingversion, String areacode, String loadingid, String os, String screensize, String stage) {
        this.marketingversion = marketingversion;
        this.screensize = screensize;
        this.os = os;
        this.stage = stage;
        this.loadingid = loadingid;
        this.areacode = areacode;
    }

    public String marketingversion;
    public String screensize;
    public String os;
    public String stage;
    public String loadingid;
    public String areacode;
}
