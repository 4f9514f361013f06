/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: the points of interest found, in pages.
 */
package com.sydedex.mapapi.poisearch;

import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.core.SydeDexException;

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
	public List<PoiItem> getPage(int pageIndex) throws SydeDexException {
		if (pageIndex < 1 || pageIndex > pages.size()) {
			throw new SydeDexException("page out of range: " + pageIndex);
		}
		return pages.get(pageIndex - 1);
	}
}
