/*
 * Contract for turning an XmlPullParser's events into one typed result object.
 */
package com.cylalix.xmlparser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface IPullParser<T> {
	public T parse(XmlPullParser parser) throws IOException,
			XmlPullParserException;
}
