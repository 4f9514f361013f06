package com.cylalix.bean;

import java.io.Serializable;

/**
 * One of the gold house's other prizes: what it is and what it costs.
 */
public class KFC implements Serializable {

	private static final long serialVersionUID = 1L;
	private String KFC_detail;
	private String KFC_price;

	public String getKFC_detail() {
		return KFC_detail;
	}

	public void setKFC_detail(String detail) {
		this.KFC_detail = detail;
	}

	public String getKFC_price() {
		return KFC_price;
	}

	public void setKFC_price(String price) {
		this.KFC_price = price;
	}
}
