/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: the
 * kinds of code that Qr_CodeValidate.checkIsCMCode tells apart.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

public enum LocalType {
	/** Not a China Mobile code: its text is what it says. */
	NONE,
	/** A code of the SDK's code server, whose content the server gives. */
	URL,
	/** A web address. */
	WEBSITE,
	/** A business card (MECARD). */
	CARD
}
