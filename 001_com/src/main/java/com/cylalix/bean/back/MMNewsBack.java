package com.cylalix.bean.back;

import com.cylalix.bean.MMNews;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to the news request ("mmnewsservicereq"): the news page's address and the headlines.
 */
public class MMNewsBack implements Serializable {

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
        private String mmUrl;
        private List<MMNews> mmNewlist;

        public String getMmUrl() {
            return mmUrl;
        }

        public List<MMNews> getMmNewlist() {
            return mmNewlist;
        }
    }
}
