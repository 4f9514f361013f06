/*
 * Holds a reply whose body names one mall: url, resId, resType, mallName and distance, all
 * strings.
 */
package com.cylalix.bean.home;

public class GetRecommendMallBack {

    public String result;
    public String resultdesc;
    public BodyBean body;
    public String timestamp;

    public static class BodyBean {

        public String url;
        public String resId;
        public String resType;
        public String mallName;
        public String distance;
    }
}
