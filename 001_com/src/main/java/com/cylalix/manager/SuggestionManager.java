/*
 * Parses a suggestion response into a HotWordSchema, the same type HotWordManager returns, but
 * with SuggestionParser.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.HotWordSchema;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.SuggestionParser;

import java.io.InputStream;

public class SuggestionManager extends AbstractWebManager<HotWordSchema>{

	public SuggestionManager(Context context) {
		super(context);
	}

	@Override
	protected HotWordSchema paserXML(InputStream in) {
		SuggestionParser parser = new SuggestionParser();
		HotWordSchema schema = new HotWordSchema();
		try {
			schema = parser.parse(AbstractPullParser.createXmlPullParser(in));
			// The input is closed here only after a successful parse; if parsing throws, the empty
			// schema is returned instead.
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schema;
	}

}
