/*
 * Serializable city record holding codes, names, spelling letters and display settings, most set
 * through setters and read back through a few getters. Identity rests only on cityCode: equals and
 * hashCode both use it, so two City objects with different names but the same code are equal and
 * collide in hash-based collections. toString prints every field for logging.
 */
package com.cmic.cmlife.model.city;

import java.io.Serializable;

public class City implements Serializable {

	private Integer areaId;
	private Integer provinceCode;
	private String cityCode;
	private int cityId;
	private String cityName;
	private String intro;
	private String logo;
	private String baiduCode;
	private String subtitle;
	private String letter;
	private String shortLetter;
	private String allLetter;
	private String fontColor;
	private String magnetColor;
	private String useMagnet;

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(Integer provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setBaiduCode(String baiduCode) {
		this.baiduCode = baiduCode;
	}

	public String getShortLetter() {
		return shortLetter;
	}

	public void setShortLetter(String shortLetter) {
		this.shortLetter = shortLetter;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setMagnetColor(String magnetColor) {
		this.magnetColor = magnetColor;
	}

	public void setUseMagnet(String useMagnet) {
		this.useMagnet = useMagnet;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAllLetter() {
		return allLetter;
	}

	public void setAllLetter(String allLetter) {
		this.allLetter = allLetter;
	}

	/**
	 * Builds a one-line dump of every field, including cityId, which has no accessor here; null
	 * fields print as "null".
	 */
	@Override
	public String toString() {
		return "City [areaId=" + areaId + ", provinceCode=" + provinceCode
				+ ", id=" + cityId + ", cityCode=" + cityCode + ", cityname=" + cityName
				+ ", intro=" + intro + ", logo=" + logo + ", baiducode="
				+ baiduCode + ", subtitle=" + subtitle + ", letter=" + letter
				+ ", allletter=" + allLetter + ", shortletter=" + shortLetter
				+ ", fontcolor=" + fontColor + ", magnetcolor=" + magnetColor
				+ ",isusemagnet=" + useMagnet + "]";
	}

	/**
	 * Hashes only cityCode so the result agrees with equals; a null code gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cityCode == null) ? 0 : cityCode.hashCode());
		return result;
	}

	/**
	 * Equal when the other object is a City (or a subclass) whose cityCode matches; two null codes
	 * count as equal, while a null and a non-null code do not, and all other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof City) {
			String otherCode = ((City) obj).getCityCode();
			if (this.getCityCode() == null) {
				return otherCode == null;
			}
			return this.getCityCode().equals(otherCode);
		} else {
			return false;
		}

	}


}
