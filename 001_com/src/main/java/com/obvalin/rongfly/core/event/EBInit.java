/*
 * Initialisation event whose only action is Completed; it is tagged with the Login module, not a
 * module of its own.
 */
package com.obvalin.rongfly.core.event;

public class EBInit extends BaseEvent {

    public enum EBEventInit {
        Completed
    }

    public EBInit(EBEventInit event) {
        mEventModules = EBEventModules.Login;
        this.event = event;
    }

    public EBEventInit getEvent() {
        return event;
    }

    /**
     * Always Completed, the enum's only value.
     */
    protected EBEventInit event;
    
}
