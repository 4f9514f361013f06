/*
 * Login status event that tags the Login module and carries an RFLoginStatus object instead of an
 * action enum.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.login.RFLoginStatus;

public class EBLoginStatus extends BaseEvent {
    public EBLoginStatus(RFLoginStatus status){
        mEventModules = EBEventModules.Login;
        this.loginStatus = status;
    }
    public RFLoginStatus getLoginStatus(){
        return this.loginStatus;
    }

    /**
     * Stored as given by the constructor; no setter exists.
     */
    protected RFLoginStatus loginStatus;
}
