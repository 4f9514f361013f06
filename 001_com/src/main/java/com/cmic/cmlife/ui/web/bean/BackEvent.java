/*
 * Plain data object holding a single public url string.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;

public class BackEvent implements AvoidProguard{
	
	public String url;
}
