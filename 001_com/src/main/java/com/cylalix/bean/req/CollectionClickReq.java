/*
 * Plain data holder for a collection request, shaped like the JSON sample above the root field. A
 * root level holds a message name, a timestamp and a body. The body holds account, user, session
 * and operation strings plus a nested collection record that names a node by classification, type,
 * id and portal type. Each level is a mutable bean with getters and setters and no logic or
 * validation, so it is filled from the outside in: root, then body, then collection. Every field
 * stays null until it is set.
 */
package com.cylalix.bean.req;

public class CollectionClickReq {

    /**
     * root : {"msgname":"","body":{"memevent":"","account":"","userid":"","collection":{"classification":"","nodetype":"","nodeid":"","portaltype":""},"optype":"","usessionid":""},"timestamp":""}
     */

    private RootBean root;

    /**
     * Returns null until setRoot is called, so callers walking down to the body or collection must
     * set or check each level first.
     */
    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Message envelope. The name and timestamp sit beside the body rather than inside it, so a
     * complete request needs all three set on this object.
     */
    public static class RootBean {
        /**
         * msgname :
         * body : {"memevent":"","account":"","userid":"","collection":{"classification":"","nodetype":"","nodeid":"","portaltype":""},"optype":"","usessionid":""}
         * timestamp :
         */

        private String msgname;
        /**
         * Nested bean rather than a string, so it serializes as an object under the key body, as
         * the sample shows.
         */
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
         * Payload of the request. The getters and setters are declared in a different order from
         * the fields, but each pair reads and writes only its own field.
         */
        public static class BodyBean {
            /**
             * memevent :
             * account :
             * userid :
             * collection : {"classification":"","nodetype":"","nodeid":"","portaltype":""}
             * optype :
             * usessionid :
             */

            private String memevent;
            private String account;
            private String userid;
            /**
             * Only non-string field of the body. It is null until setCollection is called, so
             * getCollection().getNodeid() throws until then.
             */
            private CollectionBean collection;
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
             * Identifies the collected item by four independent strings. Nothing here checks that
             * they agree with one another or are non-empty.
             */
            public static class CollectionBean {
                /**
                 * classification :
                 * nodetype :
                 * nodeid :
                 * portaltype :
                 */

                private String classification;
                private String nodetype;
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
