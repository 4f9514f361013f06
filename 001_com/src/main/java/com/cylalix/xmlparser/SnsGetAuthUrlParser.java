/*
 * Reads an SNS auth URL response in one pass over pull-parser events, copying the text of result,
 * resultdesc and authurl into a SnsGetAuthUrlResp. Other tags are skipped, and a repeated tag
 * overwrites the earlier value.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.SnsGetAuthUrlResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SnsGetAuthUrlParser extends
		AbstractPullParser<SnsGetAuthUrlResp> {

	@Override
	protected SnsGetAuthUrlResp parseInner(XmlPullParser xmlPullParser)
			throws IOException, XmlPullParserException {
		int eventCode = 0;
		SnsGetAuthUrlResp getAuthUrlResp = new SnsGetAuthUrlResp();
		eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
			case XmlPullParser.START_TAG:// 开始解析有效节点，里面的所有子节点都进入，接下来才是子节点
				if ("result".equalsIgnoreCase(xmlPullParser.getName())) {
					getAuthUrlResp.setResult(xmlPullParser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(xmlPullParser
						.getName())) {
					getAuthUrlResp.setResultdesc(xmlPullParser.nextText());
				} else if ("authurl".equalsIgnoreCase(xmlPullParser.getName())) {
					String authUrl = xmlPullParser.nextText();
					getAuthUrlResp.setAuthUrl(authUrl);
				}
				break;
			}
			// nextText already consumed each read element's end tag, so next() moves on to
			// whatever follows it.
			eventCode = xmlPullParser.next();
		}
		return getAuthUrlResp;
	}
}
