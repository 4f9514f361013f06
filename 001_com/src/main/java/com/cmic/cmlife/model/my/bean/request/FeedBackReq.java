/*
 * Mutable three-level request model. The outer object holds a RootBean with msgname, timestamp and
 * a BodyBean carrying feedbacktext, feedback_type, clienttype, phone, email, userid, areaCode and
 * portaltype. No constructors are declared, so each level is created empty and filled by setters
 * before being attached to its parent. All eight body fields are Strings with no checks, so absent
 * values stay null and nothing here enforces a format for phone or email.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class FeedBackReq implements AvoidProguard, Serializable {

    /**
     * Null until setRoot is called; getRoot hands back the stored instance itself.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Uses the same msgname, timestamp and body layout as the envelopes in the collection request
     * classes, but it is its own type.
     */
    public static class RootBean implements AvoidProguard{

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
         * Accessor names track field names exactly, for example feedback_type gives
         * getFeedback_type and areaCode gives getAreaCode, so renaming a field means updating both
         * of its accessors.
         */
        public static class BodyBean implements AvoidProguard{

            private String feedbacktext;
            private String feedback_type;
            private String clienttype;
            private String phone;
            private String email;
            private String userid;
            private String areaCode;
            private String portaltype;

            public String getPortaltype() {
                return portaltype;
            }

            public void setPortaltype(String portaltype) {
                this.portaltype = portaltype;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getFeedbacktext() {
                return feedbacktext;
            }

            public void setFeedbacktext(String feedbacktext) {
                this.feedbacktext = feedbacktext;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getClienttype() {
                return clienttype;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }

            public String getFeedback_type() {
                return feedback_type;
            }

            public void setFeedback_type(String feedback_type) {
                this.feedback_type = feedback_type;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
