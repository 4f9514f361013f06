package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.GetClassificationResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.GetClassificationParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class GetClassificationManager extends
		AbstractWebManager<GetClassificationResp> {

	public GetClassificationManager(Context context) {
		super(context);
	}

	@Override
	protected GetClassificationResp paserXML(InputStream in) {
		GetClassificationParser mGetClassificationParser = new GetClassificationParser();
		// Pre-built so that a parse exception returns an empty response instead of null; a
		// successful parse replaces it.
		GetClassificationResp mGetClassificationResp = new GetClassificationResp();
		try {
			mGetClassificationResp = mGetClassificationParser.parse(AbstractPullParser
	                .createXmlPullParser(in));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return mGetClassificationResp;
	}

}
