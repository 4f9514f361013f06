/*
 * Turns a response stream into a SnsGetUserSnsAccountResp by running SnsGetUserSnsAccountParser
 * over a pull parser built from that stream.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.SnsGetUserSnsAccountResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.SnsGetUserSnsAccountParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class SnsGetUserSnsAccountManager extends
		AbstractWebManager<SnsGetUserSnsAccountResp> {

	public SnsGetUserSnsAccountManager(Context context) {
		super(context);
	}

	@Override
	protected SnsGetUserSnsAccountResp paserXML(InputStream in) {
		// This empty response is returned when parsing throws IOException or
		// XmlPullParserException; other exceptions reach the caller.
		SnsGetUserSnsAccountResp resp = new SnsGetUserSnsAccountResp();
		SnsGetUserSnsAccountParser parser = new SnsGetUserSnsAccountParser();
		try {
			resp = parser.parse(AbstractPullParser.createXmlPullParser(in));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resp;
	}
}
