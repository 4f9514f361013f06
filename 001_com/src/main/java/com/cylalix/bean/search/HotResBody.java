/*
 * Request holder filled in one step by its constructor from a region id, a timestamp and
 * signitrue. Its fields stay public and writable.
 */
package com.cylalix.bean.search;

public class HotResBody{
	public String regionId;
	public String timestamp;
	public String signitrue;
	
	public HotResBody(String regionId, String timestamp, String signitrue) {
		super();
		this.regionId = regionId;
		this.timestamp = timestamp;
		this.signitrue = signitrue;
	}
}
