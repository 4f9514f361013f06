/*
 * Email event with a single update action, tagged with the Email module.
 */
package com.obvalin.rongfly.core.event;

public class EBEmail extends BaseEvent {

    public enum EBEventEmail {
        update,
    }

    public EBEmail(EBEventEmail event) {
        mEventModules = EBEventModules.Email;
        this.event = event;
    }

    public EBEventEmail getEvent() {
        return event;
    }

    /**
     * Always update, the enum's only value.
     */
    protected EBEventEmail event;

}
