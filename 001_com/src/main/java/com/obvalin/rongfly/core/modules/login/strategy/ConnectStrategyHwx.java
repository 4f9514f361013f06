/*
 * Forwards connectAndSub straight to the login manager's own connectAndSub, so connecting and
 * subscribing happen there.
 */
package com.obvalin.rongfly.core.modules.login.strategy;

import com.obvalin.rongfly.core.modules.login.RFLoginMgr;

public class ConnectStrategyHwx extends ConnectStrategy {
    public ConnectStrategyHwx(RFLoginMgr loginMgr) {
        super(loginMgr);
    }
    @Override
    public void connectAndSub() {
        loginMgr.connectAndSub();
    }
}
