package com.cylalix.web;

import android.content.Context;

import com.cylalix.bean.resp.WeatherResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.WeatherParser;

import java.io.InputStream;

/**
 * Loads the weather of a city (getweathernewreq) and parses the reply with WeatherParser.
 */
public class WeatherWebLoader extends AbstractWebManager<WeatherResp> {

	public WeatherWebLoader(Context context) {
		super(context);
	}

	@Override
	protected WeatherResp paserXML(InputStream in) {
		try {
			return new WeatherParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
