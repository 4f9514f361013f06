package com.obvalin.rongfly.core.modules.contact.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 联系人电话号
 */
@SuppressWarnings("serial")
public class DataItem implements Serializable{
	
	/**号码类型*/
	private String 	mimeType;
	/**号码*/
	private String 	mobile;
	/**号码对应的type*/
	private int 	type;
	
	private String	typeName;

	public DataItem(String mimeType, String mobile, int type, String typeName) {
		this.mimeType = mimeType;
		this.mobile = mobile;
		this.type = type;
		this.typeName = typeName;
	}
	/**getMimeType*/
	public String getMimeType() {
		return mimeType;
	}
	/**setMimeType*/
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	/**getMobile*/
	public String getMobile() {
		// Null, empty and the literal text "null" all read as "".
		return (TextUtils.isEmpty(mobile) || mobile.equals("null")) ? "" : mobile;
	}
	/**setMobile*/
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**getType*/
	public int getType() {
		return type;
	}
	/**setType*/
	public void setType(int type) {
		this.type = type;
	}
	/**getTypeName*/
	public String getTypeName() {
		return (TextUtils.isEmpty(typeName) || typeName.equals("null")) ? "" : typeName;
	}
	/**setTypeName*/
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	@Override
	public int hashCode() {
		// Every item hashes to 1, which stays consistent with equals. Hash sets and maps then
		// compare every entry with equals.
		return 1;
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality is by number only; mime type, type and label are ignored. A null or non-DataItem
		// is never equal, and an unset stored mobile compares as "".
		if (!(o instanceof DataItem)) {
			return false;
		}
		DataItem dataItem = (DataItem) o;
		return this.getMobile().equals(dataItem.getMobile());
	}
	
}
