/*
 * Builds a HotWordSchema from a suggestion response. result and resultdesc are copied as text, and
 * each non-empty word inside results becomes a HotWord in a list that is attached to the schema
 * when results closes.
 */
package com.cylalix.xmlparser;

import android.text.TextUtils;

import com.cylalix.bean.resp.HotWord;
import com.cylalix.bean.resp.HotWordSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SuggestionParser extends AbstractPullParser<HotWordSchema>
{
    @Override
	protected HotWordSchema parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		HotWordSchema hotWordSchema = new HotWordSchema();
		List<HotWord> list = null;
		HotWord hotword = new HotWord();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{

					hotWordSchema.setResult("" + parser.nextText());
				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					hotWordSchema.setResultdesc("" + parser.nextText());
				}
				else if ("results".equalsIgnoreCase(parser.getName()))
				{
					// A results start tag begins a fresh list; word tags must come after it,
					// because the list is null until then.
					list = new ArrayList<HotWord>();
				}
				else if ("word".equalsIgnoreCase(parser.getName()))
				{
					String word = parser.nextText();
					// TextUtils.isEmpty treats null and zero-length text as empty, so blank word
					// tags are dropped.
					if(!TextUtils.isEmpty(word))
					{
						hotword = new HotWord();
						hotword.setWord(word);
						list.add(hotword);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// 当前指针会话结点名称
				if ("results".equalsIgnoreCase(parser.getName()))
				{
					// If results never appears, setList is not called at all.
					hotWordSchema.setList(list);
				}
				break;
			}
			eventType = parser.next();
		}
		return hotWordSchema;
	}
}
