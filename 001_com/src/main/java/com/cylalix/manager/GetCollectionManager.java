package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.GetCollectionResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.GetCollectionParser;

import java.io.InputStream;

/**
 * Fetches the user's collection (getnewcollectionreq) and parses the reply with GetCollectionParser for
 * the item type given (ResourceSchema, GoodsInfo or ShopInfo).
 */
public class GetCollectionManager extends AbstractWebManager<GetCollectionResp> {

	private final String type;

	public GetCollectionManager(Context context, String type) {
		super(context);
		this.type = type;
	}

	@Override
	protected GetCollectionResp paserXML(InputStream in) {
		try {
			return new GetCollectionParser(type).parse(AbstractPullParser.createXmlPullParser(in));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
