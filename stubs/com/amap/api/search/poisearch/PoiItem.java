/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): one point of interest found.
 */
package com.amap.api.search.poisearch;

import com.amap.api.search.core.LatLonPoint;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final String adCode;
	private final String tel;
	private final LatLonPoint point;

	public PoiItem(String title, String snippet, String adCode, String tel, LatLonPoint point) {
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

	public LatLonPoint getPoint() {
		return point;
	}

	/** The point's name. */
	@Override
	public String toString() {
		return title;
	}
}
