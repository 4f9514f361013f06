package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CommonParser;

import java.io.InputStream;

/**
 * Binds a mobile number or an e-mail address to the user's account (accountbindreq); the reply
 * carries result and resultdesc.
 */
public class AccountBindTask extends AbstractWebManager<CommonBean> {

	public AccountBindTask(Context context) {
		super(context);
	}

	@Override
	protected CommonBean paserXML(InputStream in) {
		try {
			return new CommonParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
