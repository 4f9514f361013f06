package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.LotteryResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Asks for the lucky draw's page (getlotterypagereq); the reply's result and page address
 * (activityUrl, empty while no draw runs), or null when it can't be read.
 */
public class LotteryLoader extends AbstractWebManager<LotteryResp> {

	public LotteryLoader(Context context) {
		super(context);
	}

	@Override
	protected LotteryResp paserXML(InputStream in) {
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			LotteryResp resp = new LotteryResp();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("result".equalsIgnoreCase(parser.getName())) {
					resp.setResult(parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					resp.setResultdesc(parser.nextText());
				} else if ("activityUrl".equalsIgnoreCase(parser.getName())) {
					resp.setActivityUrl(parser.nextText());
				}
			}
			return resp;
		} catch (Exception e) {
			return null;
		}
	}
}
