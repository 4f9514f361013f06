/*
 * Integer codes 0 to 6 for the kinds of search result; RFMultSelectInfo.getSearchType returns
 * TYPE_FUNCTION. The values are distinct, so they can be compared with ==.
 */
package com.obvalin.rongfly.core.modules.contact.model;

public class RFSearchConstant {

    /**
     * 联系人
     */
    public static final int TYPE_CONTACT = 0;

    /**
     * 通讯录
     */
    public static final int TYPE_ADDRESSBOOK = 1;

    /**
     * 群
     */
    public static final int TYPE_GROUP = 2;

    /**
     * 会话
     */
    public static final int TYPE_SESSION = 3;

    /**
     * 通话记录
     */
    public static final int TYPE_CALL_LOG = 4;

    /**
     * 平台应用
     */
    public static final int TYPE_PLATFORM = 5;

    /**
     * 功能
     */
    public static final int TYPE_FUNCTION = 6;

}
