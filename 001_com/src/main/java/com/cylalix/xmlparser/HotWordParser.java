/*
 * Reads a hot-word XML response into a HotWordSchema. Result and resultdesc set its status, and a
 * results element starts a fresh list. Each non-empty word element appends a HotWord, and the list
 * is stored when results closes.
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

public class HotWordParser extends AbstractPullParser<HotWordSchema> {

	@Override
	protected HotWordSchema parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		HotWordSchema resultSchema = new HotWordSchema();
		
		List<HotWord> hotList = null;
		
		HotWord hot = new HotWord();
		
		int type = parser.getEventType();
		
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("result".equalsIgnoreCase(parser.getName())) {
					resultSchema.setResult("" + parser.nextText());
				}  else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					resultSchema.setResultdesc("" + parser.nextText());
				} else if ("results".equalsIgnoreCase(parser.getName())) {
					// Word tags assume this has already run; before it, hotList is null.
					hotList = new ArrayList<HotWord>();
				} else if ("word".equalsIgnoreCase(parser.getName())) {
					String nameString = parser.nextText();
					// TextUtils.isEmpty covers both null and "", so blank words are dropped; for
					// example, three word tags with one empty give two entries.
					if(!TextUtils.isEmpty(nameString)){
						hot = new HotWord();
						hot.setWord(nameString);
						hotList.add(hot);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				 if ("results".equalsIgnoreCase(parser.getName())) {
					resultSchema.setList(hotList);
				}
				break;
			default:
				break;
			}
			type = parser.next();
		}
		return resultSchema;
	}

}
