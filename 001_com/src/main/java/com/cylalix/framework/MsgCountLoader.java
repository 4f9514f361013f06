package com.cylalix.framework;

import android.content.Context;

import com.cylalix.bean.resp.QueryMsgCountResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.QueryMsgCountParser;

import java.io.InputStream;

/**
 * Asks how many of the user's messages are unread and parses the reply with QueryMsgCountParser.
 */
public class MsgCountLoader extends AbstractWebManager<QueryMsgCountResp> {

	public MsgCountLoader(Context context) {
		super(context);
	}

	@Override
	protected QueryMsgCountResp paserXML(InputStream in) {
		try {
			return new QueryMsgCountParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
