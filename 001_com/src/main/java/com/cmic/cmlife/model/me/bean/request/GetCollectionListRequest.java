/*
 * Nested message asking for a page of collections. The root holds body, timestamp and msgname; the
 * body holds portaltype, nodetype, usessionid, pagesize, pagenum and userid. Both levels are built
 * through constructors, and the getters and setters pass values through unchecked. Paging values
 * travel as Strings, so callers convert numbers before building the body.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetCollectionListRequest implements AvoidProguard, Serializable {
    /**
     * Set by the constructor and replaceable through setRoot.
     */
    private RootBean root;

    public GetCollectionListRequest(RootBean root) {
        this.root = root;
    }

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean implements AvoidProguard {

        private BodyBean body;
        private String timestamp;
        private String msgname;


        /**
         * Arguments go body, timestamp, msgname; the last two are Strings, so a swap would still
         * compile.
         */
        public RootBean(BodyBean body, String timestamp, String msgname) {
            this.body = body;
            this.timestamp = timestamp;
            this.msgname = msgname;
        }

        public BodyBean getBody() {
            return body;
        }

        public String getMsgname() {
            return msgname;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Innermost level with filter and paging fields; nothing here checks that the page values
         * parse as numbers.
         */
        public static class BodyBean implements AvoidProguard {

            private String portaltype;
            private String nodetype;
            private String usessionid;
            /**
             * Page size and number are Strings: for the second page of twenty items, the body
             * holds pagesize "20" and pagenum "2".
             */
            private String pagesize;
            private String pagenum;
            private String userid;

            /**
             * Six positional Strings in the order portaltype, nodetype, usessionid, pagesize,
             * pagenum, userid; pagesize comes before pagenum, and the compiler cannot catch a
             * swap.
             */
            public BodyBean(String portaltype, String nodetype, String usessionid, String pagesize, String pagenum, String userid) {
                this.portaltype = portaltype;
                this.nodetype = nodetype;
                this.usessionid = usessionid;
                this.pagesize = pagesize;
                this.pagenum = pagenum;
                this.userid = userid;
            }

            public String getNodetype() {
                return nodetype;
            }

            public String getPagenum() {
                return pagenum;
            }

            public String getPagesize() {
                return pagesize;
            }

            public String getPortaltype() {
                return portaltype;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsessionid() {
                return usessionid;
            }

            public void setNodetype(String nodetype) {
                this.nodetype = nodetype;
            }

            public void setPagenum(String pagenum) {
                this.pagenum = pagenum;
            }

            public void setPagesize(String pagesize) {
                this.pagesize = pagesize;
            }

            public void setPortaltype(String portaltype) {
                this.portaltype = portaltype;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUsessionid(String usessionid) {
                this.usessionid = usessionid;
            }
        }
    }
}
