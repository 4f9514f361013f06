/*
 * Implements DskInitCallback for OTSMCActivity by passing each initDSK call on to the activity's
 * own initDSK method.
 */
package com.chinamobile.ots.mc10086.activity;

final class DskInitListener implements DskInitCallback {
	private OTSMCActivity activity;

	DskInitListener(OTSMCActivity activity){
		this.activity = activity;
	}

	@Override
	public final void initDSK() {
		activity.initDSK();
	}
}
