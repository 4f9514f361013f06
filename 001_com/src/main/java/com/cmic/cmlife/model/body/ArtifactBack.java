/*
 * Response model nested as root, body and rs. The root carries the message envelope: message name,
 * result, result description, transaction id and timestamp. The rs object carries the artifact
 * outcome: result, message, artifact, request time, pass id, check and uid. Every leaf value is a
 * String stored as given, with no parsing or checks, so a field that is never set stays null. Only
 * the outer class implements Serializable, while it and all three nested classes implement
 * AvoidProguard.
 */
package com.cmic.cmlife.model.body;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class ArtifactBack implements Serializable,AvoidProguard {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible as long as its
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7669844752919863476L;

    /**
     * Single entry point into the nested data; getRoot returns null until setRoot is called.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Outer envelope; its result and resultdesc are separate values from the result and msg held
     * inside rs.
     */
    public static class RootBean implements AvoidProguard {

        private BodyBean body;
        private String msgname;
        private String result;
        private String resultdesc;
        private String transactionid;
        private String timestamp;

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResultdesc() {
            return resultdesc;
        }

        public void setResultdesc(String resultdesc) {
            this.resultdesc = resultdesc;
        }

        public String getTransactionid() {
            return transactionid;
        }

        public void setTransactionid(String transactionid) {
            this.transactionid = transactionid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Wrapper with one rs field, so readers always go through root, then body, then rs.
         */
        public static class BodyBean implements AvoidProguard {

            private RsBean rs;

            public RsBean getRs() {
                return rs;
            }

            public void setRs(RsBean rs) {
                this.rs = rs;
            }

            /**
             * Innermost payload; each field is an independent string with no values derived from
             * the others.
             */
            public static class RsBean implements AvoidProguard {

                /**
                 * A second result value, independent of RootBean.result, so the two can differ.
                 */
                private String result;
                private String msg;
                private String artifact;
                private String reqtime;
                private String passid;
                private String check;
                private String uid;

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getArtifact() {
                    return artifact;
                }

                public void setArtifact(String artifact) {
                    this.artifact = artifact;
                }

                public String getReqtime() {
                    return reqtime;
                }

                public void setReqtime(String reqtime) {
                    this.reqtime = reqtime;
                }

                public String getPassid() {
                    return passid;
                }

                public void setPassid(String passid) {
                    this.passid = passid;
                }

                public String getCheck() {
                    return check;
                }

                public void setCheck(String check) {
                    this.check = check;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }
        }
    }
}
