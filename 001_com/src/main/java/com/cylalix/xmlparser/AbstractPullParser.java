package com.cylalix.xmlparser;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the reply parsers: each subclass walks the events of one reply in parseInner.
 */
public abstract class AbstractPullParser<T> implements IPullParser<T> {

	/** A pull parser over a UTF-8 reply, at its first event. */
	public static XmlPullParser createXmlPullParser(InputStream in)
			throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		return parser;
	}

	@Override
	public T parse(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		return parseInner(parser);
	}

	protected abstract T parseInner(XmlPullParser parser) throws IOException,
			XmlPullParserException;
}
