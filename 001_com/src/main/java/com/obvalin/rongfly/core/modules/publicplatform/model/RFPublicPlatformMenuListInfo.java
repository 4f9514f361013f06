/*
 * Maps an XML body element, read and written with the Simple XML framework, to a menu timestamp
 * and the list of menu entries that sit directly under it.
 */
package com.obvalin.rongfly.core.modules.publicplatform.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "body")
public class RFPublicPlatformMenuListInfo {

	/**
	 * Optional; stays null when the element is absent.
	 */
	@Element(required = false)
	String menutimestamp;

	/**
	 * Because the list is inline, its entries are not wrapped in a list element; when none appear,
	 * the field keeps its initial empty list.
	 */
	@ElementList(inline = true, required = false)
	List<RFPublicPlatformMenuInfo> menulist = new ArrayList<RFPublicPlatformMenuInfo>();

	/**
	 * @return the menuList
	 */
	public List<RFPublicPlatformMenuInfo> getMenuList() {
		return menulist;
	}

	/**
	 * @param menulist
	 *            the menuList to set
	 */
	public void setMenuList(List<RFPublicPlatformMenuInfo> menulist) {
		this.menulist = menulist;
	}

	/**
	 * @return the menutimestamp
	 */
	public String getMenuTimestamp() {
		return menutimestamp;
	}

	/**
	 * @param menutimestamp
	 *            the menutimestamp to set
	 */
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
