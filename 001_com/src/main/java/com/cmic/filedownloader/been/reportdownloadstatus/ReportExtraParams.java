/*
 * Plain data holder of public string and long fields, Serializable so it can be stored or sent,
 * with clone giving a field-by-field copy.
 */
package com.cmic.filedownloader.been.reportdownloadstatus;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class ReportExtraParams implements AvoidProguard, Serializable, Cloneable {

	private static final long serialVersionUID = -5514314081007205344L;
	public String cid;
	public String gid;
	public String type;
	public String url;
	public String status;
	public String referer;
	public long taskID;
	public String targetip;
	public String info;
	public long size;
	public String ts;

	@Override
	public Object clone() {
		ReportExtraParams o = null;
		try {
			o = (ReportExtraParams) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
