package com.cylalix.activity.charge.bean;

import java.io.Serializable;

/**
 * A recharge order as the recharge screens build it for the order screen: the number, the price
 * and what is bought (money, or flow data of a period), its number and date, and how it is paid
 * ("0" money, "1" flow).
 */
public class ChargeOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mobNum;
	public String orderPrice;
	public String orderDesc;
	public String orderNum;
	public String orderPay;
	public String orderDate;
	public String flowData;
	public int flowType;
	public String flowId;
}
