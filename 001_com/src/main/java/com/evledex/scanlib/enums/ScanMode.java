/*
 * Two scan modes, NONE and PAY, holding int codes 1 and 2.
 */
package com.evledex.scanlib.enums;

public enum ScanMode {
	NONE(1), PAY(2);
	
	@SuppressWarnings("unused")
	int value;
	
	ScanMode(int value) {
		this.value = value;
	}
}
