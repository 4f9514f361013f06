/*
 * Parses a login response into a UserLoginSchema, which holds session and account fields directly
 * plus an embedded UserInfo. It uses the same single-loop scheme as the profile parser: local
 * holders for the user, the current extension KeySchema and the logo, and flags for the open logo
 * and extension blocks. Commits happen at the userinfo and body end tags. A third flag,
 * IsUserInfo, tracks whether the parser is between the userinfo start and end tags, so areacode
 * and eccode can land on either object.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.KeySchema;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserLoginParser extends AbstractPullParser<UserLoginSchema>
{
    @Override
	protected UserLoginSchema parseInner(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		UserLoginSchema userLoginSchema = new UserLoginSchema();
		UserInfo userInfo = null;
		KeySchema key = null;
		UserLogo userLogo = null;
		boolean IsKeySchema = false;
		boolean IsUserLogoList = false;
		// IsUserInfo is set at the userinfo start tag and cleared at its end; only the areacode
		// and eccode branches read it.
		boolean IsUserInfo = false;
		List<KeySchema> extensionInfos = new ArrayList<KeySchema>();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:// 获取当前指针会话结点名称
				if ("result".equalsIgnoreCase(parser.getName()))
				{
					// nextText consumes the text and stops on the element's end tag, which next()
					// then passes. Leaf end tags therefore never reach the END_TAG branch; only
					// the userinfo and body end tags act there.
					userLoginSchema.setResult(parser.nextText());

				}
				else if ("resultdesc".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setResultdesc(parser.nextText());

				}
				else if ("tgc_ticket".equalsIgnoreCase(parser.getName()))
				{
					// The schema-level tags from tgc_ticket through sqn, apart from areacode and
					// eccode, are not checked against IsUserInfo, so they are stored on the schema
					// wherever they appear.
					userLoginSchema.setTgc_ticket(parser.nextText());

				}
				else if ("usessionid".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setUsessionid(parser.nextText());

				}
				else if ("areacode".equalsIgnoreCase(parser.getName()) && !IsUserInfo)
				{
					// Branch order decides where a value goes. An areacode outside userinfo is
					// stored on userLoginSchema; one inside userinfo goes to the user below.
					userLoginSchema.setAreacode(parser.nextText());

				}
				else if ("eccode".equalsIgnoreCase(parser.getName()) && !IsUserInfo)
				{
					// Likewise for eccode.
					userLoginSchema.setEccode(parser.nextText());

				}
				else if ("passid".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setPassId(parser.nextText());

				}
				else if ("uid".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setUid(parser.nextText());

				}
				else if ("emailaddress".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setEmailAddress(parser.nextText());

				}
				else if ("phone".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setPhone(parser.nextText());

				}
				else if ("usk".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setUsk(parser.nextText());

				}
				else if ("uskid".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setUskid(parser.nextText());

				}
				else if ("sqn".equalsIgnoreCase(parser.getName()))
				{
					userLoginSchema.setSqn(parser.nextText());

				}
				else if ("userinfo".equalsIgnoreCase(parser.getName()))
				{
					// A new userinfo replaces the holder, and the user field tags after this need
					// it to exist. With several userinfo elements, only the last one reaches the
					// schema.
					userInfo = new UserInfo();
					IsUserInfo = true;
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
					// This branch is reached only while IsUserInfo is true, since the earlier
					// eccode branch takes the tag otherwise. For example, an eccode inside
					// userinfo skips that branch and ends up here.
					userInfo.setEcCode(parser.nextText());

				}
				else if ("areacode".equalsIgnoreCase(parser.getName()))
				{
					// areacode is routed the same way: inside userinfo it lands here, on the
					// UserInfo.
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
					userInfo.setEmailStatus(parser.nextText());

				}
				else if ("phoneStatus".equalsIgnoreCase(parser.getName()))
				{
					userInfo.setPhoneStatus(parser.nextText());

				}
				else if ("userlogolist".equalsIgnoreCase(parser.getName()))
				{
					IsUserLogoList = true;
					// A later userlogolist replaces this logo before it is attached, so one logo
					// per userinfo survives.
					userLogo = new UserLogo();

				}
				else if ("browsetype".equalsIgnoreCase(parser.getName()))
				{
					if (IsUserLogoList)
					{
						String result = parser.nextText();
						// browsetype text must parse as an int; otherwise NumberFormatException
						// ends the parse.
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
					// Commits the previous block's KeySchema before starting a new one. The last
					// block's key is committed at the userinfo end tag instead.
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
						// key and value both write into the single current KeySchema, so a key
						// repeated inside one block keeps only its last text.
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
					// This is cleared first, so any areacode or eccode after this end tag is
					// stored on the schema again.
					IsUserInfo = false;
					if(userInfo != null)
					{
						// The extensionInfos list is shared across userinfo elements and gains one
						// entry for each extensionInfos. Resetting the flags and holders stops a later
						// userinfo from reusing stale objects.
						if (key != null&&IsKeySchema)
						{
							// For example, three extensionInfos blocks yield three entries: two
							// are added as the later blocks open, and the third is added here.
							extensionInfos.add(key);
							// The list is set only when a key is pending, so a userinfo with no
							// extensionInfos receives no list.
							userInfo.setExtensionInfos(extensionInfos);
							IsKeySchema = false;
							key = null;
						}
						if (userLogo != null&&IsUserLogoList)
						{
							// The logo is attached only if a userlogolist opened since the
							// previous userinfo end tag.
							userInfo.setUserlogolist(userLogo);
							IsUserLogoList = false;
							userLogo = null;
						}
					}
				}
				else if ("body".equalsIgnoreCase(parser.getName()))
				{
					if(userLoginSchema != null)
					userLoginSchema.setUserInfo(userInfo);
				}
				break;
			}
			eventType = parser.next();
		}
		return userLoginSchema;
	}
}
