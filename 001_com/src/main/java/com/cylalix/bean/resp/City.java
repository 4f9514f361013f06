package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Adds a province code and a hot-city flag to Province; hotcity is false until set.
 */
public class City extends Province implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String Provincecode; //省编号
	private boolean hotcity; //热门城市标识
	

	public  String getProvincecode() {
		return Provincecode;
	}

	public  void setProvincecode(String provincecode) {
		Provincecode = provincecode;
	}

	public boolean isHotcity() {
		return hotcity;
	}

	public void setHotcity(boolean hotcity) {
		this.hotcity = hotcity;
	}

}
