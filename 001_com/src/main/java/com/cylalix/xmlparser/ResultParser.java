/*
 * Reads a flat result response into one ResultSchema. It copies the text of the result, resultdesc
 * and userlogourl elements, matched case-insensitively, and passes over every other event.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.ResultSchema;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResultParser extends AbstractPullParser<ResultSchema> {

	@Override
	protected ResultSchema parseInner(XmlPullParser parser)
			throws IOException,
			XmlPullParserException {
		int event = parser.getEventType();
		ResultSchema resultSchema = new ResultSchema();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String eleName = parser.getName();
				if (eleName.equalsIgnoreCase("result")) {
					// nextText consumes the element's text and leaves the parser on its end tag,
					// so the next() at the bottom of the loop steps past the whole element.
					resultSchema.setResult(parser.nextText());
				} else if (eleName.equalsIgnoreCase("resultdesc")) {
					resultSchema.setResultdesc(parser.nextText());
				} else if(eleName.equalsIgnoreCase("userlogourl")){
					resultSchema.setUserlogourl(parser.nextText());
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return resultSchema;
	}

}
