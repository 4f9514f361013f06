/*
 * Nested message for submitting feedback. The root holds msgname, timestamp and a body whose eight
 * String fields carry areaCode, feedbacktext, portaltype, clienttype, userid, feedback_type, email
 * and phone. No level declares a constructor, so instances start with every field null and are
 * filled through setters.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class FeedBackReq implements AvoidProguard, Serializable {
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

        /**
         * There is no constructor, so body, msgname and timestamp must each be set separately.
         */
        private BodyBean body;
        private String msgname;
        private String timestamp;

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
         * A flat holder of eight Strings with no nested objects.
         */
        public static class BodyBean implements AvoidProguard{

            /**
             * Field names mix styles (areaCode, feedbacktext, feedback_type), and each getter and
             * setter copies the spelling, e.g. getFeedback_type and getAreaCode.
             */
            private String areaCode;
            private String feedbacktext;
            /**
             * portaltype and clienttype are plain Strings; no values are defined or checked here.
             */
            private String portaltype;
            private String clienttype;
            private String userid;
            private String feedback_type;
            /**
             * email and phone are independent Strings; nothing here requires either one or checks
             * its format.
             */
            private String email;
            private String phone;

            public String getAreaCode() {
                return areaCode;
            }

            public String getClienttype() {
                return clienttype;
            }

            public String getEmail() {
                return email;
            }

            public String getFeedback_type() {
                return feedback_type;
            }

            public String getFeedbacktext() {
                return feedbacktext;
            }

            public String getPhone() {
                return phone;
            }

            public String getPortaltype() {
                return portaltype;
            }

            public String getUserid() {
                return userid;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFeedback_type(String feedback_type) {
                this.feedback_type = feedback_type;
            }

            public void setFeedbacktext(String feedbacktext) {
                this.feedbacktext = feedbacktext;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPortaltype(String portaltype) {
                this.portaltype = portaltype;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
