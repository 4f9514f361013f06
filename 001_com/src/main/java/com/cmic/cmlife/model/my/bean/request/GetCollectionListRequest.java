/*
 * Nested request model that carries paging values pagesize and pagenum together with userid,
 * nodetype, usessionid and portaltype in a BodyBean, wrapped by a RootBean with msgname and
 * timestamp. The outer class, RootBean and BodyBean each have one constructor that takes every
 * field. A caller therefore creates the BodyBean first, passes it into a RootBean, and passes that
 * into the outer object. Setters on every level still allow later changes.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetCollectionListRequest implements AvoidProguard, Serializable {

    private RootBean root;

    /**
     * This is the only constructor, so an empty GetCollectionListRequest cannot be created.
     */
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

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        /**
         * Although declared after the accessors, this is the only RootBean constructor; timestamp
         * and msgname are both Strings, so their order is not checked by the compiler.
         */
        public RootBean(BodyBean body, String timestamp, String msgname) {
            this.body = body;
            this.timestamp = timestamp;
            this.msgname = msgname;
        }

        public static class BodyBean implements AvoidProguard {

            /**
             * Paging values are Strings, so a page size of 20 is passed as "20"; nothing here
             * parses or range-checks them, so zero, negative or non-numeric text is stored as
             * given.
             */
            private String pagesize;
            private String pagenum;
            private String userid;
            private String nodetype;
            private String usessionid;
            private String portaltype;

            public String getPortaltype() {
                return portaltype;
            }

            public void setPortaltype(String portaltype) {
                this.portaltype = portaltype;
            }

            public String getNodetype() {
                return nodetype;
            }

            public void setNodetype(String nodetype) {
                this.nodetype = nodetype;
            }

            public String getUsessionid() {
                return usessionid;
            }

            public void setUsessionid(String usessionid) {
                this.usessionid = usessionid;
            }

            public String getPagesize() {
                return pagesize;
            }

            public void setPagesize(String pagesize) {
                this.pagesize = pagesize;
            }

            public String getPagenum() {
                return pagenum;
            }

            public void setPagenum(String pagenum) {
                this.pagenum = pagenum;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }


            /**
             * Parameter order (portaltype, nodetype, usessionid, pagesize, pagenum, userid)
             * differs from field order, and all six are Strings, so swapped arguments compile; new
             * BodyBean(p, n, s, "20", "1", u) stores pagesize "20" and pagenum "1".
             */
            public BodyBean(String portaltype, String nodetype, String usessionid, String pagesize, String pagenum, String userid) {
                this.portaltype = portaltype;
                this.nodetype = nodetype;
                this.usessionid = usessionid;
                this.pagesize = pagesize;
                this.pagenum = pagenum;
                this.userid = userid;
            }
        }
    }
}
