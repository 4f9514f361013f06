package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.QueryMsgListResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.QueryMsgListParser;

import java.io.InputStream;

/**
 * Fetches one page of the user's messages (querymsglistreq) and parses the reply with
 * QueryMsgListParser.
 */
public class MessageListLoader extends AbstractWebManager<QueryMsgListResp> {

	public MessageListLoader(Context context) {
		super(context);
	}

	@Override
	protected QueryMsgListResp paserXML(InputStream in) {
		try {
			return new QueryMsgListParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
