/*
 * Models a reply made of an integer code, a message and a SaveMoney body carrying one float
 * amount, each exposed through plain getters and setters.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class SaveMoneyResponse implements AvoidProguard,Serializable {

    private int code;
    private SaveMoney data;
    private String msg;

    public int getCode() {
        return code;
    }

    public SaveMoney getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SaveMoney data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class SaveMoney implements AvoidProguard{

        /**
         * Stored as a float, so amounts with many digits lose precision. It defaults to 0 when not
         * set.
         */
        private float save_money;

        public float getSave_money() {
            return save_money;
        }

        public void setSave_money(float save_money) {
            this.save_money = save_money;
        }

    }
}
