package com.cylalix.bean.back;

import java.io.Serializable;

/**
 * The reply to an H5 login request: the result code and, in rs, the signed address of the page.
 */
public class H5LoginBack implements Serializable {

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
        private RsBean rs;

        public RsBean getRs() {
            return rs;
        }
    }

    public static class RsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
