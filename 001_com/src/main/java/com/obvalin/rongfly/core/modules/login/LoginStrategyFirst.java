/*
 * Strategy variant whose two handlers pass each provisioning response to the login manager's First
 * methods. Passing this instance makes the manager's First path process successful responses.
 */
package com.obvalin.rongfly.core.modules.login;

import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;

public class LoginStrategyFirst extends LoginStrategy
{
	public LoginStrategyFirst(RFLoginMgr mgr)
	{
		super(mgr);
	}

	@Override
	public void doProvisionSuccess(ProvisioningRsp provisioningRspBody)
	{
		loginMgr.doProvisionSuccessFirst(provisioningRspBody);
	}

	@Override
	public void doHwxProvisioningSuccess(HwxSdkLoginRsp provisioningRspBody)
	{
		loginMgr.doHwxProvisionSuccessFirst(provisioningRspBody);
	}
}
