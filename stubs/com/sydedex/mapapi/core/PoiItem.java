/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: one point of interest found.
 */
package com.sydedex.mapapi.core;


public class PoiItem {
	private final String title;
	private final String snippet;
	private final String adCode;
	private final String tel;
	private final GeoPoint point;

	public PoiItem(String title, String snippet, String adCode, String tel, GeoPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.adCode = adCode;
		this.tel = tel;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getTel() {
		return tel;
	}

	public GeoPoint getPoint() {
		return point;
	}

	/** The point's name. */
	@Override
	public String toString() {
		return title;
	}
}
