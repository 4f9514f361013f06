/*
 * Mass message event. Its one constructor takes only the action code and tags the Mass module. The
 * peer URI, receiver infos and session are all filled afterward through setters, so each reads
 * null until its setter runs. A sender must set the fields a receiver expects before handing the
 * event on.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.session.model.MsgReceiverInfos;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;

public class EBMass extends BaseEvent {

    public enum EBEventMass {
        ReceivedMessage,
        AddMassConversionSuccess,
        AddMassConversionFailed,
        DeleteMassConversionSuccess,
        DeleteMassConversionFailed,
        ClearMassConversionSuccess,
        ClearMassConversionFailed,
        GetMassConversionListSuccess,
        GetMassConversionListFailed,
        DeleteMessage,
        ResendMessage,
        ReceivedDispositionStatus
    }

    /**
     * Null unless setMassPeerUri ran after construction.
     */
    public String getMassPeerUri() {
        return massPeerUri;
    }

    public void setMassPeerUri(String massPeerUri) {
        this.massPeerUri = massPeerUri;
    }

    public MsgReceiverInfos getInfos() {
        return infos;
    }

    /**
     * Stores the reference; the receiver info object is not copied here.
     */
    public void setInfos(MsgReceiverInfos infos) {
        this.infos = infos;
    }

    public RFSessionBase getSession() {
        return session;
    }

    public void setSession(RFSessionBase session) {
        this.session = session;
    }

    private String massPeerUri;

    private MsgReceiverInfos infos;

    private RFSessionBase session;

    /**
     * Sets only the module and action; every payload field starts as null.
     */
    public EBMass(EBEventMass event) {
        mEventModules = EBEventModules.Mass;
        this.event = event;
    }

    public EBEventMass getEvent() {
        return event;
    }

    protected EBEventMass event;

}
