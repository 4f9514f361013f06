/*
 * Maps a batch of watch-time records: a timestamp and signitrue plus a data list of DataBean
 * entries carrying the same nineteen string fields as WatchTimeReportEntity, minus its id.
 */
package com.cylalix.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchTimeReportEntityList {

    public String timestamp;
    public String signitrue;
    /**
     * Null if the JSON has no data key; an empty array gives an empty list.
     */
    public List<DataBean> data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {

        public String accountTypeTag;
        public String account;
        public String clientType;
        public String sessionid;
        public String osVersion;
        public String columnLevel;
        public String columnPath;
        public String regionId;
        public String portalType;
        public String ipAddr;
        public String longitude;
        public String latitude;
        public String userId;
        public String mobile;
        public String imei;
        public String thirdCertificationAccount;
        public String beginTime;
        public String endTime;
        public String columnCode;
    }
}
