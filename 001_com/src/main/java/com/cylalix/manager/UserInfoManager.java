package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UserInfoParser;

import java.io.InputStream;

/**
 * Asks for the signed-in user's data (getuserinforeq) and parses the reply with UserInfoParser.
 */
public class UserInfoManager extends AbstractWebManager<UserInfoSchema> {

	public UserInfoManager(Context context) {
		super(context);
	}

	@Override
	protected UserInfoSchema paserXML(InputStream in) {
		try {
			return new UserInfoParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
