/*
 * Parses an XML reply into a GetClientMessageResp. The result and resultdesc text go straight onto
 * the response. Each clientmessage element becomes a ClientMessageSchema, whose msg fields and
 * areacode come from its child tags. Each message is appended to the response's own list at its
 * end tag, and the description is logged before the response is returned.
 */
package com.cylalix.xmlparser;

import android.util.Log;

import com.cylalix.bean.resp.ClientMessageSchema;
import com.cylalix.bean.resp.GetClientMessageResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetClientMessageParser extends AbstractPullParser<GetClientMessageResp> {

	@Override
	protected GetClientMessageResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		GetClientMessageResp getclientmessage = new GetClientMessageResp();
		ClientMessageSchema clientmessageschema = null;
		// True from a clientmessage start tag to its end tag, and the second block below reads
		// message fields only while it holds.
		boolean IsClientMessageSchema = false;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					getclientmessage.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					getclientmessage.setResultdesc("" + parser.nextText());
				} else if ("clientmessage".equalsIgnoreCase(parser.getName())) {
					clientmessageschema = new ClientMessageSchema();
					IsClientMessageSchema = true;
				}
				// This block runs after the first chain on every start tag. When that chain has
				// just called nextText, getName reports the element just closed, which matches no
				// message field here.
				if (IsClientMessageSchema
						&& clientmessageschema != null) {
					if ("msgid".equalsIgnoreCase(parser.getName())) {
						clientmessageschema.setMsgid(""
								+ parser.nextText());
					} else if ("msgtype".equalsIgnoreCase(parser
							.getName())) {
						clientmessageschema.setMsgtype(""
								+ parser.nextText());
					} else if ("msglogo".equalsIgnoreCase(""
							+ parser.getName())) {
						clientmessageschema.setMsglogo(parser
								.nextText());
					} else if ("msgurl".equalsIgnoreCase(parser
							.getName())) {
						clientmessageschema.setMsgurl(""
								+ parser.nextText());
					} else if ("areacode"
							.equalsIgnoreCase(parser.getName())) {
						clientmessageschema.setAreacode(""
								+ parser.nextText());
					} else if ("msgtitle".equalsIgnoreCase(parser
							.getName())) {
						clientmessageschema.setMsgtitle(""
								+ parser.nextText());
					} else if ("msgtime".equalsIgnoreCase(parser
							.getName())) {
						clientmessageschema.setMsgtime(""
								+ parser.nextText());
					} else if ("msgdesc".equalsIgnoreCase(parser
							.getName())) {
						clientmessageschema.setMsgdesc(""
								+ parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("clientmessage".equalsIgnoreCase(parser.getName())) {
					// The message is appended to the list returned by getClientMessagelist, so the
					// response supplies that list itself.
					getclientmessage.getClientMessagelist().add(
							clientmessageschema);
					IsClientMessageSchema = false;
				}
				break;
			}
			eventType = parser.next();
		}
		Log.e("", "" + getclientmessage.getResultdesc());
		return getclientmessage;
	}

}
