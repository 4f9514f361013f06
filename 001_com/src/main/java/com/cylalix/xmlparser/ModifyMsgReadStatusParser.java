/*
 * Extracts only result and resultdesc from a read-status update response into a
 * ModifyMsgReadStatusReq; every other element and event is skipped until END_DOCUMENT.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.ModifyMsgReadStatusReq;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ModifyMsgReadStatusParser extends
		AbstractPullParser<ModifyMsgReadStatusReq> {

	@Override
	protected ModifyMsgReadStatusReq parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		ModifyMsgReadStatusReq msgCountResp = new ModifyMsgReadStatusReq();

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					msgCountResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					// Unlike result, this text is stored without the "" concatenation, so it is
					// kept exactly as nextText returned it.
					msgCountResp.setResultdesc(parser.nextText());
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
