/*
 * Builds the search-suggestion request from a query text, an ishot flag and a service id. The
 * class is Serializable, so a request object can be written out in serialized form.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

import java.io.Serializable;

public class SuggestionReq implements Serializable{

	
	private static final long serialVersionUID = 1L;

	private String messageStr = "";
	private String q;
	private String ishot;
	private String serviceid;
	
	public SuggestionReq (String q,String ishot,String serviceid) {
		this.q=q;
		this.ishot=ishot;
		this.serviceid=serviceid;		
	}
	
	public String getMessageStr() {
		
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		// transactionid is a fixed value written into every request of this kind.
		messageStr = messageStr + "<transactionid>" + "20039" + "</transactionid>";
		messageStr = messageStr + "<msgname>" + "suggestionreq" + "</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		
		messageStr = messageStr + "<body>";
		// Only q goes through escapeXml; ishot and serviceid are written as given.
		messageStr = messageStr + "<q>" + escapeXml(q) + "</q>";
		messageStr = messageStr + "<ishot>" + ishot + "</ishot>";
		messageStr = messageStr + "<serviceid>" + serviceid + "</serviceid>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}

	/**
	 * Replaces & first so that the ampersands added by the later entities are not escaped a second
	 * time; for example, a<b&c becomes a&lt;b&amp;c. A null input returns null, which then prints
	 * as the text null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
