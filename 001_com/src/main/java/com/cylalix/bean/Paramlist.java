/*
 * Holds four strings, pl_id, pl_type, pl_code and pl_val, with plain accessors and no checks; all
 * start null. Unlike most of the beans in this package, it does not implement Serializable.
 */
package com.cylalix.bean;

public class Paramlist{
	
	private String pl_id;
	private String pl_type;
	private String pl_code;
	private String pl_val;
	
	public String getPl_id() {
		return pl_id;
	}

	public void setPl_id(String pl_id) {
		this.pl_id = pl_id;
	}

	public String getPl_type() {
		return pl_type;
	}

	public void setPl_type(String pl_type) {
		this.pl_type = pl_type;
	}

	public String getPl_code() {
		return pl_code;
	}

	public void setPl_code(String pl_code) {
		this.pl_code = pl_code;
	}

	public String getPl_val() {
		return pl_val;
	}

	public void setPl_val(String pl_val) {
		this.pl_val = pl_val;
	}
}
