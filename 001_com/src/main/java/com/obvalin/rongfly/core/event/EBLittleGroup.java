/*
 * Little group event with an action code and an optional member info object. The constructor tags
 * it with the Dial module, so the module alone does not set it apart from EBDial events. The
 * member info has no constructor parameter; it is null until setInfo is called.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitleGroupMemberInfo;

public class EBLittleGroup extends BaseEvent {
    public enum EBEventLittleGroup {
        updateNotify,
        updateMemberProtrait,
        updateContactNotify//： 更新通讯录
    }

    public EBLittleGroup(EBEventLittleGroup event) {
        mEventModules = EBEventModules.Dial;
        this.event = event;
    }

    public EBEventLittleGroup getEvent() {
        return event;
    }

    protected EBEventLittleGroup event;
    /**
     * Protected, so subclasses can set it without setInfo.
     */
    protected RFLitleGroupMemberInfo info;

    public RFLitleGroupMemberInfo getInfo() {
        return info;
    }

    public void setInfo(RFLitleGroupMemberInfo info) {
        this.info = info;
    }
}
