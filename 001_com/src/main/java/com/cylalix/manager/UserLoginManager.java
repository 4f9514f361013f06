package com.cylalix.manager;

import android.content.Context;

import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UserLoginParser;

import java.io.InputStream;

/**
 * Logs the user in (userloginreq) and parses the reply with UserLoginParser.
 */
public class UserLoginManager extends AbstractWebManager<UserLoginSchema> {

	public UserLoginManager(Context context) {
		super(context);
	}

	@Override
	protected UserLoginSchema paserXML(InputStream in) {
		try {
			return new UserLoginParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
