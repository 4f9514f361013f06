/*
 * Builds a nested request whose innermost part names a node by nodetype, nodeid, portaltype and
 * classification. The outer class takes a RootBean; RootBean takes a BodyBean, timestamp and
 * msgname; BodyBean takes optype, usessionid, memevent, userid and a CollectionBean.
 * CollectionBean alone has no declared constructor, so it is filled with setters first. It is then
 * handed to BodyBean, the BodyBean to RootBean and the RootBean to the outer object, in that
 * inner-to-outer order. Setters remain on every level, so values fixed at construction can still
 * be replaced later.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class DeleteCollectionRequest implements AvoidProguard, Serializable {

    /**
     * This is the only constructor, so Java supplies no no-arg one and every instance starts with
     * the root passed here, which may be null.
     */
    public DeleteCollectionRequest(RootBean root) {
        this.root = root;
    }

    private RootBean root;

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
         * timestamp and msgname are both Strings, so swapping them still compiles; for example,
         * new RootBean(body, name, time) stores the name as the timestamp.
         */
        public RootBean(BodyBean body, String timestamp, String msgname) {
            this.body = body;
            this.timestamp = timestamp;
            this.msgname = msgname;
        }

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

        public static class BodyBean implements AvoidProguard {

            private CollectionBean collection;
            private String memevent;
            private String optype;
            private String userid;
            private String usessionid;

            /**
             * Argument order differs from field order: optype, usessionid, memevent, collection,
             * userid. The compiler cannot tell the four String slots apart, so swapped strings go
             * unnoticed; only a misplaced collection would fail to compile.
             */
            public BodyBean(String optype,String usessionid, String memevent, CollectionBean collection, String userid) {
                this.optype = optype;
                this.usessionid = usessionid;
                this.memevent = memevent;
                this.collection = collection;
                this.userid = userid;
            }

            public String getOptype() {
                return optype;
            }

            public void setOptype(String optype) {
                this.optype = optype;
            }

            public String getUsessionid() {
                return usessionid;
            }

            public void setUsessionid(String usessionid) {
                this.usessionid = usessionid;
            }

            public String getMemevent() {
                return memevent;
            }

            public void setMemevent(String memevent) {
                this.memevent = memevent;
            }

            public CollectionBean getCollection() {
                return collection;
            }

            public void setCollection(CollectionBean collection) {
                this.collection = collection;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * No constructor is declared, so this is the one level built with the implicit no-arg
             * constructor and setters; fields left unset stay null.
             */
            public static class CollectionBean implements AvoidProguard {

                private String nodetype;
                private String nodeid;
                private String portaltype;
                private String classification;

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

                public String getClassification() {
                    return classification;
                }

                public void setClassification(String classification) {
                    this.classification = classification;
                }

                public String getNodeid() {
                    return nodeid;
                }

                public void setNodeid(String nodeid) {
                    this.nodeid = nodeid;
                }
            }
        }
    }
}
