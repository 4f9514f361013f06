package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.QueryMobileParser;

import java.io.InputStream;

/**
 * Asks whether a number is a China Mobile number and registered (validaccountreq); parses with QueryMobileParser.
 */
public class MobileQueryLoader extends AbstractWebManager<QueryMobileResp> {

	public MobileQueryLoader(Context context) {
		super(context);
	}

	@Override
	protected QueryMobileResp paserXML(InputStream in) {
		try {
			return new QueryMobileParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
