package com.cylalix.loader;

import android.content.Context;

import com.cylalix.bean.resp.UserLogoutResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UserLogoutParse;

import java.io.InputStream;

/**
 * Ends the user's session on the client server (userlogoutreq); the reply, or null when it can't be
 * read.
 */
public class LogoutLoader extends AbstractWebManager<UserLogoutResp> {

	public LogoutLoader(Context context) {
		super(context);
	}

	@Override
	protected UserLogoutResp paserXML(InputStream in) {
		try {
			return new UserLogoutParse().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			return null;
		}
	}
}
