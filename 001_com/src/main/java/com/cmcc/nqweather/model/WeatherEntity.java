package com.cmcc.nqweather.model;

/**
 * One day's weather of a region, as the weather server reports it.
 */
public class WeatherEntity {

    public String date;
    public String weather;
    public String minTemp;
    public String maxTemp;
    public String wind;
}
