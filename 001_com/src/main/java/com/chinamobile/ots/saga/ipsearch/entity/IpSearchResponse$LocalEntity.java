/*
 * Holds one located address. Gson fills its fields from the JSON object under the response's
 * "local" key, and toString prints all eight fields for logging.
 */
package com.chinamobile.ots.saga.ipsearch.entity;

/**
 * IpSearchResponse的能结果对象
 * */
public class IpSearchResponse$LocalEntity {
	public String detail;
	public String country;
	public String city;
	public String province;
	public String isp;
	public String ip;
	public String update;
	public String port;

	@Override
	public String toString() {
		return "LocalEntity [detail=" + detail + ", country=" + country
				+ ", city=" + city + ", province=" + province + ", isp=" + isp
				+ ", ip=" + ip + ", update=" + update + ", port=" + port + "]";
	}
	
}
