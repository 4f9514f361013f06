/*
 * Reads a logout response from an XML pull parser into a UserLogoutResp by walking every event
 * until the end of the document. Header tags (transactionid, msgname, result, resultdesc) are read
 * wherever they appear. The logout detail tags are only read while inside a body element. Tag
 * names are matched case-insensitively, and a repeated tag overwrites the earlier value.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.UserLogoutResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/***
 * 用户登出XML解析
 * */
public class UserLogoutParse extends AbstractPullParser<UserLogoutResp>{

	/***
	 * 用户登出解析
	 * */
	@Override
	protected UserLogoutResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
	    UserLogoutResp logout = new UserLogoutResp();
	    // True only between the start and end of a body element, so detail tags such as id or
	    // status outside body are ignored.
	    boolean isbody = false;
		// Each nextText call below consumes the element's text and leaves the parser on its end
		// tag, so the loop's next() moves past that element.
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
	        switch(eventType){
	        case XmlPullParser.START_TAG:
	        	String name = parser.getName();
            	if(name.equalsIgnoreCase("transactionid")){
            		logout.setTransactionid(parser.nextText());
            }else if(name.equalsIgnoreCase("msgname")){
            	logout.setMsgname(parser.nextText());
            }else if(name.equalsIgnoreCase("result")){
            	logout.setResult(parser.nextText());
            }else if(name.equalsIgnoreCase("resultdesc")){
            	logout.setResultdesc(parser.nextText());
            }else if(name.equalsIgnoreCase("body")){
            	isbody = true;
            }else if(name.equalsIgnoreCase("logoutresponse") && isbody){
            	logout.setLogoutResponse(parser.nextText());
            }else if(name.equalsIgnoreCase("id") && isbody){
            	logout.setId(parser.nextText());
            }else if(name.equalsIgnoreCase("inresponseto") && isbody){
            	logout.setInResponseTo(parser.nextText());
            }else if(name.equalsIgnoreCase("version") && isbody){
            	logout.setVersion(parser.nextText());
            }else if(name.equalsIgnoreCase("issueinstant") && isbody){
            	logout.setIssueInstant(parser.nextText());
            }else if(name.equalsIgnoreCase("issuer") && isbody){
            	logout.setIssuer(parser.nextText());
            }else if (name.equalsIgnoreCase("status") && isbody) {
            	logout.setStatus(parser.nextText());
            }
	        	break;
	        case XmlPullParser.END_TAG:
	        	// Only body's end tag matters here, because the fields read with nextText never
	        	// reach this case.
	        	if(parser.getName().equalsIgnoreCase("body")){
	        		isbody = false;
	        	}
	        	break;
	        	
	        }
		}
		return logout;
	}

}
