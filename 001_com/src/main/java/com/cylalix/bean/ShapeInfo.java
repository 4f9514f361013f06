package com.cylalix.bean;

import java.io.Serializable;

/**
 * One target of the share dialog: its name and its icon (a drawable id).
 */
public class ShapeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
