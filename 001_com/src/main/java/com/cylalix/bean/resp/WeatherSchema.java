package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class WeatherSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String day;

    public void setDay(String day) {
        this.day = day;
    }
    private String weather;

    public void setWeather(String weather) {
        this.weather = weather;
    }
    private String mintemp;

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }

    public String getMintemp() {
        return mintemp;
    }
    private String maxtemp;

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public String getMaxtemp() {
        return maxtemp;
    }
    private String wind;

    public void setWind(String wind) {
        this.wind = wind;
    }
    private String wdstrength;

    public void setWdstrength(String wdstrength) {
        this.wdstrength = wdstrength;
    }
    private String img;

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
    private String temp;

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp() {
        return temp;
    }
}
