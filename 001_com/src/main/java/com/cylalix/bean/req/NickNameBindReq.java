/*
 * Plain data holder for a binding request, with the same root, body and timestamp nesting as the
 * collection request beans. The body carries the account to bind, the event, the user and the bind
 * type, plus a validnum string. Every field is a mutable string or bean with no logic, null until
 * set.
 */
package com.cylalix.bean.req;

public class NickNameBindReq {

    /**
     * root : {"msgname":"","body":{"bindaccount":"","memevent":"","userId":"","bindtype":""},"timestamp":""}
     */

    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean {
        /**
         * msgname :
         * body : {"bindaccount":"","memevent":"","userId":"","bindtype":""}
         * timestamp :
         */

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
         * Payload of the bind request. The user property here is written userId with a capital I,
         * while the collection request body uses userid, so the two beans expose differently cased
         * keys.
         */
        public static class BodyBean {
            /**
             * bindaccount :
             * memevent :
             * userId :
             * bindtype :
             */

            private String bindaccount;
            private String memevent;
            private String userId;
            private String bindtype;
            /**
             * Held in the body beside the other strings, but it does not appear in the sample
             * shape in the comment above. It serializes only if whatever writes this bean includes
             * it.
             */
            private String validnum;

            public String getValidnum() {
                return validnum;
            }

            public void setValidnum(String validnum) {
                this.validnum = validnum;
            }

            public String getBindaccount() {
                return bindaccount;
            }

            public void setBindaccount(String bindaccount) {
                this.bindaccount = bindaccount;
            }

            public String getMemevent() {
                return memevent;
            }

            public void setMemevent(String memevent) {
                this.memevent = memevent;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getBindtype() {
                return bindtype;
            }

            public void setBindtype(String bindtype) {
                this.bindtype = bindtype;
            }
        }
    }
}
