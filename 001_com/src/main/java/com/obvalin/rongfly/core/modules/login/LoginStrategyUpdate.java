/*
 * Strategy variant whose two handlers pass each provisioning response to the login manager's
 * Update methods. Passing this instance makes the manager's Update path process successful
 * responses.
 */
package com.obvalin.rongfly.core.modules.login;

import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;

public class LoginStrategyUpdate extends LoginStrategy
{
	public LoginStrategyUpdate(RFLoginMgr mgr)
	{
		super(mgr);
	}

	@Override
	public void doProvisionSuccess( ProvisioningRsp provisioningRspBody )
	{
		loginMgr.doProvisionSuccessUpdate(provisioningRspBody);
	}

	@Override
	public void doHwxProvisioningSuccess(HwxSdkLoginRsp provisioningRspBody)
	{
		loginMgr.doHwxProvisionSuccessUpdate(provisioningRspBody);
	}
}
