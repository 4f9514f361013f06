/*
 * Parses a hot-word XML response into a HotWordSchema by handing a pull parser to HotWordParser;
 * if parsing throws, the empty schema created beforehand is returned.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.HotWordSchema;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.HotWordParser;

import java.io.InputStream;

public class HotWordManager extends AbstractWebManager<HotWordSchema>{

	public HotWordManager(Context context) {
		super(context);
	}

	@Override
	protected HotWordSchema paserXML(InputStream in) {
		HotWordParser parse = new HotWordParser();
		HotWordSchema schema = new HotWordSchema();
		try {
			schema = parse.parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schema;
	}

}
