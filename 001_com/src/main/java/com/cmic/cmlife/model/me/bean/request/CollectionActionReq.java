/*
 * Nested message for a collection action. The root holds timestamp, msgname and a body; the body
 * holds optype, usessionid, memevent, userid, account and a CollectionBean that names the node by
 * portaltype, nodetype, nodeid and classification. No level declares a constructor, so each is
 * created empty and filled through setters, and any field left unset stays null.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class CollectionActionReq implements AvoidProguard, Serializable {
    /**
     * Null until setRoot is called.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean implements AvoidProguard {

        private String timestamp;
        private String msgname;
        private BodyBean body;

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
         * Same fields as the body in DeleteCollectionRequest plus account, but filled by setters
         * instead of a constructor.
         */
        public static class BodyBean implements AvoidProguard {

            private String optype;
            private String usessionid;
            private String memevent;
            private CollectionBean collection;
            private String userid;
            /**
             * Among the collection requests here, only this body carries an account field.
             */
            private String account;

            public String getAccount() {
                return account;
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

            public void setAccount(String account) {
                this.account = account;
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
             * Identifies the collected node; DeleteCollectionRequest.CollectionBean has the same
             * four fields.
             */
            public static class CollectionBean implements AvoidProguard{

                /**
                 * The getters and setters below read and write these four fields one to one, with
                 * no conversion.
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
