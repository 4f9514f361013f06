/*
 * Reads a message-count response into a QueryMsgCountResp: the result code plus the total and
 * unread counts, ignoring all other elements.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.QueryMsgCountResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryMsgCountParser extends AbstractPullParser<QueryMsgCountResp> {

	@Override
	protected QueryMsgCountResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		QueryMsgCountResp msgCountResp = new QueryMsgCountResp();

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					msgCountResp.setResult("" + parser.nextText());
				} else if ("msgcount".equalsIgnoreCase(parser.getName())) {
					// Integer.valueOf accepts only decimal text such as "12"; empty or non-numeric
					// content throws NumberFormatException out of the method, so no response is
					// returned.
					msgCountResp
							.setMsgcount(Integer.valueOf(parser.nextText()));
				} else if ("unreadcount".equalsIgnoreCase(parser.getName())) {
					msgCountResp.setUnreadcount(Integer.valueOf(parser
							.nextText()));
				}
				break;
			default:
				break;
			}
			type = parser.next();
		}
		return msgCountResp;
	}

}
