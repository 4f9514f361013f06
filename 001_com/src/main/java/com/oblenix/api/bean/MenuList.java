/*
 * Pairs a menu timestamp string with a list of Menu entries. The list starts as an empty
 * ArrayList, so getMenuList returns an empty, non-null list until setMenuList replaces it.
 */
package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

public class MenuList {
	String menutimestamp;
    List<Menu> menulist=new ArrayList<Menu>();
	public List<Menu> getMenuList() {
		return menulist;
	}
	public void setMenuList(List<Menu> menulist) {
		this.menulist = menulist;
	}
	public String getMenuTimestamp() {
		return menutimestamp;
	}
	public void setMenuTimestamp(String menutimestamp) {
		this.menutimestamp = menutimestamp;
	}
	@Override
	public String toString() {
		return "MenuList{" +
				"menulist=" + menulist +
				", menutimestamp='" + menutimestamp + '\'' +
				'}';
	}
}
