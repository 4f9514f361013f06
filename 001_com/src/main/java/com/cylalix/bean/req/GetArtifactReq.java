/*
 * Builds a SOAP envelope for an artifact request from a pass id and a UID. It adds a fresh message
 * id, the current system time and fixed Vesion, SourceID and AppId values.
 */
package com.cylalix.bean.req;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class GetArtifactReq {

	private String passId;
	private String UID;

	public GetArtifactReq(String passId, String UID) {
		super();
		this.passId = passId;
		this.UID = UID;
	}


	@SuppressLint("SimpleDateFormat")
	public final String getMsg() {
		// Formats the local time as a 17-digit string that runs from the year down to
		// milliseconds. A new formatter is created on each call.
		final String s = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// A random UUID on each call gives every envelope its own MSGID.
		final UUID randomUUID = UUID.randomUUID();
		String msg = "<soap:Envelope" +
				" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"" +
				" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
				" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" + "<soap:Body>" +
				"<GetArtifactRequest>" +
				"<MSGID>" + randomUUID + "</MSGID>" +
				"<SystemTime>" + s + "</SystemTime>" +
				"<Vesion>1.0.0</Vesion>" +
				"<SourceID>12</SourceID>" +
				"<AppId>5</AppId>" +
				"<ClientVersion></ClientVersion>" +
				"<PassID>" + passId + "</PassID>" +
				"<UID>" + UID + "</UID>" +
				"<ExpandParams></ExpandParams>" +
				"</GetArtifactRequest>" + "</soap:Body>" + "</soap:Envelope>";
		return msg;
	}
}
