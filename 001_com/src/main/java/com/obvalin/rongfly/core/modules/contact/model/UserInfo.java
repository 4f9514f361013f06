/*
 * Mutable user record with public fields and no logic beyond construction and toString; @Keep
 * marks it for the Android build's code shrinker to leave in place. isFriend starts true, so the
 * no-argument constructor yields a friend with every string field null.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import android.support.annotation.Keep;

@Keep
public class UserInfo {
    public String number;
    public String name;
    public String portrait;
    public String level;
    public String area;
    public boolean isFriend = true;
    public String status;
    public String remark;
    public String createTime;
    public String pinyin;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;

    public UserInfo() {
    }

    /**
     * Sets only number, name, portrait, pinyin and isFriend; the remaining string fields stay
     * null.
     */
    public UserInfo(String number, String name, String portrait, String pinyin, boolean isFriend) {
        this.number = number;
        this.name = name;
        this.portrait = portrait;
        this.pinyin = pinyin;
        this.isFriend = isFriend;
    }

    @Override
    public String toString() {
        // Lists every field except isFriend.
        return "UserInfo{" +
                "number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", portrait='" + portrait + '\'' +
                ", level='" + level + '\'' +
                ", area='" + area + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", extra4='" + extra4 + '\'' +
                '}';
    }
}
