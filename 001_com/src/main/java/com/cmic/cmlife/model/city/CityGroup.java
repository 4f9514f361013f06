/*
 * Holds a named group of City objects; the list is stored and returned as given, without copying.
 */
package com.cmic.cmlife.model.city;

import java.util.List;

public class CityGroup {
	private String groupName;
	private List<City> cities;

	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List<City> getCities() {
		return cities;
	}
	public void setCities(List<City> cities) {
		this.cities = cities;
	}

}
