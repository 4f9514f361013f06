/*
 * Strategy variant whose two handlers pass each provisioning response to the login manager's Cache
 * methods. Passing this instance makes the manager's Cache path process successful responses.
 */
package com.obvalin.rongfly.core.modules.login;

import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;

public class LoginStrategyCache extends LoginStrategy
{

	public LoginStrategyCache(RFLoginMgr mgr)
	{
		super(mgr);
	}

	@Override
	public void doProvisionSuccess(ProvisioningRsp provisioningRspBody)
	{
		loginMgr.doProvisionSuccessCache(provisioningRspBody);
	}

	@Override
	public void doHwxProvisioningSuccess(HwxSdkLoginRsp provisioningRspBody)
	{
		loginMgr.doHwxProvisionSuccessCache(provisioningRspBody);
	}
}
