/*
 * Copies the result, statue and ischinamobile text of a mobile-number query response straight into
 * public fields of a QueryMobileResp.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.QueryMobileResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryMobileParser extends AbstractPullParser<QueryMobileResp> {

	@Override
	protected QueryMobileResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		QueryMobileResp resp = new QueryMobileResp();
		String name = null;
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			// With a single case and no default, every other event type passes through the switch
			// untouched.
			switch (type) {
			case XmlPullParser.START_TAG:
				name = parser.getName();
				// Tag names are matched case-sensitively here, so "Result" would be ignored; the
				// result text goes into resCode.
				if ("result".equals(name)) {
					resp.resCode = parser.nextText();

				} else if ("statue".equals(name)) {
					resp.statue = parser.nextText();

				} else if ("ischinamobile".equals(name)) {
					resp.ischinamobile = parser.nextText();
				}
			}
			type = parser.next();
		}
		return resp;
	}

}
