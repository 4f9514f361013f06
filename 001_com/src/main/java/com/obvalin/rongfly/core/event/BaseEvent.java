/*
 * Base type for the event objects in this package; each subclass constructor sets mEventModules to
 * name the module the event comes from.
 */
package com.obvalin.rongfly.core.event;

public class BaseEvent {

    public enum EBEventModules {
        Login,
        Contact,
        Session,
        Inbox,
        Group,
        AddressBook,
        Personal,
        PublicPlatform,
        Sms,
        Dial,
        VoWifi,
        Setting,
        Mass,
        Email,
        Corporation,
        Fragment,
        Test,
        CloudContact
    }

    public EBEventModules mEventModules;

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected BaseEvent() {
    }
}
