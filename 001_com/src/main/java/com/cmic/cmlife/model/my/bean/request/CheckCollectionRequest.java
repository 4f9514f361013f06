/*
 * Builds a collection-check request as a three-level tree. The outer object wraps one RootBean,
 * which carries message metadata and a result pair, and the RootBean wraps one BodyBean naming the
 * resource, user and node type. Each level is filled through its constructor and changed later
 * through setters. Nothing is validated or defaulted, so any field may stay null.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class CheckCollectionRequest implements Serializable, AvoidProguard {

    private RootBean root;

    /**
     * The root is stored as given, so passing null leaves getRoot returning null.
     */
    public CheckCollectionRequest(RootBean root) {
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
        private String msgname;
        private String timestamp;
        private String result;
        private String resultdesc;
        private String transactionid;

        /**
         * The arguments come in a different order from the field declarations: result, resultdesc,
         * timestamp, transactionid, body, then msgname. Four of these are Strings, so swapping two
         * of them still compiles with no warning.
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

        public static class BodyBean implements AvoidProguard {

            private String resid;
            private String userid;
            private String nodetype;

            /**
             * nodetype can only be set here, because this class offers no getter or setter for it.
             */
            public BodyBean(String resid, String userid, String nodetype) {
                this.resid = resid;
                this.userid = userid;
                this.nodetype = nodetype;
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
