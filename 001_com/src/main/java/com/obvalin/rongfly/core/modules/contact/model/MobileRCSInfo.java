/*
 * ORMLite entity mapped to the table rcs_status, with two columns, mobileNum and status. It
 * declares no id column, so RFMobileRCSDao finds and updates rows by mobileNum. The public
 * no-argument constructor lets ORMLite create instances when it reads rows.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 手机和RCS状态
 */
@DatabaseTable(tableName = "rcs_status")
public class MobileRCSInfo implements Serializable {

	/**构造方法*/
	public MobileRCSInfo() {
	}

	/**手机号码*/
	@DatabaseField(columnName = "mobileNum")
	private String mobileNum;
	/**状态*/
	@DatabaseField(columnName = "status")
	private int status;
	/**getMobileNum*/
	public String getMobileNum() {
		return mobileNum;
	}
	/**setMobileNum*/
	public void setMobileNum(String mMobileNum) {
		this.mobileNum = mMobileNum;
	}
	/**getStatus*/
	public int getStatus() {
		return status;
	}
	/**setStatus*/
	public void setStatus(int mStatus) {
		this.status = mStatus;
	}

}
