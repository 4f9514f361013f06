package com.evrerel.ots.plugin.dns.utils;

import java.util.ArrayList;

/**
 * One target of an extended DNS test: the URL as asked (url0) and the host names to resolve for it
 * (url1).
 */
public class DNSURLInfo {
	private String url0;
	private ArrayList<String> url1List = new ArrayList<String>();

	public DNSURLInfo(String url0, ArrayList<String> url1List) {
		this.url0 = url0;
		this.url1List = url1List;
	}

	public String getUrl0() {
		return url0;
	}

	public ArrayList<String> getUrl1List() {
		return url1List;
	}

	@Override
	public String toString() {
		return url0 + "=" + url1List;
	}
}
