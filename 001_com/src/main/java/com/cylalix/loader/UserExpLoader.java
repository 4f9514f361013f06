package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.UserExpResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Asks for the member's experience and coins (getmeminforeq); the reply's result and coins
 * (point), or null when it can't be read.
 */
public class UserExpLoader extends AbstractWebManager<UserExpResp> {

	public UserExpLoader(Context context) {
		super(context);
	}

	@Override
	protected UserExpResp paserXML(InputStream in) {
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			UserExpResp resp = new UserExpResp();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("result".equalsIgnoreCase(parser.getName())) {
					resp.setResult(parser.nextText());
				} else if ("point".equalsIgnoreCase(parser.getName())) {
					UserExpResp.ExpInfo info = new UserExpResp.ExpInfo();
					info.setPoint(parser.nextText());
					resp.setExpInfo(info);
				}
			}
			return resp;
		} catch (Exception e) {
			return null;
		}
	}
}
