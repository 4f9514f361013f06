/*
 * Gson wrapper holding an array of AppChangedEvent entries under the JSON key items.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

public class AppChangedEvents implements AvoidProguard {

	@SerializedName("items")
	public AppChangedEvent[] items;
	
}
