/*
 * Builds and sends the contact-related HTTP requests: buddy groups, the black list, the contact
 * list and details, presence, buddy applications, address-book status, RCS capability, VIP info
 * and the cloud address book. Each public method follows the same path. It reads the current user
 * id or mobile number from RFAccountMgr, builds a URL under an RFConfig domain, and writes an XML
 * body with XmlWriter, or with XmlUtil.objToXml for the cloud models. It then hands the request to
 * the RFHttpClient singleton along with a callback object that receives this helper. The only
 * state shared across calls is the epid fixed at construction and the last contact-detail request.
 */
package com.obvalin.rongfly.core.modules.contact;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.CloudCreate;
import com.obvalin.rongfly.core.modules.contact.model.CloudCreateReq;
import com.obvalin.rongfly.core.modules.contact.model.CloudUpdate;
import com.obvalin.rongfly.core.modules.contact.model.CloudUpdateInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.network.RFHttpRequest.RequestModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Contact HTTP请求
 * 
 */
public class ContactProtocolHttpHelper
{
	public static final String EXTRA_USERINFO_NAME = "contact.EXTRA_USERINFO_NAME";

	public static final String EXTRA_USERINFO_MOBILE = "contact.EXTRA_USERINFO_MOBILE";

	public static final String EXTRA_USERINFO_NICK_NAME = "contact.EXTRA_USERINFO_NICK_NAME";

	public static final String EXTRA_USERINFO_SID = "contact.EXTRA_USERINFO_SID";

	public static final String EXTRA_ADDBUDDYPHRASE = "contact.EXTRA_ADDBUDDYPHRASE";

	/**
	 * Chinese label meaning "ungrouped".
	 */
	public static final String BUDDY_LIST = "未分组";

	/**
	 * Package-visible fields, so classes in this package that are handed this helper, such as the
	 * callbacks, can reach the manager and context.
	 */
	RFContactMgr contactMgr = null;
	Context context = null;

	/**
	 * Holds only the most recent request sent by either getContactDetail overload. Each call
	 * overwrites it, and it stays null until the first detail request goes out.
	 */
	private RFHttpRequest contactDetailRequest;
	/**
	 * Starts empty and is replaced in the constructor. It is then written as the epid attribute in
	 * the buddy-list create/update/delete, black-list add/delete, updateContact and
	 * handleAddressBook bodies.
	 */
	private String epid = "";

	/**
	 * The epid is computed once here from the given context, so later changes to what
	 * RFCoreUtils.getEpid would return are not seen by this instance.
	 */
	public ContactProtocolHttpHelper(RFContactMgr agent, Context context)
	{
		contactMgr = agent;
		this.context = context;

		epid = RFCoreUtils.getEpid(this.context);
	}

	/**
	 * Returns null if no getContactDetail call has yet passed a non-null uriInfo.
	 */
	public RFHttpRequest getCurrentContactDetailRequest()
	{
		return contactDetailRequest;
	}

	/**
	 * 获取好友分组请求
	 */
	public void getBuddyList()
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getBuddyList ");

		// The int user id becomes a string by concatenation. With id 12345 the URL ends in
		// "/contact/v1/id:12345/getbuddylist", and every /contact/v1 method below uses the same
		// "id:" form.
		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/getbuddylist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","get buddylist url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		// 使用XmlWriter类来拼装XML
		XmlWriter szXmlWr = new XmlWriter();
		RFAccount account = RFAccountMgr.getInstance().currentAccount();
		// Defaults to 0 when there is no current account, so the body then carries
		// contactgroupversion="0".
		long buddylistversion = 0;
		if (account != null)
		{
			buddylistversion = account.getContactgroupVersion();
		}
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						// The buddylists element carries only the group version. Unlike
						// createBuddyList, this body has no epid attribute on contacts.
						szXmlWr.startTag("buddylists").addAttri("contactgroupversion", "" + buddylistversion).endTag("buddylists");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			// A writer failure is only logged. The lines after the catch still read getString()
			// and send the request with whatever the writer holds. Every XmlWriter-based method
			// below handles failures the same way.
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getBuddyList body= " + body);
		req.setBody(body);

		// The callback gets the same version value that went into the body.
		RFHttpClient.getInstance().sendRequest(req, new GetBuddyListCallback(this, buddylistversion));
	}

	/**
	 * 创建单个好友分组的请求
	 */

	public void createBuddyList(String buddyListName)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","createBuddyList ");

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/createbuddylist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","createBuddyList url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		// 使用XmlWriter类来拼装XML
		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					// Unlike getBuddyList, the create, update and delete group requests put the
					// cached epid on the contacts element.
					szXmlWr.startTag("contacts").addAttri("epid", epid);
					{
						szXmlWr.startTag("buddylists");
						{
							// The group name is passed to the writer unchanged. No trimming or
							// empty check is done here.
							szXmlWr.startTag("buddylist").addAttri("name", buddyListName).endTag("buddylist");
						}
						szXmlWr.endTag("buddylists");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","createBuddyList body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new CreateBuddyListCallback(this));
	}

	/**
	 * 修改单个好友分组的请求
	 */
	public void updateBuddyList(RFContactLableInfo lableInfo)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","setbuddylist ");

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/setbuddylist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","setbuddylist url:" + url);

		// This is the only buddy-group call sent with PUT; create, get and delete use POST.
		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.put, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts").addAttri("epid", epid);
					{
						szXmlWr.startTag("buddylists");
						{
							// Both id and name come from lableInfo, so a null lableInfo throws
							// before the request is sent.
							szXmlWr.startTag("buddylist").addAttri("id", String.valueOf(lableInfo.getId())).addAttri("name", lableInfo.getName()).endTag("buddylist");
						}
						szXmlWr.endTag("buddylists");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","setbuddylist body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new UpdateBuddyListCallback(this));
	}

	/**
	 * 删除单个好友分组的请求
	 */
	public void deleteBuddyList(int buddyListId)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","deleteBuddyList ");

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/deletebuddylist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBuddyList url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts").addAttri("epid", epid);
					{
						szXmlWr.startTag("buddylists");
						{
							// Deletion identifies the group by id alone; no name is sent.
							szXmlWr.startTag("buddylist").addAttri("id", String.valueOf(buddyListId)).endTag("buddylist");
						}
						szXmlWr.endTag("buddylists");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBuddyList body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new DeleteBuddyListCallback(this));
	}

	/**
	 * 获取黑名单请求
	 */
	public void getBlackList()
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getBlackList ");

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/getblacklist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getBlackList url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();

		// As with the group version, 0 is sent when there is no current account.
		long blacklistversion = 0;
		RFAccount account = RFAccountMgr.getInstance().currentAccount();
		if (account != null)
		{
			blacklistversion = account.getContactblacklistVersion();
		}
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						// The loginid attribute is always sent as an empty string next to the
						// version.
						szXmlWr.startTag("blacklist").addAttri("loginid", "").addAttri("blacklistversion", "" + blacklistversion).endTag("blacklist");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getBlackList body= " + body);
		req.setBody(body);

		// The callback is handed the black-list version that was written into the body.
		RFHttpClient.getInstance().sendRequest(req, new GetBlackListCallback(this, blacklistversion));
	}

	/**
	 * 添加黑名单请求
	 */
	public void addBlackList(List<RFContactInfo> contactInfoList)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","addBlackList ");

		// Only the first list entry is turned into a request. An empty list throws
		// IndexOutOfBoundsException and a null list throws NullPointerException, in both cases
		// before any URL is built.
		RFContactInfo contactInfo = contactInfoList.get(0);

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/addblacklist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","addBlackList url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						szXmlWr.startTag("blacklist").addAttri("epid", epid);
						{
							// The uri is built as "tel:" plus the raw phone, e.g. phone
							// 13800000000 gives "tel:13800000000", with the display name as
							// local_name.
							szXmlWr.startTag("blocked").addAttri("uri", "tel:" + contactInfo.getPhone()).addAttri("local_name", contactInfo.getDisplayName()).endTag("blocked");
						}
						szXmlWr.endTag("blacklist");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","addBlackList body= " + body);
		req.setBody(body);

		// The callback receives the same contact whose phone and name went into the body.
		RFHttpClient.getInstance().sendRequest(req, new AddBlackListCallback(this, contactInfo));
	}

	/**
	 * 删除黑名单请求
	 */
	public void deleteBlackList(RFUriInfo uriInfo)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","deleteBlackList ");

		// The uri comes from RFUriInfo.parseUri, not from the "tel:" concatenation that
		// addBlackList uses.
		String uri = RFUriInfo.parseUri(uriInfo);

		String id = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + id + "/deleteblacklist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBlackList url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						szXmlWr.startTag("blacklist").addAttri("epid", epid);
						{
							szXmlWr.startTag("blocked").addAttri("uri", uri).endTag("blocked");
						}
						szXmlWr.endTag("blacklist");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBlackList body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new DeleteBlackListCallback(this));
	}

	/**
	 * 获取通讯录中联系人列表请求
	 */
	public void getContactList(final long curVersion)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getContactList ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/getcontactlist";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactList url:" + url);

		// This is the only request in this class built with RequestModule.protocol.
		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.protocol);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					// The page size is fixed at "100". ownerid appears both in the URL and as an
					// attribute, and curVersion is written via String.valueOf, e.g. 42 becomes
					// contactInfoversion="42".
					szXmlWr.startTag("contacts").addAttri("contactInfoversion", String.valueOf(curVersion)).addAttri("count", "100").addAttri("loginid", "").addAttri("ownerid", ownerid).endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();

		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactList body= " + body);
		req.setBody(body);
		// Only this request in the class is marked unique on the RFHttpRequest.
		req.setIsUnique(true);

		// The callback gets curVersion so it knows which version this request was sent with.
		RFHttpClient.getInstance().sendRequest(req, new GetContactListCallback(this, curVersion));
	}

	/**
	 * 获取好友资料信息请求
	 */
	public void getContactDetail(RFUriInfo uriInfo)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getContactDetail ");
		// A null uriInfo sends nothing and leaves contactDetailRequest unchanged.
		if (uriInfo != null)
		{
			String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
			String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/getcontactinfodetail";
			LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactDetail url:" + url);

			RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
			req.setContenttype("text/xml;charset=UTF-8");
			String body = null;

			String uri = "tel:";
			if (!TextUtils.isEmpty(uriInfo.getTel()))
			{
				uri = uri + uriInfo.getTel();
			}

			XmlWriter szXmlWr = new XmlWriter();
			try
			{
				szXmlWr.begin();
				{
					szXmlWr.startTag("args");
					{
						szXmlWr.startTag("contact");
						{
							// contactid is added only for a non-zero uid. With uid 0 the contact
							// element carries just version, uri and ownerid.
							if (uriInfo.getUid() != 0)
							{
								szXmlWr.addAttri("contactid", "" + uriInfo.getUid());
							}
							// version is always written as "0". The uri attribute is produced by
							// RFUriInfo.parseUri from the whole uriInfo.
							szXmlWr.addAttri("version", "" + 0).addAttri("uri", RFUriInfo.parseUri(uriInfo)).addAttri("ownerid", ownerid).endTag("contact");
						}
					}
					szXmlWr.end();
				}

			} catch (Exception e)
			{
				LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
			}

			body = szXmlWr.getString();
			LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactDetail body= " + body);
			req.setBody(body);
			// The request is stored before sending so getCurrentContactDetailRequest can return it
			// while the reply is pending.
			contactDetailRequest = req;
			RFHttpClient.getInstance().sendRequest(req, new GetContactDetailCallback(this));
		}
	}

	/**
	 * 获取好友资料信息请求
	 */
	public void getContactDetail(RFUriInfo uriInfo, final RFContactMgr.IContactCallBack callBack)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getContactDetail ");
		if (uriInfo != null)
		{
			String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
			String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/getcontactinfodetail";
			LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactDetail url:" + url);

			RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
			req.setContenttype("text/xml;charset=UTF-8");
			String body = null;

			String uri = "tel:";
			if (!TextUtils.isEmpty(uriInfo.getTel()))
			{
				uri = uri + uriInfo.getTel();
			}

			XmlWriter szXmlWr = new XmlWriter();
			try
			{
				szXmlWr.begin();
				{
					szXmlWr.startTag("args");
					{
						szXmlWr.startTag("contact");
						{
							if (uriInfo.getUid() != 0)
							{
								szXmlWr.addAttri("contactid", "" + uriInfo.getUid());
							}
							szXmlWr.addAttri("version", "" + 0).addAttri("uri", RFUriInfo.parseUri(uriInfo)).addAttri("ownerid", ownerid).endTag("contact");
						}
					}
					szXmlWr.end();
				}

			} catch (Exception e)
			{
				LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
			}

			body = szXmlWr.getString();
			LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getContactDetail body= " + body);
			req.setBody(body);
			// This overload also overwrites the shared contactDetailRequest field.
			contactDetailRequest = req;
			RFHttpClient.getInstance().sendRequest(req, new ContactDetailCallback(this, callBack));
		}
	}

	/**
	 * 修改好友信息请求
	 */
	public void updateContact(List<RFContactInfo> updateContactList)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","updateContact ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/setcontactinfo";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","updateContact url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					// A single contacts element holds every entry. An empty list still sends a
					// contacts element with epid and ownerid but no contact children.
					szXmlWr.startTag("contacts").addAttri("epid", epid).addAttri("ownerid", ownerid);

					for (RFContactInfo info : updateContactList)
					{
						// A null label id becomes "", and then every "null" substring is removed.
						// For example, "3,null,5" becomes "3,,5".
						String buddyLists = info.getContactLableId() == null ? "" : info.getContactLableId();
						buddyLists = buddyLists.replace("null", "");
						// online_notify and attention are converted with String.valueOf.
						// buddylists and local_name go through addEmptyAttri, while the other
						// attributes use addAttri.
						szXmlWr.startTag("contact").addAttri("userid", "" + info.getContactUserId()).addEmptyAttri("buddylists", buddyLists).addEmptyAttri("local_name", info.getLocalName()).addAttri("online_notify", String.valueOf(info.getOnline_notify())).addAttri("attention", String.valueOf(info.getAttention())).addAttri("self_define_note", info.getSelfDefineNote()).endTag("contact");
					}

					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","updateContact body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new UpdateContactCallback(this));
	}

	/**
	 * 查询联系人在线信息请求
	 */
	public void getPresence(String tel)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","getPresence ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		// Presence lives under /profile/v1 rather than /contact/v1, though it still uses the "id:"
		// owner form.
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/id:" + ownerid + "/presence";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getPresence url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter xmlWriter = new XmlWriter();
		try
		{

			xmlWriter.begin();
			{
				xmlWriter.startTag("args");
				{
					xmlWriter.startTag("contact_list");
					{
						// The tel argument is written as the uri exactly as given, with no "tel:"
						// prefix added, so the caller supplies the full form. The requested
						// attributes are fixed to "base-online".
						xmlWriter.startTag("contact").addAttri("uri", tel).addAttri("attributes", "base-online").endTag("contact");
					}
					xmlWriter.endTag("contact_list");
				}
				xmlWriter.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = xmlWriter.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getPresence body= " + body);
		req.setBody(body);

		RFHttpClient.getInstance().sendRequest(req, new GetPresenceCallback(this));
	}

	/**
	 * 添加好友请求
	 */
	public void addBuddy(BuddyInfo buddyInfo)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","addBuddy ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/addbuddyapplication";
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","addBuddy url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						// usertype, usercaps and the empty piccode are fixed values, not taken
						// from buddyInfo.
						szXmlWr.startTag("buddies").addAttri("piccode", "").addAttri("usertype", "16").addAttri("usercaps", "11111");
						{
							// oem_tag is empty when buddyInfo.type is 0 and otherwise the type as
							// text, e.g. type 3 gives "3". The phrase id, the exposure flags and
							// the "Hi" greeting are constants, and only addbuddy_phrase varies.
							szXmlWr.startTag("buddy").addAttri("uri", "tel:" + buddyInfo.phonenum).addAttri("local_name", buddyInfo.local_name).addAttri("buddy_lists", buddyInfo.buddy_lists)
									.addAttri("online_notify", "1").addAttri("desc", buddyInfo.desc).addAttri("oem_tag", buddyInfo.type == 0 ? "" : ("" + buddyInfo.type)).addAttri("expose_mobile_no", "1")
									.addAttri("expose_name", "1").addAttri("addbuddy_phrase_id", "1").addAttri("addbuddy_phrase", buddyInfo.addbuddy_phrase).addAttri("addbuddy_greetings", "Hi")
									.endTag("buddy");
						}
						szXmlWr.endTag("buddies");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","addBuddy body= " + body);
		req.setBody(body);

		// The callback keeps the BuddyInfo that was sent.
		RFHttpClient.getInstance().sendRequest(req, new AddBuddyCallback(this, buddyInfo));
	}

	public void deleteBuddy(RFUriInfo info)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","deleteBuddy ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/deletebuddy";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBuddy url:" + url);

		final RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts").addAttri("ownerid", ownerid);
					{
						szXmlWr.startTag("buddies").addAttri("usertype", "16");
						{
							// The buddy is identified by the uid from info, and delete_both is
							// always "1".
							szXmlWr.startTag("buddy").addAttri("user_id", "" + info.getUid()).addAttri("delete_both", "1").endTag("buddy");
						}
						szXmlWr.endTag("buddies");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","deleteBuddy body= " + body);
		req.setBody(body);

		// The callback receives the same RFUriInfo used to build the body.
		RFHttpClient.getInstance().sendRequest(req, new DeleteBuddyCallback(this, info));
	}

	/**
	 * 处理添加好友申请请求
	 */
	public void solveAddBuddy(BuddyInfo buddyInfo)
	{
		LogObvalin.d("RF_Contact_ContactProtocolHttpHelper","solveAddBuddy ");

		String ownerid = "" + RFAccountMgr.getInstance().getLastAccountUserId();
		String url = RFConfig.BASE_PROFILE_DOMAIN + "/contact/v1/id:" + ownerid + "/handlecontactrequest";
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","solveAddBuddy url:" + url);

		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
		req.setContenttype("text/xml;charset=UTF-8");
		String body = null;

		XmlWriter szXmlWr = new XmlWriter();
		try
		{
			szXmlWr.begin();
			{
				szXmlWr.startTag("args");
				{
					szXmlWr.startTag("contacts");
					{
						szXmlWr.startTag("buddies").addAttri("usertype", "16");
						{
							// user_id is copied as a string from buddyInfo, and result is fixed at
							// "1", so every call sends the same result value. The exposure and
							// notify flags are constants, and reason is empty.
							szXmlWr.startTag("buddy").addAttri("user_id", buddyInfo.user_id).addAttri("result", "1").addAttri("local_name", buddyInfo.local_name).addAttri("buddy_lists", buddyInfo.buddy_lists)
									.addAttri("online_notify", "1").addAttri("expose_mobile_no", "1").addAttri("expose_basic_presence", "1").addAttri("accept_instant_message", "1").addAttri("reason", "")
									.endTag("buddy");
						}
						szXmlWr.endTag("buddies");
					}
					szXmlWr.endTag("contacts");
				}
				szXmlWr.end();
			}

		} catch (Exception e)
		{
			LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
		}

		body = szXmlWr.getString();
		LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","solveAddBuddy body= " + body);
		req.setBody(body);

		// The callback keeps the BuddyInfo whose id and names were sent.
		RFHttpClient.getInstance().sendRequest(req, new SolveAddBuddyCallback(this, buddyInfo));
	}

    public void handleAddressBook(int flag, int total){

        // This request is keyed by the last account's mobile number, not the user id. With
        // 13900000000 the URL ends in "/profile/v1/tel:+8613900000000/handleaddressbook", and the
        // same "tel:+86" identity goes in the header.
        long mobileNo = RFAccountMgr.getInstance().getLastAccountMobilenum();
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/tel:+86"+ mobileNo+"/handleaddressbook";
        // Sent with PUT, like updateBuddyList.
        RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.put, url, RFHttpRequest.RequestModule.normal);
        req.setContenttype("text/xml;charset=UTF-8");
        req.addHeader("X-3GPP-Intended-Identity", "tel:+86"+mobileNo);
        XmlWriter szXmlWr = new XmlWriter();
        try
        {
            szXmlWr.begin();
            {
                szXmlWr.startTag("args");
                {
                    // flag is sent as status and total as result, both as decimal strings,
                    // together with the cached epid.
                    szXmlWr.startTag("addressbook").addAttri("status", ""+flag).addAttri("result", ""+total).addAttri("epid", epid);
                    szXmlWr.endTag("addressbook");
                }
                szXmlWr.end();
            }
        }catch (Exception e)
        {
            LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","handleAddressBook Exception", e);
        }
        req.setBody(szXmlWr.getString());
        // The callback receives flag, so it knows which status was reported.
        RFHttpClient.getInstance().sendRequest(req, new HandleAddressBookCallback(this, flag));
    }

	public void getRCSStatus(String mobile){
		// The header identity uses the logged-in account's number, while the URL uses the mobile
		// argument exactly as passed.
		long mobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();
		String url = RFConfig.BASE_PROFILE_DOMAIN+"/profile/v1/"+mobile+"/capability";
		// This is a GET with no body, built with RequestModule.rcsflag. The Capability header is
		// always "false".
		RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.get, url, RequestModule.rcsflag);
		req.setContenttype("text/xml");
		req.addHeader("X-3GPP-Intended-Identity", "tel:+86"+mobileNum);
		req.addHeader("Capability", "false");
		RFHttpClient.getInstance().sendRequest(req, new GetRcsStatusCallback(this));
	}

	public void getVipDetailInfo(String mobileNo){
		// A null or empty mobile number sends nothing.
		if (!TextUtils.isEmpty(mobileNo)){
			// This request goes to the VIP domain, not the profile domain.
			String url = RFConfig.VIP_GRAGE_DOMAIN + "/rcsvipgrowupsso/VipInfoSimple";
			RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
			req.setContenttype("application/xml;charset=utf-8");
			XmlWriter szXmlWr = new XmlWriter();
			try
			{
				szXmlWr.begin();
				{
					// Unlike the other bodies, the root is systemConfig with no args wrapper, and
					// the values are element text rather than attributes.
					szXmlWr.startTag("systemConfig");
					{
						szXmlWr.startTag("mobileNo").text(mobileNo).endTag("mobileNo");
						// tokenSoruce carries a fixed value; only mobileNo varies between calls.
						szXmlWr.startTag("tokenSoruce").text("107570").endTag("tokenSoruce");
					}
					szXmlWr.end();
				}
			} catch (Exception e)
			{
				LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","XmlWriter Exception ", e);
			}
			String reqBody = szXmlWr.getString();
			LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getVipDetailInfo body= " + reqBody);
			req.setBody(reqBody);
			// The callback receives the mobile number that was queried.
			RFHttpClient.getInstance().sendRequest(req, new GetVipDetailInfoCallback(this, mobileNo));
		}
	}

    public void getCloudAddressList(long version)
    {
        LogObvalin.i("RF_Contact_ContactProtocolHttpHelper","getCloudAddressList " + version);
        int idLong = RFAccountMgr.getInstance().getLastAccountUserId();
        // The address-book URLs embed the plain numeric user id, without the "id:" prefix used by
        // /contact/v1, e.g. "/addressbook/v6/12345/list".
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/addressbook/v6/" +idLong+"/list";

        RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.get, url, RequestModule.normal);
        req.addHeader("Accept-Encoding", "xml");
        // The caller's version goes only in the AddressBookVersion header, since this GET has no
        // body.
        req.addHeader("AddressBookVersion", version + "");
        req.setContenttype("application/octet-stream");
        // Adds 304 (Not Modified) to this request's accepted success codes, so that reply reaches
        // the callback through the same path as other accepted codes.
        req.getSuccessCodes().add(304);
        RFHttpClient.getInstance().sendRequest(req, new GetCloudAddressListCallback(this));
    }

    public void downLoadCloudAddress(){
        int idLong = RFAccountMgr.getInstance().getLastAccountUserId();
        // Like getCloudAddressList, this is a bodiless GET, but it has no version header and no
        // extra success code.
        String url = RFConfig.BASE_PROFILE_DOMAIN +"/addressbook/v6/"+idLong+"/downloadfromcloud";

        RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.get, url, RequestModule.normal);
        req.addHeader("Accept-Encoding", "xml");
        req.setContenttype("text/xml;charset=UTF-8");
        RFHttpClient.getInstance().sendRequest(req, new DownloadCloudAddressCallback(this));
    }

    public void createCloudContact(CloudUpdateInfo info) {
        int idLong = RFAccountMgr.getInstance().getLastAccountUserId();
        String url = RFConfig.BASE_PROFILE_DOMAIN +"/addressbook/v6/" + idLong  + "/add";
        RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
        req.addHeader("Accept-Encoding", "xml");
        req.setContenttype("text/xml;charset=UTF-8");

        // The single info is wrapped in a one-element list inside CloudCreateReq, along with the
        // user id, and that request is placed in CloudCreate. XmlUtil.objToXml then serializes the
        // whole object tree as the body.
        CloudCreate post = new CloudCreate();
        CloudCreateReq createReq = new CloudCreateReq();
        List<CloudUpdateInfo> list = new ArrayList<CloudUpdateInfo>();
        list.add(info);
        createReq.setList(list);
        createReq.setUserId(idLong);
        post.setAddressbookReq(createReq);

        String reqXML = XmlUtil.objToXml(post);
        LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","createCloudContact body " +reqXML);

        req.setBody(reqXML);
        RFHttpClient.getInstance().sendRequest(req, new CreateCloudContactCallback(this));
    }

    public void updateCloudContact(CloudUpdateInfo info){
        int idLong = RFAccountMgr.getInstance().getLastAccountUserId();
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/addressbook/v6/" + idLong + "/update";
        RFHttpRequest req = RFHttpClient.newRequest(RFHttpMethod.post, url, RequestModule.normal);
        req.addHeader("Accept-Encoding", "xml");
        req.setContenttype("text/xml;charset=UTF-8");
        // Unlike createCloudContact, the info is set directly on CloudUpdate, with no list wrapper
        // or user id.
        CloudUpdate updatePost = new CloudUpdate();
        updatePost.setAddressbookResponse(info);
        String body = XmlUtil.objToXml(updatePost);
        LogObvalin.e("RF_Contact_ContactProtocolHttpHelper","updateCloudContact body " + body);
        req.setBody(body);
        // The callback keeps the info that was sent.
        RFHttpClient.getInstance().sendRequest(req, new UpdateCloudContactCallback(this, info));

    }
}
