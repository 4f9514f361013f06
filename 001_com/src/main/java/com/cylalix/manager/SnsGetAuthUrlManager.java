/*
 * Turns a response stream into a SnsGetAuthUrlResp by running SnsGetAuthUrlParser over a pull
 * parser built from that stream.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.SnsGetAuthUrlResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.SnsGetAuthUrlParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**     
 * 获取授权URL
 */
public class SnsGetAuthUrlManager extends AbstractWebManager<SnsGetAuthUrlResp> {

	public SnsGetAuthUrlManager(Context context) {
		super(context);
	}

	@Override
	protected SnsGetAuthUrlResp paserXML(InputStream in) {
		// This empty response is returned when parsing throws IOException or
		// XmlPullParserException; other exceptions reach the caller.
		SnsGetAuthUrlResp resp = new SnsGetAuthUrlResp();
		SnsGetAuthUrlParser parser = new SnsGetAuthUrlParser();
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
