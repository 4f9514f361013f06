/*
 * Invitation QR request: page, scene, and a width defaulting to the string "280".
 */
package com.chinamobile.mcloud.sdk.base.data.getInvitationQrCode;

public class McsGenerateInvitationQrCodeReq {
	
	public String page;
	
	public String scene;

	public String width = "280";
}
