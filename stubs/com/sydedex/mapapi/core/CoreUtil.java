/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: its text helper.
 */
package com.sydedex.mapapi.core;

public class CoreUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
