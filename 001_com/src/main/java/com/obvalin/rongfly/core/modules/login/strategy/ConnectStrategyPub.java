/*
 * Turns connectAndSub into a request for the public platform list; the manager's connectAndSub is
 * never called here.
 */
package com.obvalin.rongfly.core.modules.login.strategy;

import com.obvalin.rongfly.core.modules.login.RFLoginMgr;

public class ConnectStrategyPub extends ConnectStrategy{
    public ConnectStrategyPub(RFLoginMgr loginMgr) {
        super(loginMgr);
    }
    @Override
    public void connectAndSub() {
        loginMgr.getPublicPlatformList();
    }
}
