/*
 * Gson-mapped record of one app change, pairing a package name with an integer state under the
 * JSON keys packagename and state.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

public class AppChangedEvent implements AvoidProguard {

	@SerializedName("packagename")
	private String packagename;

	@SerializedName("state")
	private int state;

	public AppChangedEvent(String packageName,int state){
		this.packagename = packageName;
		this.state = state;
	}
}
