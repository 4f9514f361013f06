/*
 * Holds a reply whose body gives phone, telBalance, flowBalance and talkTime, all as strings.
 */
package com.cylalix.bean.home;

public class GetPhoneBalBack {

    public String result;
    public String resultdesc;
    public BodyBean body;
    public String timestamp;

    public static class BodyBean {

        public String phone;
        public String telBalance;
        public String flowBalance;
        public String talkTime;
    }
}
