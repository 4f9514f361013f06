/*
 * Serializable wrapper holding one CloudCreateReq; getAddressbookReq and setAddressbookReq read
 * and write the field named AddressBookListsArgs.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import java.io.Serializable;

/**
 * 彩云-新建联系人信息
 */
public class CloudCreate implements Serializable{
	
	private CloudCreateReq AddressBookListsArgs;
	
	public CloudCreateReq getAddressbookReq() {
		return AddressBookListsArgs;
	}

	public void setAddressbookReq(CloudCreateReq addressbookReq) {
		this.AddressBookListsArgs = addressbookReq;
	}
	
}
