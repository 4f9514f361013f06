package com.cylalix.framework;

import android.content.Context;

import com.cylalix.bean.resp.UpdateClientSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UpdateClientParser;

import java.io.InputStream;

/**
 * Asks whether a newer client is out (checkupdatereq) and parses the reply with UpdateClientParser.
 */
public class UpdateCheckLoader extends AbstractWebManager<UpdateClientSchema> {

	public UpdateCheckLoader(Context context) {
		super(context);
	}

	@Override
	protected UpdateClientSchema paserXML(InputStream in) {
		try {
			return new UpdateClientParser().parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
