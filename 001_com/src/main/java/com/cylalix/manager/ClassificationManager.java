/*
 * Turns the classification XML reply into a ClassificationResp with ClassificationParser.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.ClassificationResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.ClassificationParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class ClassificationManager extends
		AbstractWebManager<ClassificationResp> {

	public ClassificationManager(Context context) {
		super(context);
	}

	@Override
	protected ClassificationResp paserXML(InputStream in) {
		ClassificationParser mClassificationParser = new ClassificationParser();
		// Starts from an empty response. An IOException or XmlPullParserException is thrown before
		// the assignment below, so in those cases this empty object is returned instead of null.
		ClassificationResp mClassificationResp = new ClassificationResp();
		try {
			mClassificationResp = mClassificationParser.parse(AbstractPullParser
	                .createXmlPullParser(in));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return mClassificationResp;
	}

}
