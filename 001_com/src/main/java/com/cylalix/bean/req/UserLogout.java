/*
 * Builds logout request strings. getMessageStr wraps the fields from the seven-argument
 * constructor in the usual root, header and body envelope under userlogoutreq. getString emits a
 * SAML LogoutRequest element in which only the name id comes from the object. Both methods write
 * into the same messageStr field and return it, so each call replaces the other's result.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class UserLogout {
	
	private String messageStr = "";
	
	private String LogoutRequest;
	
	private String ID;
	
	private String Version;
	
	private String IssueInstant;
	
	private String Issuer;
	
	private String NameID;

	private String format;
	
	/**
	 * Sets only NameID and leaves every other field null. getMessageStr on such an object prints
	 * null in each body element except nameid, while getString needs nothing but NameID.
	 */
	public UserLogout(String nameId) {
		NameID = nameId;
	}
	
	public UserLogout(String LogoutRequest,String ID,String Version,String IssueInstant,String Issuer,String NameID,String format) {
		
		this.LogoutRequest = LogoutRequest;
		this.ID = ID;
		this.Version = Version;
		this.IssueInstant = IssueInstant;
		this.Issuer = Issuer;
		this.NameID = NameID;
		this.format=format;
	
	}
	
	public String getMessageStr() {
		messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>userlogoutreq</msgname>";
		 // transactionid is a fixed value in every logout request built here.
		 messageStr = messageStr + "<transactionid>20034</transactionid>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		messageStr = messageStr + "<logoutrequest>" + LogoutRequest + "</logoutrequest>";
		messageStr = messageStr + "<id>" + ID + "</id>";
		messageStr = messageStr + "<version>" + Version + "</version>";
		messageStr = messageStr + "<issueinstant>" + IssueInstant + "</issueinstant>";
		messageStr = messageStr + "<issuer>" + Issuer + "</issuer>";
		messageStr = messageStr + "<nameid>" + NameID + "</nameid>";
		messageStr = messageStr + "<format>" + format + "</format>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
	
	
	public String getString() {
		// Only NameID varies in this string; the ID, version, issue instant, namespaces and issuer
		// are constant text.
		messageStr = "<samlp:LogoutRequest ID=\'identifier_2\' Version=\'2.0\' " +
				"IssueInstant=\'2007-12-05T09:21:59Z\' " +
				"xmlns:ds=\'http://www.w3.org/2000/09/xmldsig#\' " +
				"xmlns:saml=\'urn:oasis:names:tc:SAML:2.0:assertion\' " +
				"xmlns:samlp=\'urn:oasis:names:tc:SAML:2.0:protocol\'>";
		messageStr = messageStr + "<saml:Issuer>https://sp.example.com/SAML2</saml:Issuer>";
		messageStr = messageStr + "<saml:NameID Format=\'Format\'>" + NameID + "</saml:NameID>" +
				"</samlp:LogoutRequest>";
		
		return messageStr;
	}
}
