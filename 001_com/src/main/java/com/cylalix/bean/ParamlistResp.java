/*
 * Wraps a list of Paramlist entries; the getter returns null until setList runs.
 */
package com.cylalix.bean;

import java.util.List;

public class ParamlistResp{
	
	private List<Paramlist> list;

	public List<Paramlist> getList() {
		return list;
	}

	public void setList(List<Paramlist> list) {
		this.list = list;
	}
}
