/*
 * Mirrors a login reply as a tree of serializable beans. LoginResponse holds a root envelope,
 * whose body carries credential and account strings plus a userinfo record, which in turn nests a
 * logo list and schema ending in a logo URL. Each class only stores values through plain getters
 * and setters, with no defaults or validation. Callers walk the tree top-down and must check every
 * level for null, since any part the reply omitted stays null.
 */
package com.cmic.cmlife.model.login.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class LoginResponse implements AvoidProguard, Serializable {

    /**
     * An explicit serialVersionUID keeps serialized instances readable after edits that leave the
     * fields compatible; without it Java derives one from the class shape, and a small change
     * would cause InvalidClassException on read.
     */
    private static final long serialVersionUID = -472457972213338527L;

    /**
     * Stays null until setRoot is called; getRoot returns it unchanged, so a missing envelope
     * reaches callers as null rather than as an empty object.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    /**
     * Replaces the envelope wholesale; passing null clears it, and no copy is made, so later
     * changes to the passed RootBean show through this response.
     */
    public void setRoot(RootBean root) {
        this.root = root;
    }

    /**
     * Envelope with message metadata and status text; it implements Serializable too, because a
     * non-serializable field value would make serializing LoginResponse fail with
     * NotSerializableException.
     */
    public static class RootBean implements AvoidProguard, Serializable {

        private String msgname;
        private String transactionid;
        private String timestamp;
        /**
         * result and resultdesc are kept as the raw strings received; nothing in this class
         * interprets them, unlike GetDynamicCodeResponse, which substitutes an empty string for a
         * missing root.
         */
        private String result;
        private String resultdesc;
        /**
         * Payload of the reply; null whenever setBody was never called or was given null.
         */
        private BodyBean body;

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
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

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * Payload holding token, ticket, session and account identifiers as strings, plus one
         * nested userinfo object.
         */
        public static class BodyBean implements AvoidProguard, Serializable {

            private String access_token;
            private String access_code;
            /**
             * Held as text; no date parsing or range check happens here, so any conversion and its
             * failure handling belong to the reader.
             */
            private String invalid_date;
            private String tgc_ticket;
            private String usessionid;
            private String usk;
            private String uskid;
            private String sqn;
            private String t_ticket;
            /**
             * The only non-string field in BodyBean; check it for null before reading any user
             * detail.
             */
            private UserinfoBean userinfo;
            private String passid;
            private String uid;
            private String emailaddress;
            private String phone;
            private String isupgradetype;
            private String loginsign;
            private String phonebookST;

            /**
             * Every accessor in this class reads or assigns the field directly, without copying,
             * trimming or replacing null.
             */
            public String getAccess_token() {
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public String getAccess_code() {
                return access_code;
            }

            public void setAccess_code(String access_code) {
                this.access_code = access_code;
            }

            public String getInvalid_date() {
                return invalid_date;
            }

            public void setInvalid_date(String invalid_date) {
                this.invalid_date = invalid_date;
            }

            public String getTgc_ticket() {
                return tgc_ticket;
            }

            public void setTgc_ticket(String tgc_ticket) {
                this.tgc_ticket = tgc_ticket;
            }

            public String getUsessionid() {
                return usessionid;
            }

            public void setUsessionid(String usessionid) {
                this.usessionid = usessionid;
            }

            public String getUsk() {
                return usk;
            }

            public void setUsk(String usk) {
                this.usk = usk;
            }

            public String getUskid() {
                return uskid;
            }

            public void setUskid(String uskid) {
                this.uskid = uskid;
            }

            public String getSqn() {
                return sqn;
            }

            public void setSqn(String sqn) {
                this.sqn = sqn;
            }

            public String getT_ticket() {
                return t_ticket;
            }

            public void setT_ticket(String t_ticket) {
                this.t_ticket = t_ticket;
            }

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            /**
             * Stores the given UserinfoBean by reference, so edits made through either handle
             * affect the same object.
             */
            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            public String getPassid() {
                return passid;
            }

            public void setPassid(String passid) {
                this.passid = passid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getEmailaddress() {
                return emailaddress;
            }

            public void setEmailaddress(String emailaddress) {
                this.emailaddress = emailaddress;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIsupgradetype() {
                return isupgradetype;
            }

            public void setIsupgradetype(String isupgradetype) {
                this.isupgradetype = isupgradetype;
            }

            public String getLoginsign() {
                return loginsign;
            }

            public void setLoginsign(String loginsign) {
                this.loginsign = loginsign;
            }

            public String getPhonebookST() {
                return phonebookST;
            }

            public void setPhonebookST(String phonebookST) {
                this.phonebookST = phonebookST;
            }

            /**
             * User record inside the body; like its parents it stores strings and one nested
             * object, userlogolist, with no derived values.
             */
            public static class UserinfoBean implements AvoidProguard, Serializable {

                private String user_id;
                private String user_code;
                private String passportid;
                private String mobnum;
                private String mail;
                private String username;
                private String userclass;
                private String sex;
                /**
                 * The logo URL sits two objects down: userlogolist, then its userlogoschema, then
                 * userlogourl.
                 */
                private UserlogolistBean userlogolist;
                /**
                 * Stored as a string; nothing here turns it into a number, so callers must parse
                 * it and handle non-numeric text.
                 */
                private String openDoorTimeout;
                private String phoneRegionId;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUser_code() {
                    return user_code;
                }

                public void setUser_code(String user_code) {
                    this.user_code = user_code;
                }

                public String getPassportid() {
                    return passportid;
                }

                public void setPassportid(String passportid) {
                    this.passportid = passportid;
                }

                public String getMobnum() {
                    return mobnum;
                }

                public void setMobnum(String mobnum) {
                    this.mobnum = mobnum;
                }

                public String getMail() {
                    return mail;
                }

                public void setMail(String mail) {
                    this.mail = mail;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getUserclass() {
                    return userclass;
                }

                public void setUserclass(String userclass) {
                    this.userclass = userclass;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                /**
                 * Reaching the logo from a LoginResponse takes six calls (getRoot, getBody,
                 * getUserinfo, getUserlogolist, getUserlogoschema, getUserlogourl), and each of
                 * the first five may return null, so each result needs a check before the next
                 * call.
                 */
                public UserlogolistBean getUserlogolist() {
                    return userlogolist;
                }

                public void setUserlogolist(UserlogolistBean userlogolist) {
                    this.userlogolist = userlogolist;
                }

                public String getOpenDoorTimeout() {
                    return openDoorTimeout;
                }

                public void setOpenDoorTimeout(String openDoorTimeout) {
                    this.openDoorTimeout = openDoorTimeout;
                }

                public String getPhoneRegionId() {
                    return phoneRegionId;
                }

                public void setPhoneRegionId(String phoneRegionId) {
                    this.phoneRegionId = phoneRegionId;
                }

                /**
                 * Wrapper whose only content is the userlogoschema object.
                 */
                public static class UserlogolistBean implements AvoidProguard, Serializable {

                    private UserlogoschemaBean userlogoschema;

                    public UserlogoschemaBean getUserlogoschema() {
                        return userlogoschema;
                    }

                    public void setUserlogoschema(UserlogoschemaBean userlogoschema) {
                        this.userlogoschema = userlogoschema;
                    }

                    /**
                     * Innermost bean; holds just the logo URL string.
                     */
                    public static class UserlogoschemaBean implements AvoidProguard, Serializable {

                        private String userlogourl;

                        /**
                         * Returns null when the URL was never set; there is no empty-string
                         * fallback like the one GetCaptchaImageResponse.getImageUrl gives for a
                         * missing body.
                         */
                        public String getUserlogourl() {
                            return userlogourl;
                        }

                        public void setUserlogourl(String userlogourl) {
                            this.userlogourl = userlogourl;
                        }
                    }
                }
            }
        }
    }
}
