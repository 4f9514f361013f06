/*
 * Reads a user registration response into a UserRegisterSchema in a single pass over the pull
 * parser's events, keyed on case-insensitive tag names. Top-level result fields go straight onto
 * the schema. Profile fields go onto a UserInfo that is created when a userinfo start tag appears.
 * Extension key/value pairs and logo data are held pending until the userinfo end tag, and the
 * UserInfo is attached to the schema at the body end tag.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.KeySchema;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.bean.resp.UserLogo;
import com.cylalix.bean.resp.UserRegisterSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserRegisterParser extends AbstractPullParser<UserRegisterSchema>{

	@Override
	protected UserRegisterSchema parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		UserRegisterSchema userSchema  = new UserRegisterSchema();

		UserInfo userInfo = null;
		KeySchema keySchema = null;
		UserLogo userLogo = null;
		// These flags mark that an extensionInfos or userlogolist element has been opened. The
		// key/value and browsetype/userlogourl tags are only accepted while the matching flag is
		// set, and both flags are cleared at the userinfo end tag.
		boolean IsKeySchema = false;
		boolean IsUserLogoList = false;
		List<KeySchema> extensionInfos = new ArrayList<KeySchema>();
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			switch(eventType){
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					userSchema.setResult(parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					userSchema.setResultdesc(parser.nextText());
				} else if ("passportid".equalsIgnoreCase(parser.getName()) && userInfo == null) {
					userSchema.setPassportid(parser.nextText());
				}else if ("userinfo".equalsIgnoreCase(parser.getName())) {
					userInfo = new UserInfo();
				}else if ("passportid".equalsIgnoreCase(parser.getName())) {
					userInfo.setPassPortID(parser.nextText());
				}else if ("mobnnm".equalsIgnoreCase(parser.getName())) {
					userInfo.setMobnum(parser.nextText());
				}else if ("mail".equalsIgnoreCase(parser.getName())) {
					userInfo.setMail(parser.nextText());
				}else if ("username".equalsIgnoreCase(parser.getName())) {
					String username = parser.nextText();
					userInfo.setUsername(username);
				}else if ("userclass".equalsIgnoreCase(parser.getName())) {
					userInfo.setUserclass(parser.nextText());
				}else if ("userstatus".equalsIgnoreCase(parser.getName())) {
					userInfo.setUserstatus(parser.nextText());
				}else if ("eccode".equalsIgnoreCase(parser.getName())) {
					userInfo.setEcCode(parser.nextText());
				}else if ("areacode".equalsIgnoreCase(parser.getName())){
					userInfo.setAreacode(parser.nextText());
				} else if ("name".equalsIgnoreCase(parser.getName())) {
					userInfo.setName(parser.nextText());
				} else if ("sex".equalsIgnoreCase(parser.getName())) {
					userInfo.setSex(parser.nextText());
				} else if ("birthday".equalsIgnoreCase(parser.getName())) {
					userInfo.setBirthday(parser.nextText());
				} else if ("address".equalsIgnoreCase(parser.getName())) {
					userInfo.setAddress(parser.nextText());
				} else if ("postcode".equalsIgnoreCase(parser.getName())) {
					userInfo.setPostcode(parser.nextText());
				} else if ("interests".equalsIgnoreCase(parser.getName())) {
					userInfo.setInterests(parser.nextText());
				} else if ("profession".equalsIgnoreCase(parser.getName())) {
					userInfo.setProfession(parser.nextText());
				} else if ("idcard".equalsIgnoreCase(parser.getName())) {
					userInfo.setIdcard(parser.nextText());
				} else if ("married".equalsIgnoreCase(parser.getName())) {
					userInfo.setMarried(parser.nextText());
				} else if ("havechildren".equalsIgnoreCase(parser.getName())) {
					userInfo.setHavechildren(parser.nextText());
				} else if ("salary".equalsIgnoreCase(parser.getName())) {
					userInfo.setSalary(parser.nextText());
				} else if ("school".equalsIgnoreCase(parser.getName())) {
					userInfo.setSchool(parser.nextText());
				} else if ("nationality".equalsIgnoreCase(parser.getName())) {
					userInfo.setNationality(parser.nextText());
				} else if ("folk".equalsIgnoreCase(parser.getName())) {
					userInfo.setFolk(parser.nextText());
				} else if ("polity".equalsIgnoreCase(parser.getName())) {
					userInfo.setPolity(parser.nextText());
				} else if ("faith".equalsIgnoreCase(parser.getName())) {
					userInfo.setFaith(parser.nextText());
				} else if ("userlogolist".equalsIgnoreCase(parser.getName())) {
					IsUserLogoList = true;
					userLogo = new UserLogo();
				} else if ("browsetype".equalsIgnoreCase(parser.getName())
						&& IsUserLogoList) {
					// The browsetype text must be a decimal integer, otherwise Integer.parseInt
					// throws NumberFormatException.
					int type = Integer.parseInt(parser.nextText());
					userLogo.setBrowsetype(type);
				} else if ("userlogourl".equalsIgnoreCase(parser.getName())
						&& IsUserLogoList) {
					userLogo.setUserlogoURL(parser.nextText());
				} else if ("extensionInfos".equalsIgnoreCase(parser.getName())) {
					if (keySchema != null && IsKeySchema) {
						extensionInfos.add(keySchema);
					}
					keySchema = new KeySchema();
					IsKeySchema = true;
				} else if ("key".equalsIgnoreCase(parser.getName())
						&& IsKeySchema) {
					keySchema.setKey(parser.nextText());
				} else if ("value".equalsIgnoreCase(parser.getName())
						&& IsKeySchema) {
					keySchema.setValue(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
					if ("userinfo".equalsIgnoreCase(parser.getName())) {
						// If no userinfo start was seen, there is nothing to finish.
						if(userInfo == null)
							break;
						// Flushes the last pending pair. The list is only set on userInfo when at
						// least one extensionInfos element was opened.
						if (keySchema != null && IsKeySchema) {
							extensionInfos.add(keySchema);
							userInfo.setExtensionInfos(extensionInfos);
							IsKeySchema = false;
							keySchema = null;
						}
						// Attaches the pending logo and clears it, so a later userinfo block
						// starts without a logo.
						if (userLogo != null && IsUserLogoList) {
							userInfo.setUserlogolist(userLogo);
							IsUserLogoList = false;
							userLogo = null;
						}
					
					}else if ("body".equalsIgnoreCase(parser.getName())){
						// userInfo is still null here if the response had no userinfo element.
						if(userSchema != null)
							userSchema.setUserInfo(userInfo);
					}
					break;
				}
			}
		return userSchema;
	}


	
}
