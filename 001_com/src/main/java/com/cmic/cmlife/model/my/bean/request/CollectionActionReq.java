/*
 * Mutable request model with three nested levels. The outer object holds a RootBean, which holds
 * msgname, timestamp and a BodyBean. The BodyBean holds account, userid, optype, memevent,
 * usessionid and a CollectionBean that names one node by nodetype, nodeid, portaltype and
 * classification. No class declares a constructor, so callers create each level empty, fill it
 * with setters and attach it to its parent. Every leaf value is an unchecked String, and any field
 * left unset stays null.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class CollectionActionReq implements AvoidProguard, Serializable {

    /**
     * Null until setRoot is called; getRoot returns the stored RootBean itself, so changes made
     * through it change this request.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Envelope level: msgname and timestamp sit beside the body, and timestamp is a plain String,
     * so its format is whatever the caller writes.
     */
    public static class RootBean implements AvoidProguard {

        private String msgname;
        private BodyBean body;
        private String timestamp;

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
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

        /**
         * Has the same five fields as DeleteCollectionRequest.RootBean.BodyBean plus account, but
         * it is filled by setters instead of a constructor.
         */
        public static class BodyBean implements AvoidProguard {

            private String account;
            private CollectionBean collection;

            private String memevent;
            private String userid;
            private String optype;
            private String usessionid;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public CollectionBean getCollection() {
                return collection;
            }

            public void setCollection(CollectionBean collection) {
                this.collection = collection;
            }

            public String getMemevent() {
                return memevent;
            }

            public void setMemevent(String memevent) {
                this.memevent = memevent;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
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

            /**
             * Carries the same four node fields as the CollectionBean in DeleteCollectionRequest,
             * but the two are separate types, so one cannot be passed where the other is expected
             * and values must be copied field by field.
             */
            public static class CollectionBean
                    implements AvoidProguard {

                private String nodetype;
                private String classification;
                private String nodeid;
                private String portaltype;

                public String getNodetype() {
                    return nodetype;
                }

                public void setNodetype(String nodetype) {
                    this.nodetype = nodetype;
                }

                public String getPortaltype() {
                    return portaltype;
                }

                public void setPortaltype(String portaltype) {
                    this.portaltype = portaltype;
                }

                public String getNodeid() {
                    return nodeid;
                }

                public void setNodeid(String nodeid) {
                    this.nodeid = nodeid;
                }

                public String getClassification() {
                    return classification;
                }

                public void setClassification(String classification) {
                    this.classification = classification;
                }
            }
        }
    }
}
