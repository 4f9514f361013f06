package com.chinamobile.mcloud.sdk.opencontent.entity.repsonse;

import com.chinamobile.mcloud.sdk.opencontent.entity.CloudsBaseData;

import java.util.List;

/**
 * The content columns of the discovery page: code 200 is success, each column a tab.
 */
public class ListPrimaryResponseDataClouds extends CloudsBaseData {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A column: its id, title and the page that shows it. */
    public static class DataBean extends CloudsBaseData {
        private int id;
        private String title;
        private String linkUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
