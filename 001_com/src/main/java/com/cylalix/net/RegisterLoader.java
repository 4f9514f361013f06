package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.UserRegisterSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UserRegisterParser;

import java.io.InputStream;

/**
 * Registers a new user (userregisterreq) and parses the reply with UserRegisterParser.
 */
public class RegisterLoader extends AbstractWebManager<UserRegisterSchema> {

	public RegisterLoader(Context context) {
		super(context);
	}

	@Override
	protected UserRegisterSchema paserXML(InputStream in) {
		try {
			return new UserRegisterParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
