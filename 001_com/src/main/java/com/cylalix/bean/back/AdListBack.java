package com.cylalix.bean.back;

import com.cylalix.bean.resp.AdvertisSchema;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the ad list request ("getnewadlistreq"): the result code and the city's banners.
 */
public class AdListBack implements Serializable {

    private static final long serialVersionUID = 1L;
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String result;
        private BodyBean body;

        public String getResult() {
            return result;
        }

        public BodyBean getBody() {
            return body;
        }
    }

    public static class BodyBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private AdslistBean adslist;

        public AdslistBean getAdslist() {
            return adslist;
        }
    }

    public static class AdslistBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<AdvertisSchema> advertis;

        public List<AdvertisSchema> getAdvertis() {
            return advertis;
        }
    }
}
