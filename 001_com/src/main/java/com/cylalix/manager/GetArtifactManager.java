package com.cylalix.manager;

import android.content.Context;

import com.cylalix.xmlparser.AbstractPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Asks the passport server for an artifact (GetArtifactRequest) and hands on the text of the
 * reply's Artifact element, or null when the reply has none.
 */
public class GetArtifactManager extends AbstractWebManager<String> {

	public GetArtifactManager(Context context) {
		super(context);
	}

	@Override
	protected String paserXML(InputStream in) {
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "Artifact".equalsIgnoreCase(parser.getName())) {
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
