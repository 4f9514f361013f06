/*
 * Serializable holder for three touch strings, each with a getter and setter. The fields are
 * declared after the accessors, which Java allows, and all start as null.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 访问业务对象
 * 
 */
public class VisitInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String touch_id;
	
	public String getTouch_id() {
		return touch_id;
	}
	
	
	public void setTouch_id(String touch_id) {
		this.touch_id = touch_id;
	}
	
	public String getTouch_desc() {
		return touch_desc;
	}
	
	
	public void setTouch_desc(String touch_desc) {
		this.touch_desc = touch_desc;
	}
	
	public String getTouch_info() {
		return touch_info;
	}
	
	
	public void setTouch_info(String touch_info) {
		this.touch_info = touch_info;
	}



	private String touch_desc;
	
	private String touch_info;

}
