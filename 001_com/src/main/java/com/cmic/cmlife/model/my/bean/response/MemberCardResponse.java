/*
 * Models the member card reply as a code, a message and a DataBean with membership dates, flags,
 * phone and user fields. DataBean keeps the raw strings and adds three checks: isMember and
 * isMemberMonthly compare their flags with "1", and isMemberExpired hands failure_date to
 * TimeUtil. None of these checks reads another, so one record can report isMember true and
 * isMemberExpired true at once. A caller wanting an active membership has to combine them itself.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

import com.cmic.common.tool.data.java.TimeUtil;

public class MemberCardResponse implements Serializable,AvoidProguard{

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements AvoidProguard{

        private String create_by;
        /**
         * effect_date and failure_date are kept as plain strings. Only failure_date is read by any
         * check here, through isMemberExpired.
         */
        private String effect_date;
        private String failure_date;
        /**
         * is_member and monthly have no setter. isMember and isMemberMonthly accept exactly "1".
         */
        private String is_member;
        private String monthly;
        private String phone;
        private String updated_by;
        private String user_id;

        public String getCreate_by() {
            return create_by;
        }

        public String getEffect_date() {
            return effect_date;
        }

        public String getFailure_date() {
            return failure_date;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getMonthly() {
            return monthly;
        }

        public String getPhone() {
            return phone;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getUser_id() {
            return user_id;
        }

        public boolean isMember() {
            return "1".equals(is_member);
        }

        public boolean isMemberExpired() {
            // Expired is simply the negation of TimeUtil.isFutureDate. Every failure_date that
            // method does not report as a future date counts as expired.
            return !TimeUtil.isFutureDate(failure_date);
        }

        public boolean isMemberMonthly() {
            return "1".equals(monthly);
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public void setEffect_date(String effect_date) {
            this.effect_date = effect_date;
        }

        public void setFailure_date(String failure_date) {
            this.failure_date = failure_date;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }
}
