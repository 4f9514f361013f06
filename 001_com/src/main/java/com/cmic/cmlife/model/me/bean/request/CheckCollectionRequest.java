/*
 * Nested message for a collection check. The outer object wraps one RootBean, which carries
 * result, resultdesc, timestamp, transactionid, msgname and a BodyBean with resid and userid.
 * Every level is built through its constructor and exposes plain getters and setters with no
 * checks or defaults, so any field may hold null.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class CheckCollectionRequest implements AvoidProguard, Serializable {
    /**
     * The sole state; getRoot returns whatever was passed in or last set, null included.
     */
    private RootBean root;

    public CheckCollectionRequest(RootBean root) {
        this.root = root;
    }

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Header fields for the message, with the body nested inside.
     */
    public static class RootBean implements AvoidProguard {

        private String result;
        private String resultdesc;
        private String timestamp;
        private String transactionid;
        private BodyBean body;
        private String msgname;

        /**
         * Six positional arguments, five of them Strings, in the order result, resultdesc,
         * timestamp, transactionid, body, msgname; swapping two Strings still compiles.
         */
        public RootBean(String result, String resultdesc, String timestamp, String transactionid, BodyBean body, String msgname) {
            this.result = result;
            this.resultdesc = resultdesc;
            this.timestamp = timestamp;
            this.transactionid = transactionid;
            this.body = body;
            this.msgname = msgname;
        }

        public BodyBean getBody() {
            return body;
        }

        public String getMsgname() {
            return msgname;
        }

        public String getResult() {
            return result;
        }

        public String getResultdesc() {
            return resultdesc;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setResultdesc(String resultdesc) {
            this.resultdesc = resultdesc;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        /**
         * Innermost level, pairing a resid with a userid.
         */
        public static class BodyBean implements AvoidProguard {

            private String resid;
            private String userid;

            /**
             * The argument order is resid then userid; both are Strings, so the compiler does not
             * catch a swap.
             */
            public BodyBean(String resid, String userid) {
                this.resid = resid;
                this.userid = userid;
            }

            public String getResid() {
                return resid;
            }

            public String getUserid() {
                return userid;
            }

            public void setResid(String resid) {
                this.resid = resid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
