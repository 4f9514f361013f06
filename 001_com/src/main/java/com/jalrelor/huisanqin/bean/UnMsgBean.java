package com.jalrelor.huisanqin.bean;

/**
 * The count of the user's unread messages, shown as the mark on the home page's message icon.
 */
public class UnMsgBean {
    private Integer mark;

    public Integer getMark() {
        return mark;
    }
}
