/*
 * Plain region holder with a region name, a full spelling and a parent region id that defaults to
 * 0.
 */
package com.cylalix.bean.resp;

public class MyCity {
	private String region_name;
	private String full_spell;
	private int parent_region_id;

	public int getParent_region_id() {
		return parent_region_id;
	}

	public void setParent_region_id(int parent_region_id) {
		this.parent_region_id = parent_region_id;
	}

	/**
	 * Leaves both strings null and the parent id at 0, for code that fills the fields through
	 * setters afterwards.
	 */
	public MyCity() {
	}

	/**
	 * This constructor assigns all three fields; the argument order is id first, then name, then
	 * spelling.
	 */
	public MyCity(int parent_region_id, String region_name, String full_spell) {
		this.parent_region_id = parent_region_id;
		this.region_name = region_name;
		this.full_spell = full_spell;
	}

	public MyCity(String region_name, String full_spell) {
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getFull_spell() {
		return full_spell;
	}

	public void setFull_spell(String full_spell) {
		this.full_spell = full_spell;
	}

}
