/*
 * Serializable holder for one phone number from the cloud address book, plus an integer type code
 * that getTypeName turns into a display label.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import java.io.Serializable;

/**
 * 和彩云通讯录联系人电话
 */
public class CloudContactPhone implements Serializable{

	/**手机号类型*/
	private int type = 1;
	/**手机号*/
	private String number;
	/**getType*/
	public int getType() {
		return type;
	}
	/**setType*/
	public void setType(int type) {
		this.type = type;
	}
	/**getNumber*/
	public String getNumber() {
		return number;
	}
	/**setNumber*/
	public void setNumber(String number){
		this.number = number;
	}
	/**getTypeName*/
	public String getTypeName() {
		String typeName = "";
		// Codes 1 to 8 each map to a fixed label, and any other code, such as 0, gives an empty
		// string; a new instance reports code 1.
		switch (type) {
		case 1:
			typeName = "手机";
			break;
		case 2:
			typeName = "家庭";
			break;
		case 3:
			typeName = "单位";
			break;
		case 4:
			typeName = "其他";
			break;
		case 5:
			typeName = "电话";
			break;
		case 6:
			typeName = "家庭电话";
			break;
		case 7:
			typeName = "工作电话";
			break;
		case 8:
			typeName = "其他电话";
			break;

		default:
			break;
		}
		return typeName;
	}
	
}
