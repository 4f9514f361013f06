package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.CommonBean;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CommonParser;

import java.io.InputStream;

/**
 * Unbinds the user's mobile number or e-mail address (cancelaccountbindreq); the reply carries result and resultdesc.
 */
public class CancelAccountBindTask extends AbstractWebManager<CommonBean> {

	public CancelAccountBindTask(Context context) {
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
