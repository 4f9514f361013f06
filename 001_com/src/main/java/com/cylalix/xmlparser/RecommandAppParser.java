/*
 * Turns a recommended-app list response into a RecommandAppResp. Result and resultdesc are copied
 * over, and each app element becomes a RecommandAppBean filled from its child tags. The collected
 * beans are stored when applist closes.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.RecommandAppBean;
import com.cylalix.bean.resp.RecommandAppResp;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommandAppParser extends AbstractPullParser<RecommandAppResp> {

	@Override
	protected RecommandAppResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		RecommandAppResp resultSchema = new RecommandAppResp();
		ArrayList<RecommandAppBean> datas = new ArrayList<RecommandAppBean>();
		RecommandAppBean bean = null;
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			// getName is null for events other than tags, such as text, but name is used only in
			// the START_TAG and END_TAG cases, where it is set.
			String name = parser.getName();
			switch (type) {
			case XmlPullParser.START_TAG:
				if (name.equalsIgnoreCase("result")) {
					resultSchema.setResult(parser.nextText());
				} else if (name.equalsIgnoreCase("resultdesc")) {
					resultSchema.setResultdesc(parser.nextText());
				} else if (name.equalsIgnoreCase("app")) {
					bean = new RecommandAppBean();
				} else if (name.equalsIgnoreCase("id")) {
					// Field tags assume an enclosing app start tag; otherwise bean is null.
					bean.setId(parser.nextText());
				} else if (name.equalsIgnoreCase("appName")) {
					bean.setAppname(parser.nextText());
				} else if (name.equalsIgnoreCase("appDesc")) {
					bean.setAppdesc(parser.nextText());
				} else if (name.equalsIgnoreCase("clientType")) {
					bean.setClienttype(parser.nextText());
				} else if (name.equalsIgnoreCase("clientVersion")) {
					bean.setClientversion(parser.nextText());
				} else if (name.equalsIgnoreCase("packageName")) {
					bean.setPackagename(parser.nextText());
				} else if (name.equalsIgnoreCase("activityClass")) {
					bean.setActivityclass(parser.nextText());
				} else if (name.equalsIgnoreCase("logoUrl")) {
					bean.setLogourl(parser.nextText());
				} else if (name.equalsIgnoreCase("appSequence")) {
					bean.setAppsequence(parser.nextText());
				} else if (name.equalsIgnoreCase("appUrl")) {
					bean.setAppurl(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (name.equalsIgnoreCase("app")) {
					datas.add(bean);
					bean = null;
				} else if (name.equalsIgnoreCase("applist")) {
					// The beans reach the response only if an applist end tag appears; without
					// one, the response is returned without its list.
					resultSchema.setDatas(datas);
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
