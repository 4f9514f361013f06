/*
 * Maps a column tree reply: result, resultdesc and timestamp, then a body list of top-level
 * columns. Each column carries its own resources and a list of sub-columns, and each sub-column
 * carries resources again, so two levels of nesting are read; every level skips unknown JSON keys.
 */
package com.cylalix.bean.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetColumnResBack {

    public String result;
    public String resultdesc;
    public String timestamp;

    /**
     * Null when the reply has no body key; an empty array gives an empty list, so check both
     * before indexing.
     */
    public List<BodyBean> body;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BodyBean {
        public String columnId;
        public String columnName;
        public String columnSort;
        public String columnPath;
        public String columnLevel;
        public String columnCode;
        public String rootColumn;
        public String parentColumnId;
        /**
         * Flags and counts such as isLeaf, interveneNum and maxNum arrive as strings and are not
         * parsed here.
         */
        public String isLeaf;
        public String interveneType;
        public String interveneNum;
        public String maxNum;
        public String regionId;
        public String extProps;
        public String openType;
        public String checkedFile;
        public String defaultFile;
        public String columnSubhead;

        /**
         * Uses the ResBean type nested in SubColumnBean, so top-level and sub-column resources
         * share one class.
         */
        public List<SubColumnBean.ResBean> res;

        public List<SubColumnBean> subColumn;

        /**
         * Repeats the column fields and adds resType, but has no subColumn list, so any deeper
         * sub-columns in the JSON are dropped by ignoreUnknown.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class SubColumnBean {
            public String columnId;
            public String columnName;
            public String columnSort;
            public String columnPath;
            public String columnLevel;
            public String columnCode;
            public String rootColumn;
            public String parentColumnId;
            public String isLeaf;
            public String interveneType;
            public String interveneNum;
            public String maxNum;
            public String regionId;
            public String extProps;
            public String openType;
            public String checkedFile;
            public String defaultFile;
            public String columnSubhead;

            public String resType;
            public List<ResBean> res;

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ResBean {
                public String resType;
                public String columnId;
                public String resId;
                public String resName;
                public String onlineTime;
                public String endTime;
                public String resCode;
                public String resOrder;
                public String accessRight;
                public String imgUrl;
                public String clickUrl;
                public String unitoken;
                public String resScript;
                public String regionId;
                public String description;
            }
        }
    }
}
