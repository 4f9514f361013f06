/*
 * Models order information in three nested levels: MGSVOrderInfo holds a threshold and a MsgBean,
 * MsgBean holds return fields and an OrderListBean, and OrderListBean holds the OrderItemBean
 * list. Readers walk getMsg, getOrderList and getOrderItem in turn. Each step can return null when
 * that level was never set.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：订购信息
 */

public class MGSVOrderInfo {

	private MsgBean msg;
	/**
	 * 浮层提示类型，默认 -2
	 */
	private Integer threshold = -2;
	public MsgBean getMsg() {
		return msg;
	}

	/**
	 * Returns a boxed Integer; after setThreshold(null) this is null, and unboxing it into an int
	 * throws NullPointerException.
	 */
	public Integer getThreshold() {
		return threshold;
	}

	public void setMsg(MsgBean msg) {
		this.msg = msg;
	}

	public void setThreshold(Integer threshold) {
		this.threshold = threshold;
	}

	public static class MsgBean {

		private int hRet;
		private String retMsg;
		private String version;
		private String msgType;
		private OrderListBean orderList;
		/**
		 * Kept apart from the list: neither addOrderItem nor setOrderItem updates it, so it can
		 * differ from getOrderItem().size().
		 */
		private int orderListNum;

		public int getHRet() {
			return hRet;
		}

		public String getRetMsg() {
			return retMsg;
		}

		public String getVersion() {
			return version;
		}

		public String getMsgType() {
			return msgType;
		}

		public OrderListBean getOrderList() {
			return orderList;
		}

		public int getOrderListNum() {
			return orderListNum;
		}

		public void setHRet(int hRet) {
			this.hRet = hRet;
		}

		public void setRetMsg(String retMsg) {
			this.retMsg = retMsg;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}

		public void setOrderList(OrderListBean orderList) {
			this.orderList = orderList;
		}

		public void setOrderListNum(int orderListNum) {
			this.orderListNum = orderListNum;
		}

		public static class OrderListBean {
			private List<OrderItemBean> orderItem;

			/**
			 * Creates the list on the first add, then appends. Duplicates and null items are kept,
			 * and if setOrderItem supplied a list, this appends to that caller's list.
			 */
			public void addOrderItem(OrderItemBean orderItemBean) {
				if (orderItem == null) {
					orderItem = new ArrayList<>();
				}
				orderItem.add(orderItemBean);
			}

			/**
			 * Returns null until an item is added or setOrderItem is called; otherwise returns the
			 * live list.
			 */
			public List<OrderItemBean> getOrderItem() {
				return orderItem;
			}

			public void setOrderItem(List<OrderItemBean> orderItem) {
				this.orderItem = orderItem;
			}

			public static class OrderItemBean {

				private String productID;
				private String productName;
				private int effectiveTime;
				private String expireTime;
				private int actionTime;

				public String getProductID() {
					return productID;
				}

				public String getProductName() {
					return productName;
				}

				public int getEffectiveTime() {
					return effectiveTime;
				}

				public String getExpireTime() {
					return expireTime;
				}

				public int getActionTime() {
					return actionTime;
				}

				public void setProductID(String productID) {
					this.productID = productID;
				}

				public void setProductName(String productName) {
					this.productName = productName;
				}

				public void setEffectiveTime(int effectiveTime) {
					this.effectiveTime = effectiveTime;
				}

				public void setExpireTime(String expireTime) {
					this.expireTime = expireTime;
				}

				public void setActionTime(int actionTime) {
					this.actionTime = actionTime;
				}
			}
		}
	}
}
