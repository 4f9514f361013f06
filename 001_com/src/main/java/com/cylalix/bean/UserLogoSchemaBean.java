/*
 * Wrapper that holds a single UserLogo under the property userlogoschema.
 */
package com.cylalix.bean;

import com.cylalix.bean.resp.UserLogo;

public class UserLogoSchemaBean {
	private UserLogo userlogoschema;

	public UserLogo getUserlogoschema() {
		return userlogoschema;
	}

	public void setUserlogoschema(UserLogo userlogoschema) {
		this.userlogoschema = userlogoschema;
	}
	
	

	
}
