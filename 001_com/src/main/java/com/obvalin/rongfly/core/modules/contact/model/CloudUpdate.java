/*
 * Serializable wrapper holding one CloudUpdateInfo, which getAddressbookResponse and
 * setAddressbookResponse read and write in the field AddressbookResponse.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import java.io.Serializable;

/**
 * 彩云-更新联系人返回信息
 */
public class CloudUpdate implements Serializable{
	
	private CloudUpdateInfo AddressbookResponse;
	
	public CloudUpdateInfo getAddressbookResponse() {
		return AddressbookResponse;
	}

	public void setAddressbookResponse(CloudUpdateInfo addressbookResponse) {
		this.AddressbookResponse = addressbookResponse;
	}
	
}
