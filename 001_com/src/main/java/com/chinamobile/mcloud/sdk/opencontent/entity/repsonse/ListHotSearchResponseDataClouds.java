package com.chinamobile.mcloud.sdk.opencontent.entity.repsonse;

import com.chinamobile.mcloud.sdk.opencontent.entity.CloudsBaseData;

import java.util.List;

/**
 * The words most searched for: code 200 is success.
 */
public class ListHotSearchResponseDataClouds extends CloudsBaseData {
    private Integer code;
    private String message;
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A searched word. */
    public static class DataBean extends CloudsBaseData {
        private String hotKeyWork;

        public String getHotKeyWork() {
            return hotKeyWork;
        }
    }
}
