/*
 * Serializable response pairing one ResultSchema with a list of AdvertisSchema entries; both are
 * plain references that start null and are returned exactly as set.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class AdListResp implements Serializable {

	private static final long serialVersionUID = -2380559424867344552L;
	
	private ResultSchema result;
	private List<AdvertisSchema> adlist;
	
	public ResultSchema getResult() {
		return result;
	}
	public void setResult(ResultSchema result) {
		this.result = result;
	}
	public List<AdvertisSchema> getAdlist() {
		return adlist;
	}
	public void setAdlist(List<AdvertisSchema> adlist) {
		this.adlist = adlist;
	}

}
