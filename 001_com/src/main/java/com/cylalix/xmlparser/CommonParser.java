/*
 * Copies the result and resultdesc text of an XML reply into a CommonBean and skips every other
 * element. It logs the description at error level before returning the bean.
 */
package com.cylalix.xmlparser;

import android.util.Log;

import com.cylalix.bean.resp.CommonBean;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommonParser extends AbstractPullParser<CommonBean> {

	@Override
	protected CommonBean parseInner(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		CommonBean bean = new CommonBean();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Tags match without regard to case, so RESULT and result fill the same field.
				if ("result".equalsIgnoreCase(parser.getName())) {
					bean.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					bean.setResultdesc("" + parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		Log.e("", "" + bean.getResultdesc());
		return bean;
	}

}
