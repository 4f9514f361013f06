package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CommonParser;

import java.io.InputStream;

/**
 * Sets a new password, by the old one or by a one-time code (setpasswdreq); the reply's result, or null
 * when it can't be read.
 */
public class ResetPasswordLoader extends AbstractWebManager<CommonBean> {

	public ResetPasswordLoader(Context context) {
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
