/*
 * Declares one callback, initDSK, for whatever object performs the DSK initialisation.
 */
package com.chinamobile.ots.mc10086.activity;

public abstract interface DskInitCallback {
	public abstract void initDSK();
}
