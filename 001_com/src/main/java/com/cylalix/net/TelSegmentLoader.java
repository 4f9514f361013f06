package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.GetTelSegmentResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Asks the number-segment service where a number belongs (getTelSegmentreq); the reply's result
 * and telremark become a GetTelSegmentResp, or null when the reply can't be read.
 */
public class TelSegmentLoader extends AbstractWebManager<GetTelSegmentResp> {

	public TelSegmentLoader(Context context) {
		super(context);
	}

	@Override
	protected GetTelSegmentResp paserXML(InputStream in) {
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			GetTelSegmentResp resp = new GetTelSegmentResp();
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					if ("result".equalsIgnoreCase(parser.getName())) {
						resp.setResult(parser.nextText());
					} else if ("telremark".equalsIgnoreCase(parser.getName())) {
						resp.setTelremark(parser.nextText());
					}
				}
			}
			return resp;
		} catch (Exception e) {
			return null;
		}
	}
}
