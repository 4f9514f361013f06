/*
 * Turns a pull-parser event stream into a SnsGetUserSnsAccountResp. result and resultdesc go
 * straight onto the response, while each snsaccountbind element is collected into a
 * SnsAccountBind. Each bind is added to a local list at its end tag, and the list is attached when
 * body closes.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.SnsAccountBind;
import com.cylalix.bean.resp.SnsGetUserSnsAccountResp;
import com.cylalix.util.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SnsGetUserSnsAccountParser extends AbstractPullParser<SnsGetUserSnsAccountResp>
{
    @Override
	protected SnsGetUserSnsAccountResp parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		SnsGetUserSnsAccountResp getUserSnsAccount = new SnsGetUserSnsAccountResp();
	    List<SnsAccountBind> snsAccountBindlist  = new ArrayList<SnsAccountBind>();
		SnsAccountBind snsAccountBind = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{
				    getUserSnsAccount.setResult(parser.nextText());

				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					getUserSnsAccount.setResultdesc(parser.nextText());

				}
				else if ("snsaccountbind".equalsIgnoreCase(parser.getName()))
				{
					// The snstype, snsuid and snsaccountname tags write into this holder, so they
					// must come after a snsaccountbind start tag; before one, the holder is null.
					snsAccountBind=new SnsAccountBind();
				}
				else if ("snstype".equalsIgnoreCase(parser.getName()))
				{
					// Non-numeric snstype text makes parseInt throw NumberFormatException, which
					// ends the whole parse.
					snsAccountBind.setSnsType(Integer.parseInt(parser.nextText()));
				}
				else if ("snsuid".equalsIgnoreCase(parser.getName()))
				{
					snsAccountBind.setSnsUid(parser.nextText());

				}
				else if ("snsaccountname".equalsIgnoreCase(parser.getName()))
				{
					snsAccountBind.setSnsAccountName(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// 当前指针会话结点名称
				if ("snsaccountbind".equalsIgnoreCase(parser.getName()))
				{
					// The bind is kept only if Tools.isEmpty reports it as not empty.
					if (!Tools.isEmpty(snsAccountBind))
					{
						snsAccountBindlist.add(snsAccountBind);
					}
				}
				else if ("body".equalsIgnoreCase(parser.getName()))
				{
					// Without a body end tag, or when Tools.isEmpty reports the list as empty,
					// setSnsAccountBindlist is never called.
					if (!Tools.isEmpty(snsAccountBindlist))
					{
						getUserSnsAccount.setSnsAccountBindlist(snsAccountBindlist);

					}
				}
				break;
			}
			eventType = parser.next();
		}
		return getUserSnsAccount;
	}
}
