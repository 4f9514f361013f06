/*
 * Converts between RFCardMessage business cards and vCard 3.0 text with the a_vcard composer and
 * parser. createVCardString fills a ContactStruct from the message and composes it. parserVCard
 * does the reverse, writing parsed properties into a caller-supplied message. parserQRCodeVCard
 * only pulls a phone number out of a card. Fields pair up as name with FN, phones with TEL,
 * descript with NOTE, cardType with TITLE, and, for public cards, iduri with ORG. All three
 * methods catch and log their own exceptions instead of throwing.
 */
package com.obvalin.rongfly.utils;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardComposer;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser_V30;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VCardUtils {

	/**
	 * 创建VCard字符串
	 */
	public static String createVCardString(RFCardMessage message) {
		// Stays empty if composing throws, so callers get "" rather than null on failure.
		String vcardString = "";
		try {
			final VCardComposer composer = new VCardComposer();

			ContactStruct contact = new ContactStruct();

			contact.name = message.name;

			List<ContactStruct.PhoneData> phoneList = new ArrayList<ContactStruct.PhoneData>();
			// With no phones the ContactStruct phoneList is never assigned, so the card gets no
			// phones from this message.
			if (message.phoneList != null && message.phoneList.size() > 0) {
				for (RFContactInfo.ContactPhone tempPhone : message.phoneList) {
					ContactStruct.PhoneData phone = new ContactStruct.PhoneData();
					phone.data = tempPhone.getPhoneNumber();
					phone.type = tempPhone.getType();
					// label carries custom phone-type text; parserVCard restores such a label from
					// an X-CUSTOM- type and sets type 0.
					phone.label = tempPhone.getPhoneType();
					phoneList.add(phone);
				}
				contact.phoneList = phoneList;
			}

			String title = message.descript;
			// Order matters: descript is the first note and iduri the second, and both are added
			// even when null.
			ArrayList<String> notes = new ArrayList<String>();
			notes.add(title);
			notes.add(message.iduri);

			contact.notes = notes;
			contact.title = message.cardType;
			// Only public cards also put iduri in the company field, which parserVCard reads back
			// from ORG.
			if (!TextUtils.isEmpty(message.cardType)
					&& message.cardType.equals("PUBLIC_CARD")) {
				contact.company = message.iduri;
			}

			vcardString = composer.createVCard(contact,
					VCardComposer.VERSION_VCARD30_INT);
			LogObvalin.e("RF_Utils_VCardUtils",
					"createVCardString = " + vcardString);
		} catch (VCardException e) {
			e.printStackTrace();
			LogObvalin.e("RF_Utils_VCardUtils", e.getMessage(), e);
		}
		return vcardString;
	}

	/**
	 * 解析vCard
	 */
	public static RFCardMessage parserVCard(String vCardText,RFCardMessage message) {
		// Stays null if parsing throws, so callers can tell failure apart, though message may
		// already be partly updated by then.
		RFCardMessage info = null;
		try {
			LogObvalin.e("RF_Utils_VCardUtils", "parserVCard = "+ vCardText);
			final VCardParser_V30 parser = new VCardParser_V30();
			final VDataBuilder builder = new VDataBuilder();
			// A null vCardText throws here, and the method then returns null.
			parser.parse(new ByteArrayInputStream(vCardText.getBytes("UTF-8")),builder);

			List<RFContactInfo.ContactPhone> phones;
			for (final VNode v : builder.vNodeList) {
				// phones is rebuilt for each vCard node and assigned after it, so with several
				// cards in the text only the last node's phones remain.
				phones = new ArrayList<RFContactInfo.ContactPhone>();
				for (final PropertyNode c : v.propList) {
					if ("FN".equals(c.propName)) {
						message.name = c.propValue;
					} else if ("TEL".equals(c.propName)) {
						String num = c.propValue;
						Set<String> paramMap_TYPE = c.paramMap_TYPE;
						Iterator<String> iSet = paramMap_TYPE.iterator();
						// A TEL with no TYPE params is stored as a mobile number, type 2.
						if (paramMap_TYPE.size() <= 0) {
							RFContactInfo.ContactPhone phone = new RFContactInfo.ContactPhone();
							phone.setPhoneNumber(VerifyUtil.checkPhone(num));
							phone.setType(2);
							phones.add(phone);
						} else {
							// Each TYPE param yields its own ContactPhone with the same number, so
							// params HOME and CELL give two entries, with types 1 and 2.
							while (iSet.hasNext()) {
								String str = iSet.next();
								LogObvalin.e("VCardUtils","paramMap_TYPE  = "+ str);
								final RFContactInfo.ContactPhone phone = new RFContactInfo.ContactPhone();
								phone.setPhoneNumber(VerifyUtil.checkPhone(num));

								if (str.equalsIgnoreCase("CELL")) {
									phone.setType(2);
								} else if (str.equalsIgnoreCase("HOME")) {
									phone.setType(1);
								} else if (str.equalsIgnoreCase("WORK")) {
									phone.setType(3);
								} else if (str.equalsIgnoreCase("X-OTHER")) {
									phone.setType(7);
								} else if (str.equalsIgnoreCase("HOME,FAX")) {
									phone.setType(5);
								} else if (str.equalsIgnoreCase("WORK,FAX")) {
									phone.setType(4);
								} else if (str.equalsIgnoreCase("PAGER")) {
									phone.setType(6);
								} else if (str.startsWith("X-CUSTOM-")) {
									str = str.substring("X-CUSTOM-".length(),
											str.length());
									LogObvalin.e("VCardUtils","custom label = "+str);
									phone.setType(0);
									phone.setPhoneType(str);
								} else {
									continue;
								}
								LogObvalin.e("VCardUtils", phone.toString());
								phones.add(phone);
							}
						}
					} else if ("NOTE".equals(c.propName)) {
						// Repeated NOTE properties overwrite each other, so descript ends up
						// holding the last one.
						message.descript = c.propValue;
					} else if ("TITLE".equals(c.propName)) {
						message.cardType = c.propValue;
					} else if ("ORG".equals(c.propName)) {
						message.iduri = c.propValue;
					}
				}
				message.phoneList = phones;
			}
			info = message;
		} catch (Exception e) {
			e.printStackTrace();
			LogObvalin.e("RF_Utils_VCardUtils", e.getMessage(), e);
		}
		return info;
	}

	/**
	 * 解析二维码名片
	 */
	public static String parserQRCodeVCard(String vCardStr) {
		// Returned unchanged when the text has no TEL or parsing throws.
		String number = "";
		try {
			final VCardParser_V30 parser = new VCardParser_V30();
			final VDataBuilder builder = new VDataBuilder();
			parser.parse(new ByteArrayInputStream(
					vCardStr.getBytes("UTF-8")), builder);
			for (final VNode v : builder.vNodeList) {
				for (final PropertyNode c : v.propList) {
					// Each TEL overwrites the previous one, so the last TEL across all cards wins.
					if ("TEL".equals(c.propName)) {
						number = VerifyUtil.checkPhone(c.propValue);
					}
				}
			}
		} catch (Exception e) {
			LogObvalin.e("RF_", e.getMessage(), e);
		}
		return number;
	}

}
