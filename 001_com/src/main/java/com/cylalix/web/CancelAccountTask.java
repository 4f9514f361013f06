package com.cylalix.web;

import android.content.Context;

import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CommonParser;

import java.io.InputStream;

/**
 * Cancels the user's account (cancelaccountreq); the reply's result, or null when it can't be read.
 */
public class CancelAccountTask extends AbstractWebManager<CommonBean> {

	public CancelAccountTask(Context context) {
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
