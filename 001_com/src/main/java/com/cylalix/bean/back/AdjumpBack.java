package com.cylalix.bean.back;

import java.io.Serializable;

/**
 * The reply to a marketing activity request: the result code and the activity page's address.
 */
public class AdjumpBack implements Serializable {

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
        private String activityUrl;

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
