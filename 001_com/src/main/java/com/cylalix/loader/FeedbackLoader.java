package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CommonParser;

import java.io.InputStream;

/**
 * Sends the user's opinion (feedbackreq); the reply's result, parsed with CommonParser, or null when
 * the reply can't be read.
 */
public class FeedbackLoader extends AbstractWebManager<CommonBean> {

	public FeedbackLoader(Context context) {
		super(context);
	}

	@Override
	protected CommonBean paserXML(InputStream in) {
		try {
			return new CommonParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			return null;
		}
	}
}
