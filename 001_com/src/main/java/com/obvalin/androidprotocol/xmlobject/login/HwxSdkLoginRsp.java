/*
 * Holds the reply to the second step of a one-key login: a numeric code, a description and a
 * nested data object. The nested object carries the user's identity, token, credential and login
 * details. toString embeds the nested object's own toString, so the whole reply prints on one
 * line. If data is null, it prints as the text null instead.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 一键登录第2步
 *
 */

public class HwxSdkLoginRsp {
    /**
     * An int, so an unset code reads as 0, which cannot be told apart from a real code of 0.
     */
    public int respCode;
    public String respDesc;
    public IBelieveSdkLoginRspData data;

    @Override
    public String toString() {
        return "HwxSdkLoginRsp{" +
                "respCode=" + respCode +
                ", respDesc='" + respDesc + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing HwxSdkLoginRsp object.
     */
    public class IBelieveSdkLoginRspData{


        /**
         * Spelled rId here, while the request type names its field rid.
         */
        public String rId;
        public String mobileNo;
        public String userId;
        public String credential;
        public String token;
        public String epid;
        /**
         * Kept as a long and left at 0 when unset.
         */
        public long loginTime;
        public String clientIp;
        /**
         * A string, and toString prints it without quotes, unlike the other string fields.
         */
        public String navVersion;


        @Override
        public String toString() {
            return "IBelieveSdkLoginRspData{" +
                    "rId='" + rId + '\'' +
                    ", mobileNo='" + mobileNo + '\'' +
                    ", userId='" + userId + '\'' +
                    ", credential='" + credential + '\'' +
                    ", token='" + token + '\'' +
                    ", epid='" + epid + '\'' +
                    ", loginTime=" + loginTime +
                    ", clientIp='" + clientIp + '\'' +
                    ", navVersion=" + navVersion +
                    '}';
        }
    }
}
