/*
 * Converts a user-profile response into a UserInfoSchema. One event loop keeps the current
 * UserInfo, KeySchema and UserLogo in locals, plus two flags that mark whether the parser is
 * inside a logo list or an extension block. Start tags create or fill those holders, and the
 * userinfo end tag moves the pending key and logo onto the user. The body end tag then hands the
 * last UserInfo to the schema, and all tag names are matched regardless of case.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.KeySchema;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.bean.resp.UserLogo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserInfoParser extends AbstractPullParser<UserInfoSchema>
{
    @Override
	protected UserInfoSchema parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		UserInfoSchema userInfoSchema = new UserInfoSchema();
		UserInfo userInfo = null;
		KeySchema key = null;
		UserLogo userLogo = null;
		// These flags gate browsetype, userlogourl, key and value. Outside their blocks those tags
		// are skipped and their text is not read.
		boolean IsKeySchema = false;
		boolean IsUserLogoList = false;
		// There is one list for the whole response, and this same list is what every
		// setExtensionInfos call receives.
		List<KeySchema> extensionInfos = new ArrayList<KeySchema>();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{
					// nextText reads the element text and leaves the parser on its end tag, which
					// the loop's next() then steps past. As a result, only container end tags such
					// as userinfo and body reach the END_TAG branch.
					userInfoSchema.setResult(parser.nextText());

				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					userInfoSchema.setResultdesc(parser.nextText());

				}
				else if ("userinfo".equalsIgnoreCase(parser.getName()))
				{
					// Each userinfo start tag replaces the holder. With several userinfo elements,
					// only the last one reaches the schema at body end, and the field tags below
					// need this holder to exist first.
					userInfo = new UserInfo();
				}
				else if ("userid".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setUserID(parser.nextText());
				}
				else if ("passportid".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setPassPortID(parser.nextText());
				}
				else if ("mobnum".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setMobnum(parser.nextText());

				}
				else if ("mail".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setMail(parser.nextText());
				}
				else if ("username".equalsIgnoreCase(parser.getName()))
				{
					String userName = parser.nextText();
					userInfo.setUsername(userName);

				}
				else if ("userclass".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setUserclass(parser.nextText());

				}
				else if ("userstatus".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setUserstatus(parser.nextText());

				}
				else if ("eccode".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setEcCode(parser.nextText());

				}
				else if ("areacode".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setAreacode(parser.nextText());

				}
				else if ("name".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setName(parser.nextText());

				}
				else if ("sex".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setSex(parser.nextText());

				}
				else if ("birthday".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setBirthday(parser.nextText());

				}
				else if ("address".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setAddress(parser.nextText());

				}
				else if ("postcode".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setPostcode(parser.nextText());

				}
				else if ("interests".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setInterests(parser.nextText());

				}
				else if ("profession".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setProfession(parser.nextText());

				}
				else if ("idcard".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setIdcard(parser.nextText());

				}
				else if ("married".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setMarried(parser.nextText());

				}
				else if ("havechildren".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setHavechildren(parser.nextText());

				}
				else if ("salary".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setSalary(parser.nextText());

				}
				else if ("school".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setSchool(parser.nextText());

				}
				else if ("nationality".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setNationality(parser.nextText());

				}
				else if ("folk".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setFolk(parser.nextText());

				}
				else if ("polity".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setPolity(parser.nextText());

				}
				else if ("faith".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setFaith(parser.nextText());

				}
				else if ("emailStatus".equalsIgnoreCase(parser.getName()))
				{
					// Because equalsIgnoreCase is used, these mixed-case names match the tag in
					// any casing.
					userInfo.setEmailStatus(parser.nextText());

				}
				else if ("phoneStatus".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setPhoneStatus(parser.nextText());

				}
				else if ("userlogolist".equalsIgnoreCase(parser.getName()))
				{
					IsUserLogoList = true;
					// A second userlogolist inside one userinfo replaces this logo, so only the
					// last logo list is attached.
					userLogo = new UserLogo();

				}
				else if ("browsetype".equalsIgnoreCase(parser.getName()))
				{
					if (IsUserLogoList)
					{
						String result = parser.nextText();
						// browsetype must be integer text; anything else throws
						// NumberFormatException out of parseInner.
						int browsetype = Integer.parseInt(result);
						userLogo.setBrowsetype(browsetype);
					}
				}
				else if ("userlogourl".equalsIgnoreCase(parser.getName()))
				{
					if (IsUserLogoList)
					{
						userLogo.setUserlogoURL((parser.nextText()));
					}
				}
				else if ("extensionInfos".equalsIgnoreCase(parser.getName()))
				{
					// Works like userlogolist: key and value count only after this point. Repeated
					// key or value tags overwrite the single KeySchema, so only the last pair
					// of each extensionInfos survives.
					if (key != null && IsKeySchema)
					{
						extensionInfos.add(key);
					}
					key = new KeySchema();
					IsKeySchema = true;
				}
				else if ("key".equalsIgnoreCase(parser.getName()))
				{
					if (IsKeySchema)
					{
						key.setKey(parser.nextText());
					}
				}
				else if ("value".equalsIgnoreCase(parser.getName()))
				{
					if (IsKeySchema)
					{
						key.setValue(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// 当前指针会话结点名称
				if ("userinfo".equalsIgnoreCase(parser.getName()))
				{
					if(userInfo != null)
					{
						// The extensionInfos list is shared and gains one entry for each
						// extensionInfos. The flags and holders reset so the
						// next userinfo starts clean.
						if (key != null&&IsKeySchema)
						{
							// For example, with two extensionInfos blocks, the first KeySchema is
							// added when the second block opens and the second is added here, so
							// the list holds 2 entries.
							extensionInfos.add(key);
							// setExtensionInfos runs only when a key is pending, so a userinfo
							// without any extensionInfos gets no list set.
							userInfo.setExtensionInfos(extensionInfos);
							IsKeySchema = false;
							key = null;
						}
						if (userLogo != null&&IsUserLogoList)
						{
							// The logo is attached only if a userlogolist was seen since the
							// previous userinfo end tag.
							userInfo.setUserlogolist(userLogo);
							IsUserLogoList = false;
							userLogo = null;

						}
					}
				}
				else if ("body".equalsIgnoreCase(parser.getName()))
				{
					if(userInfoSchema != null)
						userInfoSchema.setUserInfo(userInfo);
				}
				break;
			}
			eventType = parser.next();
		}
		return userInfoSchema;
	}
}
