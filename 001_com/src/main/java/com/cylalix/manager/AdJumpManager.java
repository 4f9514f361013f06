package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.AdJumpResp;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Asks for a marketing activity's page (AdJumpReq, by the activity's code) and reads the reply's
 * result, resultdesc and activityUrl.
 */
public class AdJumpManager extends AbstractWebManager<AdJumpResp> {

	public AdJumpManager(Context context) {
		super(context);
	}

	@Override
	protected AdJumpResp paserXML(InputStream in) {
		AdJumpResp resp = new AdJumpResp();
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("result".equalsIgnoreCase(name)) {
					resp.setResult(parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(name)) {
					resp.setResultdesc(parser.nextText());
				} else if ("activityUrl".equalsIgnoreCase(name)) {
					resp.setActivityUrl(parser.nextText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resp;
	}
}
