/*
 * Public fields are read and written directly with no accessors; isOpen starts true, and the other
 * fields start null.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class MemberRightSchema implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String rightname;
	public String rightid;
	public String areacode;
	public String level;
	public String desc;
	public String righttype;
	public String[] allDesc;
	public boolean isOpen=true;

}
