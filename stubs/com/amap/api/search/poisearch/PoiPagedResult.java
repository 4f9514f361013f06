/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): the points of interest found, in pages.
 */
package com.amap.api.search.poisearch;


import java.util.ArrayList;
import java.util.List;

public class PoiPagedResult {
	private final List<List<PoiItem>> pages;

	public PoiPagedResult(List<List<PoiItem>> pages) {
		this.pages = pages == null ? new ArrayList<List<PoiItem>>() : pages;
	}

	public int getPageCount() {
		return pages.size();
	}

	/** Pages are counted from 1. */
	public List<PoiItem> getPage(int pageIndex) {
		if (pageIndex < 1 || pageIndex > pages.size()) {
			throw new IllegalArgumentException("page out of range: " + pageIndex);
		}
		return pages.get(pageIndex - 1);
	}
}
