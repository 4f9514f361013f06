/*
 * Contact event with an action code and at most one payload: a contact detail, a URI info object
 * or a string. Each constructor tags the Contact module and fills just its own field, so the other
 * getters return null. No setters exist.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

public class EBContact extends BaseEvent {

    public enum EBEventContact {
        GetContactPortrait,
        GetContactList,
        GetContactListFail,
        DeleteContactInfo,
        DeleteContactInfoFail,
        AddContactInfo,
        AddContactInfoFail,
        AddContactInBlack,
        AggrenAddBuddy,
        AggrenAddBuddyFail,
        OtherClientAggren,
        AddBuddyRequest,
        BecomeBuddyInfo,       //: 被添加成好友成功
        Combile,
        SetContactInfo,
        SetContactInfoFail,
        //：：获取联系人详情
        GetContactDetail,
        GetContactInfoFail,
        //：：获取联系人VIP
        GetContactVipInfo,
        //：：没有联系人
        NoContact,
        //：：加黑名单
        addBlackList,
        addBlackListFail,
        //：：删除黑名单
        deleteBlackList,
        deleteBlackListFail,
        //：：查询黑名单
        getBlackList,
        getBlackListFail,
        //：：迁移数据更新
        MigrateDataSuccess,
        MessageAttentionSele
    }

    public EBContact(EBEventContact event) {
        mEventModules = EBEventModules.Contact;
        this.event = event;
    }

    /**
     * Only this constructor sets contactDetail; getEBUriInfo and getErrorReason return null.
     */
    public EBContact(EBEventContact event, RFContactInfo contactDetail) {
        mEventModules = EBEventModules.Contact;
        this.event = event;
        this.contactDetail = contactDetail;
    }

    /**
     * A bare null as the second argument fits this, the RFContactInfo and the String constructors
     * alike, so it will not compile without a cast.
     */
    public EBContact(EBEventContact event, RFUriInfo uriInfo) {
        mEventModules = EBEventModules.Contact;
        this.event = event;
        this.uriInfo = uriInfo;
    }

    /**
     * Whatever string is passed, named uri here, is stored as errorReason and comes back only
     * through getErrorReason.
     */
    public EBContact(EBEventContact event, String uri) {
        mEventModules = EBEventModules.Contact;
        this.event = event;
        this.errorReason = uri;
    }

    public RFContactInfo getContactDetail() {
        return contactDetail;
    }

    private RFContactInfo contactDetail;

    public EBEventContact getEvent() {
        return event;
    }

    protected EBEventContact event;

    /**
     * Returns the value given to the RFUriInfo constructor, or null for any other constructor.
     */
    public RFUriInfo getEBUriInfo() {
        return uriInfo;
    }

    private RFUriInfo uriInfo;
    private String errorReason;

    /**
     * Null unless the (event, String) constructor built the event.
     */
    public String getErrorReason() {
        return errorReason;
    }
}
