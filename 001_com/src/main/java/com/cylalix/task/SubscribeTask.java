package com.cylalix.task;

import android.content.Context;

import com.cylalix.bean.resp.SubscribeMsgSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.SubcribeMsgParser;

import java.io.InputStream;

/**
 * Sends a subscribe request ("subscribemsgreq") and reads the reply with SubcribeMsgParser; a reply
 * that can't be read gives an empty SubscribeMsgSchema.
 */
public class SubscribeTask extends AbstractWebManager<SubscribeMsgSchema> {

	public SubscribeTask(Context context) {
		super(context);
	}

	@Override
	protected SubscribeMsgSchema paserXML(InputStream in) {
		try {
			return new SubcribeMsgParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return new SubscribeMsgSchema();
		}
	}
}
