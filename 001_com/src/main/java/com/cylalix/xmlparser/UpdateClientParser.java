/*
 * Maps an update-check response onto an UpdateClientSchema. result and resultdesc go on the
 * schema. Version, flag, title, description and download URL fill one UpdateClient created before
 * the loop, and that UpdateClient is attached to the schema when the body element closes.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.UpdateClient;
import com.cylalix.bean.resp.UpdateClientSchema;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateClientParser extends AbstractPullParser<UpdateClientSchema>
{
	public UpdateClientParser()
	{
	}
    @Override
	protected UpdateClientSchema parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		UpdateClientSchema updateClientSchema = new UpdateClientSchema();
		// Because it is created up front, the schema still receives an UpdateClient at body end
		// when none of its tags appeared; its fields are then left unset.
		UpdateClient updateClient = new UpdateClient();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{
					updateClientSchema.setResult(parser.nextText());

				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					updateClientSchema.setResultdesc(parser.nextText());

				}
				else if ("newversion".equalsIgnoreCase(parser.getName()))
				{
					String version = parser.nextText();
					// The version must be decimal integer text, so "12" becomes 12. Any other text
					// makes parseInt throw NumberFormatException and aborts the parse.
					int verCode = Integer.parseInt(version);
					updateClient.setNewVersion(verCode);
				}
				else if ("updateflag".equalsIgnoreCase(parser.getName()))
				{
					updateClient.setUpdateFlag(parser.nextText());

				}
				else if ("title".equalsIgnoreCase(parser.getName()))
				{
					updateClient.setTitle(parser.nextText());

				}
				else if ("desc".equalsIgnoreCase(parser.getName()))
				{
					updateClient.setDesc(parser.nextText());
				}
				else if ("downurl".equalsIgnoreCase(parser.getName()))
				{
					updateClient.setDownurl(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("body".equalsIgnoreCase(parser.getName()))
				{
					if (updateClientSchema != null)
					{
						updateClientSchema.setUpdateClient(updateClient);
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return updateClientSchema;
	}
}
