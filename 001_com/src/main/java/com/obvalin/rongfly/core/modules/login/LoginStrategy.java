/*
 * Abstract base for strategies that hand a successful provisioning response to the shared login
 * manager. Each subclass decides which of the manager's handler methods receives it.
 */
package com.obvalin.rongfly.core.modules.login;

import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;

public abstract class LoginStrategy 
{
	protected RFLoginMgr loginMgr = null;
	public LoginStrategy( RFLoginMgr mgr )
	{
		loginMgr = mgr;
	}
	public abstract void doProvisionSuccess(ProvisioningRsp provisioningRspBody);
	public abstract void doHwxProvisioningSuccess(HwxSdkLoginRsp provisioningRspBody);
}
