/*
 * Nested message for deleting a collection entry. The root holds body, timestamp and msgname; the
 * body holds optype, usessionid, memevent, userid and a CollectionBean naming the node. Root and
 * body are built through constructors, while CollectionBean has only the default constructor and
 * is filled through its setters before being passed to BodyBean. Accessors do no checking, so
 * nulls pass through unchanged.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class DeleteCollectionRequest implements AvoidProguard, Serializable {
    /**
     * The whole message hangs off this single reference.
     */
    private RootBean root;

    public DeleteCollectionRequest(RootBean root) {
        this.root = root;
    }

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean implements AvoidProguard {

        /**
         * Body comes before timestamp and msgname here, and the constructor follows the same
         * order.
         */
        private BodyBean body;
        private String timestamp;
        private String msgname;

        /**
         * Arguments go body, timestamp, msgname; timestamp and msgname are both Strings, so
         * swapping them still compiles.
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

        public static class BodyBean implements AvoidProguard {

            private String optype;
            private String usessionid;
            private String memevent;
            private CollectionBean collection;
            private String userid;

            /**
             * Five positional arguments in the order optype, usessionid, memevent, collection,
             * userid; four are Strings, so the caller's order must match this list exactly.
             */
            public BodyBean(String optype, String usessionid, String memevent, CollectionBean collection, String userid) {
                this.optype = optype;
                this.usessionid = usessionid;
                this.memevent = memevent;
                // Stores the reference it is given, so a CollectionBean changed later through its
                // setters also changes what this body holds.
                this.collection = collection;
                this.userid = userid;
            }

            public CollectionBean getCollection() {
                return collection;
            }

            public String getMemevent() {
                return memevent;
            }

            public String getOptype() {
                return optype;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsessionid() {
                return usessionid;
            }

            public void setCollection(CollectionBean collection) {
                this.collection = collection;
            }

            public void setMemevent(String memevent) {
                this.memevent = memevent;
            }

            public void setOptype(String optype) {
                this.optype = optype;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUsessionid(String usessionid) {
                this.usessionid = usessionid;
            }

            /**
             * Has no explicit constructor; create it empty and call the setters, such as setNodeid
             * and setNodetype, before handing it to BodyBean.
             */
            public static class CollectionBean implements AvoidProguard {

                /**
                 * The fields mirror CollectionActionReq.CollectionBean one for one.
                 */
                private String portaltype;
                private String nodetype;
                private String nodeid;
                private String classification;

                public String getClassification() {
                    return classification;
                }

                public String getNodeid() {
                    return nodeid;
                }

                public String getNodetype() {
                    return nodetype;
                }

                public String getPortaltype() {
                    return portaltype;
                }

                public void setClassification(String classification) {
                    this.classification = classification;
                }

                public void setNodeid(String nodeid) {
                    this.nodeid = nodeid;
                }

                public void setNodetype(String nodetype) {
                    this.nodetype = nodetype;
                }

                public void setPortaltype(String portaltype) {
                    this.portaltype = portaltype;
                }
            }
        }
    }
}
