package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.IPullParser;
import com.cylalix.xmlparser.SearchGoodParser;
import com.cylalix.xmlparser.SearchNewParser;
import com.cylalix.xmlparser.SearchShopParser;

import java.io.InputStream;

/**
 * One search request of the given kind (1 apps, 3 goods, 4 shops); the reply becomes a
 * SearchSchema through the parser of that kind, or null when it can't be read.
 */
public class WebLoader3 extends AbstractWebManager<SearchSchema> {

	private final int type;

	public WebLoader3(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected SearchSchema paserXML(InputStream in) {
		IPullParser<SearchSchema> parser = type == 3 ? new SearchGoodParser()
				: type == 4 ? new SearchShopParser() : new SearchNewParser();
		try {
			return parser.parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			return null;
		}
	}
}
