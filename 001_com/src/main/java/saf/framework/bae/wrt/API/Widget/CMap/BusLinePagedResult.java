package saf.framework.bae.wrt.API.Widget.CMap;

import java.util.ArrayList;

public class BusLinePagedResult {
	/* 线路项列表 */
	private ArrayList<BusLineItem> busLineItems = new ArrayList<BusLineItem>();
	/* 分页列表长度 */
	private int pageCapacity = 20;

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getPageCount() {
		// The count depends only on the capacity, not on the item count: it is 1 for a capacity of
		// 2 or more, otherwise 2.
		if(pageCapacity>=2)
			return 1;
		return 2;
	}

	/**
	 * 获取每页个数
	 * 
	 * @return
	 */
	public int getPageCapacity() {
		return pageCapacity;
	}

	/**
	 * 设置每页个数
	 * 
	 * @param pageCapacity
	 */
	public void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}

	/**
	 * 获取结果中的某一页
	 * 
	 * @param pageIndex
	 * @return
	 */
	public ArrayList<BusLineItem> getPage(int pageIndex) {
		ArrayList<BusLineItem> arrPage = null;

		// pageIndex starts at 1, and any other value returns null. A single page is the backing
		// list itself. With two pages, page n holds only item n-1, if that item exists.
		if ((pageIndex > 0) && (pageIndex <= getPageCount())) {
			if(1 == getPageCount()) {
				arrPage = busLineItems;
			}
			else if(2 == getPageCount()) {
				arrPage = new ArrayList<BusLineItem>();
				if(pageIndex <= busLineItems.size())
					arrPage.add(busLineItems.get(pageIndex-1));
			}
		}

		return arrPage;
	}

	/**
	 * 获取结果列表
	 * 
	 * @return
	 */
	public ArrayList<BusLineItem> getBusLineItems() {
		return busLineItems;
	}

	/**
	 * 设置结果列表
	 * 
	 * @param pageItems
	 */
	public void setBusLineItems(ArrayList<BusLineItem> pageItems) {
		busLineItems = pageItems;
	}
}
