/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: the error its searches throw.
 */
package com.sydedex.mapapi.core;

public class SydeDexException extends Exception {
	public SydeDexException(String message) {
		super(message);
	}
}
