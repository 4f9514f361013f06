/*
 * Maps a click report reply of result, resultdesc, timestamp and an empty body; undeclared JSON
 * keys are ignored.
 */
package com.cylalix.bean.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClickReportBack {

    public String result;
    public String resultdesc;
    public BodyBean body;
    public String timestamp;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BodyBean {
    }
}
