/*
 * Turns a market configuration XML response into a MarketConfig in one pass over pull-parser
 * events, from the current event to END_DOCUMENT. Start tags create or fill a LoadingConfig,
 * AreaConfig entries and the result/resultdesc pair. End tags attach the finished pieces to the
 * MarketConfig. It implements IPullParser directly rather than extending the abstract base that
 * the other parsers use.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.AreaConfig;
import com.cylalix.bean.LoadingConfig;
import com.cylalix.bean.MarketConfig;
import com.cylalix.bean.resp.ResultSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMarketConfigParser implements IPullParser<MarketConfig> {

	@Override
	public MarketConfig parse(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		MarketConfig marketConfig = new MarketConfig();
		ResultSchema mResultSchema = new ResultSchema();
		int type = parser.getEventType();
		LoadingConfig loadingConfig = null;
		// Set only while inside an areaconfig element, so area and value tags elsewhere in the
		// document are ignored.
		boolean isAreaConfig = false;
		List<AreaConfig> areaConfigs = new ArrayList<AreaConfig>();
		AreaConfig areaConfig = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					mResultSchema.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mResultSchema.setResultdesc("" + parser.nextText());
				} else if ("loadingconfig".equalsIgnoreCase(""
						+ parser.getName())) {
					loadingConfig = new LoadingConfig();
				} else if ("loadingid".equalsIgnoreCase("" + parser.getName())) {
					int id = 0;
					try {
						// The catch also swallows a non-numeric id, which leaves the id at 0; for
						// example "abc" gives 0.
						id = Integer.parseInt("" + parser.nextText());
					} catch (Exception e) {
					}
					// Assumes loadingid sits inside a loadingconfig element; before one is seen,
					// loadingConfig is still null.
					loadingConfig.setLoadingid(id);
				} else if ("title".equalsIgnoreCase("" + parser.getName())) {
					loadingConfig.setTitle("" + parser.nextText());
				} else if ("picurl".equalsIgnoreCase("" + parser.getName())) {
					loadingConfig.setPicurl("" + parser.nextText());
				} else if ("defaultpic".equalsIgnoreCase("" + parser.getName())) {
					loadingConfig.setDefaultpic("" + parser.nextText());
				} else if ("linkurl".equalsIgnoreCase("" + parser.getName())) {
					loadingConfig.setLinkurl("" + parser.nextText());
				} else if ("areaconfig".equalsIgnoreCase("" + parser.getName())) {
					areaConfig = new AreaConfig();
					isAreaConfig = true;
				} else if ("area".equalsIgnoreCase("" + parser.getName())
						&& isAreaConfig) {
					areaConfig.setArea("" + parser.nextText());
				} else if ("value".equalsIgnoreCase("" + parser.getName())
						&& isAreaConfig) {
					areaConfig.setValue("" + parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("loadingconfig".equalsIgnoreCase("" + parser.getName())) {
					if (loadingConfig != null) {
						marketConfig.setLoadingConfig(loadingConfig);
					}
				} else if ("areaconfig".equalsIgnoreCase("" + parser.getName())) {
					if (areaConfig != null) {
						// Each closed areaconfig appends one entry, so two areaconfig blocks give
						// a list of two.
						areaConfigs.add(areaConfig);
						areaConfig = null;
					}
					isAreaConfig = false;
				} else if ("body".equalsIgnoreCase("" + parser.getName())) {
					if (mResultSchema != null) {
						marketConfig.setResult(mResultSchema);
					}
					// The result and the area list reach the MarketConfig only when the body
					// element closes; without a closing body tag they stay unset.
					marketConfig.setAreaConfigs(areaConfigs);
				}
				break;
			default:
				break;
			}
			// After nextText the parser already sits on that leaf's END_TAG, so this next() moves
			// past it and leaf end tags never reach the END_TAG case.
			type = parser.next();
		}
		return marketConfig;
	}

}
