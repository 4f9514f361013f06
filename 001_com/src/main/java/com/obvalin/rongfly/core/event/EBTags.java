/*
 * Carries a contact-group event: the constructor stores one EBEventTag value and sets the
 * inherited module field to EBEventModules.Contact, the same tag EBSearch uses.
 */
package com.obvalin.rongfly.core.event;

/**
 * 描述：Tag 模块事件
 */
public class EBTags extends BaseEvent {

    /**
     * Every operation here has a matching Fail value.
     */
    public enum EBEventTag {
        GetContactGroup,
        GetContactGroupFail,
        CreateContactGroup,
        CreateContactGroupFail,
        DeleteContactGroup,
        DeleteContactGroupFail,
        UpdateContactGroup,
        UpdateContactGroupFail,
        GetGroupMember,
        GetGroupMemberFail
    }

    protected EBEventTag event;


    public EBTags(EBEventTag event) {
        super();
        mEventModules = EBEventModules.Contact;
        this.event = event;
    }

    public EBEventTag getEvent() {
        return event;
    }

}
