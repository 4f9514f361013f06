/*
 * Serializable holder for an area: an int id, a name, a province code and an untyped list of
 * cities, exposed through public fields and plain accessors; provinceCode has a setter but no
 * getter.
 */
package com.cmic.cmlife.model.city;

import java.io.Serializable;
import java.util.ArrayList;

public class Area implements Serializable {
	public int areaId;
	public String name;
	public ArrayList<Object> cities;
	public String provinceCode;

	public int getAreaId() {
		return this.areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCities(ArrayList<Object> cities) {
		this.cities = cities;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public ArrayList<Object> getCities() {
		return this.cities;
	}

}
