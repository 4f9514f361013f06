/*
 * Parses the dynamic password XML reply with GetDynamicPwdParser into a CollectionResp.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.GetDynamicPwdParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class GetDynamicPwdManager extends AbstractWebManager<CollectionResp> {

	public GetDynamicPwdManager(Context context) {
		super(context);
	}

	@Override
	protected CollectionResp paserXML(InputStream in) {
		GetDynamicPwdParser parse = new GetDynamicPwdParser();
		CollectionResp collection;
		try {
			collection = parse.parse(AbstractPullParser
					.createXmlPullParser(in));
		} catch (IOException e) {
			// Only IOException and XmlPullParserException are caught. Each yields a fresh empty
			// CollectionResp rather than null, while other exceptions reach the caller.
			e.printStackTrace();
			collection = new CollectionResp();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			collection = new CollectionResp();
		}
		return collection;
	}

}
