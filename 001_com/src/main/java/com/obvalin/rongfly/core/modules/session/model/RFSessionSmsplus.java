/*
 * SmsPlus-type session keyed by an SMS URI, showing a fixed display name and no portrait path.
 */
package com.obvalin.rongfly.core.modules.session.model;

/**
 * 短信+
 */
public class RFSessionSmsplus extends RFSessionBase{
	protected String smsUri;

	public RFSessionSmsplus(String smsUri) {
		this.smsUri = smsUri;
		setSessionType(RFSessionType.SmsPlus);
	}
	
	/**
	 * smsUri stays null here until setSmsUri is called.
	 */
	public RFSessionSmsplus () {
		this.smsUri = smsUri;
		setSessionType(RFSessionType.SmsPlus);
	}
	
	
	public String getSmsUri() {
		return smsUri;
	}

	public void setSmsUri(String smsUri) {
		this.smsUri = smsUri;
	}

	@Override
	public String getDisplayName() {
		return "中国移动";
	}

	@Override
	public String getPortraitpath() {
		return null;
	}
}
