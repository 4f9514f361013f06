/*
 * Inbox event with an action code plus an optional message count or read flag. The int and boolean
 * constructors each set one of them; the other keeps its default of 0 or false. Both values can
 * also be changed later through setters, and the fields are package-private, so other classes in
 * this package can write them directly.
 */
package com.obvalin.rongfly.core.event;

public class EBInbox extends BaseEvent {

    public enum EBEventInbox {
        Update,
        ReceivedMsg,
        SendMsg,
        NotifyData,
        UpdateTop,
        ExitCluster,
        DeleteInbox,//：：删除inbox
        UpdateAudio,//-::更新音频
        UpdateDraft, //-::更新草稿

        UpdateSms,
        UpdateEmail,

        UpdateMassPlus,
        UpdateAudioPublic,  //-::更新音频
        DeleteInboxPublic,  //-::删除公众号inbox
        NotifyDataPublic,   //-::收到通知，更新inbox
        UpdatePublic,
        UpdateDraftPublic,
        ClearAllUnreadMsg,
        DeleteMassAllMsg,
        UpdateSmsPublicInfo,    //::更新短信公众号信息

        UpdateRedHint

    }

    public EBInbox(EBEventInbox event) {
        mEventModules = EBEventModules.Inbox;
        this.event = event;
    }

    /**
     * Package-private, not private, so code in this package can bypass the setter.
     */
    int messageCount;
    boolean hasRead;

    /**
     * The event is assigned before the module here, unlike the other constructors; the order has
     * no effect because the two fields do not depend on each other.
     */
    public EBInbox(EBInbox.EBEventInbox event, int count) {
        this.event = event;
        mEventModules = EBEventModules.Inbox;
        messageCount = count;
    }

    /**
     * A literal true or false picks this constructor, and an int literal picks the count one.
     */
    public EBInbox(EBInbox.EBEventInbox event, boolean hasRead) {
        mEventModules = EBEventModules.Inbox;
        this.event = event;
        this.hasRead = hasRead;
    }

    public EBEventInbox getEvent() {
        return event;
    }

    protected EBEventInbox event;

    /**
     * 0 when the event was not built with a count and setMessageCount was never called.
     */
    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
