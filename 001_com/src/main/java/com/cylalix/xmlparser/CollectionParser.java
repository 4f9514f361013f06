/*
 * Fills a CollectionResp from the result and resultdesc elements of an XML reply and passes over
 * every other element. Tag names match without regard to case, and the description is logged at
 * error level with an empty tag.
 */
package com.cylalix.xmlparser;

import android.util.Log;

import com.cylalix.bean.resp.CollectionResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CollectionParser extends AbstractPullParser<CollectionResp> {

	@Override
	protected CollectionResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		CollectionResp mCollectionResp = new CollectionResp();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// If a tag appears twice, the later text replaces the earlier one.
				if ("result".equalsIgnoreCase(parser.getName())) {
					mCollectionResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mCollectionResp.setResultdesc("" + parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		Log.e("", "" + mCollectionResp.getResultdesc());
		return mCollectionResp;
	}

}
