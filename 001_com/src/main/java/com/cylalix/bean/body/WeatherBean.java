/*
 * Weather request body of areacode, days and version; here days is a String, passed second to the
 * constructor.
 */
package com.cylalix.bean.body;

public class WeatherBean {

    public WeatherBean(String areacode, String days, String version) {
        this.days = days;
        this.areacode = areacode;
        this.version = version;
    }

    public String days;
    public String areacode;
    public String version;
}
