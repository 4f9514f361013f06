package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.RecommandAppResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.RecommandAppParser;

import java.io.InputStream;

/**
 * One page of the recommended apps (getrecommendappreq), parsed with RecommandAppParser; null when
 * the reply can't be read.
 */
public class RecommandAppLoader extends AbstractWebManager<RecommandAppResp> {

	public RecommandAppLoader(Context context) {
		super(context);
	}

	@Override
	protected RecommandAppResp paserXML(InputStream in) {
		try {
			return new RecommandAppParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			return null;
		}
	}
}
