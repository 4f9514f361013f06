/*
 * Mass inbox event with an Update or UpdateDraft action. It is tagged with the Inbox module, the
 * same as EBInbox, so only its class or action type tells the two apart.
 */
package com.obvalin.rongfly.core.event;

public class EBMassInbox extends BaseEvent {

    public enum EBEventMassInbox {
        Update,
        UpdateDraft,
    }

    public EBMassInbox(EBEventMassInbox event) {
        mEventModules = EBEventModules.Inbox;
        this.event = event;
    }

    public EBEventMassInbox getEvent() {
        return event;
    }

    /**
     * Set once by the constructor.
     */
    protected EBEventMassInbox event;
}
