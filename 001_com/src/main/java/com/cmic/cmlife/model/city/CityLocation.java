/*
 * Associates a located place with a name, its matched City, a latitude and longitude in double
 * precision, and an int index; every field is private with a plain getter and setter and no
 * validation.
 */
package com.cmic.cmlife.model.city;

public class CityLocation {

	private String name;

	private City city;

	private double latitude;

	private double longitude;

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
