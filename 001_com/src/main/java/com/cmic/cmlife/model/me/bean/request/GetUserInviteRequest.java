/*
 * Nested message for the user-invite request. The root holds body, timestamp and msgname, and the
 * body holds invite_type, user_id and invite_code. Both levels are built through constructors, and
 * the getters and setters pass values through without checks.
 */
package com.cmic.cmlife.model.me.bean.request;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetUserInviteRequest implements AvoidProguard, Serializable {
    /**
     * Set by the constructor; setRoot can swap in another RootBean.
     */
    private RootBean root;

    public GetUserInviteRequest(RootBean root) {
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
        private String timestamp;
        private String msgname;

        /**
         * Arguments go body, timestamp, msgname; the two Strings can be swapped without a compile
         * error.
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

            /**
             * The fields use underscore names, and the accessors copy them, e.g. getInvite_code
             * and setUser_id.
             */
            private String invite_type;
            private String user_id;
            private String invite_code;

            /**
             * The order is invite_type, user_id, invite_code; all three are Strings, so swapping
             * user_id and invite_code compiles and silently mislabels both.
             */
            public BodyBean(String invite_type, String user_id, String invite_code) {
                this.invite_type = invite_type;
                this.user_id = user_id;
                this.invite_code = invite_code;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public String getInvite_type() {
                return invite_type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public void setInvite_type(String invite_type) {
                this.invite_type = invite_type;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
