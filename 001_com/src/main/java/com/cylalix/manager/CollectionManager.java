package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CollectionParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a collection request (add or delete, "collectionreq") and parses the reply with CollectionParser.
 */
public class CollectionManager extends
		AbstractWebManager<CollectionResp> {

	public CollectionManager(Context context) {
		super(context);
	}

	@Override
	protected CollectionResp paserXML(InputStream in) {
		CollectionParser mCollectionParser = new CollectionParser();
		// Pre-built so that a parse exception returns an empty response instead of null; a
		// successful parse replaces it.
		CollectionResp mCollectionResp = new CollectionResp();
		try {
			mCollectionResp = mCollectionParser.parse(AbstractPullParser
	                .createXmlPullParser(in));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return mCollectionResp;
	}

}
