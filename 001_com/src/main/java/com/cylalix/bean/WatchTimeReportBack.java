/*
 * Maps a JSON reply holding result, resultdesc, timestamp and an empty body; Jackson skips
 * undeclared keys.
 */
package com.cylalix.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchTimeReportBack {

    public String result;
    public String resultdesc;
    public BodyBean body;
    public String timestamp;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BodyBean {
    }
}
