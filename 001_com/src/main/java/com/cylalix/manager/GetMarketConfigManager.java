/*
 * Parses the market configuration XML reply into a MarketConfig with GetMarketConfigParser.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.MarketConfig;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.GetMarketConfigParser;

import java.io.InputStream;

public class GetMarketConfigManager extends AbstractWebManager<MarketConfig> {

	public GetMarketConfigManager(Context context) {
		super(context);
	}

	@Override
	protected MarketConfig paserXML(InputStream in) {
		MarketConfig marketConfig = null;
		GetMarketConfigParser parser = new GetMarketConfigParser();
        try {
        	marketConfig = parser.parse(AbstractPullParser
				.createXmlPullParser(in));
        	
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the caller receives null whenever
            // parsing fails.
            e.printStackTrace();
        }
        
		return marketConfig;
	}

}
