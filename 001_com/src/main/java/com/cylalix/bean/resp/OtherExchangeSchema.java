/*
 * Holder pairing an int logo value with button text. Its only constructor takes both values, so
 * every instance has to be built with them.
 */
package com.cylalix.bean.resp;

public class OtherExchangeSchema {
	private int logo_url;
	private String button_text;

	public OtherExchangeSchema(int logo_url, String button_text) {
		this.logo_url = logo_url;
		this.button_text = button_text;
	}

	public int getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(int logo_url) {
		this.logo_url = logo_url;
	}

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

}
