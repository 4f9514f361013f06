/*
 * Mass-message-type session with a fixed display label and no portrait path.
 */
package com.obvalin.rongfly.core.modules.session.model;

/**
 * 群发助手
 */
public class RFSessionMassplus extends RFSessionBase{


	public RFSessionMassplus () {
		setSessionType(RFSessionType.MassMsg);

	}

	@Override
	public String getDisplayName() {
		return "群发助手";
	}

	@Override
	public String getPortraitpath() {
		return null;
	}
}
