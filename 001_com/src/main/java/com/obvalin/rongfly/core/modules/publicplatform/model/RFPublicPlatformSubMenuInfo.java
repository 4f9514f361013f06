package com.obvalin.rongfly.core.modules.publicplatform.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Simple XML mapping of a "submenu" element. Every element is optional, so missing ints stay 0.
 */
@Root(name = "submenu")
public class RFPublicPlatformSubMenuInfo {
	/*--------------------------------------------------------------------------
	 *
	 *	菜单类型：
	 *		0，文本消息
	 *		1，链接消息
	 *
	 *--------------------------------------------------------------------------
	 */
	public static final int MenuMsgType = 0;
	/**
	 * Values for the type field. A missing type reads as 0, which is MenuMsgType.
	 */
	public static final int MenuLinkType = 1;

	@Element(required = false)
	int order;

	/**
	 * Kept as text because the XML value is copied as given, with no numeric parsing.
	 */
	@Element(required = false)
	String commandid;

	@Element(required = false)
	String title;

	/**
	 * Holds MenuMsgType or MenuLinkType, and nothing here checks the value.
	 */
	@Element(required = false)
	int type;

	@Element(required = false)
	int priority;

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the commandid
	 */
	public String getCommandid() {
		return commandid;
	}

	/**
	 * @param commandid
	 *            the commandid to set
	 */
	public void setCommandid(String commandid) {
		this.commandid = commandid;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public String toString() {
		return "SubMenu{" +
				"commandid='" + commandid + '\'' +
				", title='" + title + '\'' +
				", type=" + type +
				", order=" + order +
				", priority=" + priority +
				'}';
	}
}
