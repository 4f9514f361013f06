package com.cylalix.web;

import android.content.Context;

import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.ResultParser;

import java.io.InputStream;

/**
 * Reports a click on an advertisement (reportadclickreq); the reply is the plain result (a ResultSchema).
 */
public class AdClickReporter extends AbstractWebManager<Object> {

	public AdClickReporter(Context context) {
		super(context);
	}

	@Override
	protected Object paserXML(InputStream in) {
		try {
			return new ResultParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
