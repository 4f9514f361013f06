/*
 * Reads the result and resultdesc text of an XML reply into a ClassificationResp and ignores every
 * other tag. It then logs the description at error level with an empty tag and returns the
 * response.
 */
package com.cylalix.xmlparser;

import android.util.Log;

import com.cylalix.bean.resp.ClassificationResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClassificationParser extends AbstractPullParser<ClassificationResp> {

	@Override
	protected ClassificationResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		ClassificationResp mClassificationResp = new ClassificationResp();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					mClassificationResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mClassificationResp.setResultdesc("" + parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		// Concatenating with the empty string turns a null description into the text null.
		Log.e("", "" + mClassificationResp.getResultdesc());
		return mClassificationResp;
	}

}
