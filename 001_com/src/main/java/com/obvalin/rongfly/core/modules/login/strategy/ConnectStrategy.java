/*
 * Base for connection steps: subclasses share the login manager given to the constructor and
 * decide what connectAndSub runs.
 */
package com.obvalin.rongfly.core.modules.login.strategy;

import com.obvalin.rongfly.core.modules.login.RFLoginMgr;

//连接策略
public abstract class ConnectStrategy {
    protected RFLoginMgr loginMgr = null;
    public ConnectStrategy(RFLoginMgr loginMgr){
        this.loginMgr = loginMgr;
    }
    public abstract void connectAndSub();

}
