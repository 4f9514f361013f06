/*
 * Cloud contact event whose action code reports success or failure of getting, downloading,
 * updating or adding cloud contacts; the constructor also tags it with the CloudContact module.
 */
package com.obvalin.rongfly.core.event;

public class EBCloudContact extends BaseEvent {

    public enum EBEventCloudContact {
        GetCloudContactSuccess,
        GetCloudContactFailed,
        DownCloudContactFailed,

        UpdateCloudContactSuccess,
        UpdateCloudContactFailed,

        AddCloudContactSuccess,
        AddCloudContactFailed
    }

    public EBCloudContact(EBEventCloudContact event) {
        mEventModules = EBEventModules.CloudContact;
        this.event = event;
    }

    public EBEventCloudContact getEvent() {
        return event;
    }

    /**
     * The action code; nothing here changes it after construction.
     */
    protected EBEventCloudContact event;
}
