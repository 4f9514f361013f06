/*
 * Reads only the result and resultdesc texts from the event stream into a SubscribeMsgSchema and
 * ignores every other element; if a tag repeats, the last occurrence wins.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.SubscribeMsgSchema;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubcribeMsgParser extends AbstractPullParser<SubscribeMsgSchema>
{

	@Override
	protected SubscribeMsgSchema parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		SubscribeMsgSchema subcribeMsg = new SubscribeMsgSchema();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{
					// nextText leaves the parser on the matching end tag, and the next() below
					// then moves past it.
					subcribeMsg.setResult(parser.nextText());
				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					subcribeMsg.setResultdesc(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return subcribeMsg;
	}

}
