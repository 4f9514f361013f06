/*
 * Converts batches of protocol `Message` objects into app-level `RFBaseMessage` objects for four
 * session kinds: two-person, group (cluster), mass-send and public-platform. Each `parseMsg*`
 * method fills a caller-supplied `ParseMsgResult` with the new messages, recall and status notices
 * and unread totals. For each incoming message it skips duplicates found in the current result or
 * in the database, then decodes the body by content type through `parseFromBody` or
 * `parseFromPublicBody`. Those delegate per-type field filling to `parseContentByte`,
 * `parseMixpictext` and `parseMultipleGroupPicUrl`. The two `parseFromDBBean` overloads rebuild
 * messages from stored rows. A static observer list, shared by every instance, supplies mass
 * sessions, duplicate checks and emoticon-pack callbacks.
 */
package com.obvalin.rongfly.core.modules.session;

import android.content.Context;

import com.cylalix.wicity.china.R;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.Content;
import com.obvalin.androidprotocol.protobuffer.args.DispositionNotification;
import com.obvalin.androidprotocol.protobuffer.args.Extension;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.Receiver;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Audio;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Card;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.DisplayedStatus;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAt;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.LargeMessage;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Location;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Recall;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Redbag;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Replyable;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.SetFileDownloadedNotify;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Vemoticon;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Video;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.db.RFPublicMsgDBBean;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.db.ExtensionField;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDisplayedStatusMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDispositionNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileDownloadedNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFMixPicTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.core.modules.session.message.RFPublicSingleMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVoWifiMessage;
import com.obvalin.rongfly.core.modules.session.model.MsgReceiverInfo;
import com.obvalin.rongfly.core.modules.session.model.MsgReceiverInfos;
import com.obvalin.rongfly.core.modules.session.model.ParseMsgResult;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFMessageStatistics;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.VCardUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.oblenix.api.bean.MediaArticle;
import com.oblenix.api.bean.MediaBasic;
import com.oblenix.api.bean.MsgContent;
import com.oblenix.api.tools.MsgContentBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @特性描述：解析消息
 * 
 */
public class MessageParser
{
	/**
	 * Used for database duplicate checks and for opening cluster and public sessions; the context
	 * supplies localized strings and the current network type.
	 */
	private RFSessionMgr	sessionMgr			= null;
	private Context			context				= null;

	/**
	 * Static, so every `MessageParser` instance and the static parse helpers share one registry.
	 * It is a plain `ArrayList` with no locking, and registering the same observer twice makes it
	 * receive every callback twice.
	 */
	private static List<ISessionObserver> observers = new ArrayList<ISessionObserver>();

	/**
	 * Package-private, so only code in this package creates parsers; both arguments are kept for
	 * the instance `parseMsg*` methods and are not used by the static helpers.
	 */
	MessageParser(RFSessionMgr _sessionMgr, Context _context)
	{
		sessionMgr = _sessionMgr;
		context = _context;
	}
	
	/**
	 * Appends without a duplicate check; `parseMsgMass` and `parseContentByte` call every
	 * registered observer in insertion order.
	 */
	public static void addObserver(ISessionObserver obj){
		observers.add(obj);
	}
	
	/**
	 * `List.remove(Object)` removes only the first equal entry, so an observer added twice stays
	 * registered once after one call.
	 */
	public static void removeObserver(ISessionObserver obj){
		observers.remove(obj);
	}

	/**
	 * Linear scan by server message id over messages already collected in the result, which may
	 * include messages appended by an earlier call on the same result. Each call costs O(n), so a
	 * batch of n new messages costs O(n²) in total.
	 */
	private boolean containsMsgId(List<RFBaseMessage> msgList, long msgid)
	{
					
		boolean contains = false;
		for(RFBaseMessage msg : msgList){
			if(msg.msgid == msgid) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}

	/**
	 * 解析点对点消息
	 */
	public void parseMsgTwoPerson(ParseMsgResult result, List<Message> list)
	{
		// Walks the batch in order. It drops messages whose peer is not a single-chat URI and
		// duplicates, decodes each body, stamps common fields, then routes the message by type
		// into `msgList`, `recallMsgList`, `displayStatusMsgList`, `dispositionStatusMsgList` or
		// `deviceMsgList`. Unread totals are accumulated locally and added to the result at the
		// end, so several batches can share one result.
		long time = System.currentTimeMillis();
		LogObvalin.i("RF_Session_MessageParser", "--parseMsgTwoPerson list,size = " + list.size());
		int size = list.size();
		RFUriInfo uriInfo = null;
		
		List<RFBaseMessage> msgList = result.msgList;
		List<RFBaseMessage> recallMsgList = result.recallMsgList;
		List<RFBaseMessage> displayStatusMsgList = result.displayStatusMsgList;
		List<RFBaseMessage> dispositionStatusMsgList = result.dispositionStatusMsgList;
		List<RFBaseMessage> deviceMsgList = result.deviceMsgList;
		// The count is per batch and is added to `result.unReadCount` at the end. The first unread
		// id is seeded from the result so an earlier batch's first unread message wins: if
		// `result.unreadMsgId` is 500 and this batch has an unread message with id 600, 500 is
		// kept.
		int unReadCount = 0;
		long unreadmsgid = 0;
		if (result.unreadMsgId > 0)
		{
			unreadmsgid = result.unreadMsgId;
		}

		for (int i = 0; i < size; i++)
		{
			long waste = System.currentTimeMillis() - time;

			Message message = list.get(i);

			LogObvalin.d("RF_Session_MessageParser", "--parseMsgTwoPerson message = " + message);

			Content content = message.getContent();

			long msgid = message.getMsgId();
			String fromUri = message.getPeerUri();

			// Messages whose peer URI is not a single-chat URI are logged and skipped without
			// touching any result list.
			if (!RFCoreUtils.isSingleChatMessage(fromUri))
			{
				LogObvalin.e("RF_Session_MessageParser", "--parseMsgTwoPerson isSingleChatMessage,uri = " + fromUri);
				continue;
			}

			// The sender identity is parsed only once, from the first message that gets this far,
			// and reused for the whole batch. Every later message therefore gets the same
			// `fromuserid` and mobile number. If parsing throws, `uriInfo` stays null and the next
			// message tries again.
			if (uriInfo == null)
			{
				try
				{
					uriInfo = RFUriInfo.parse(fromUri);
					// The nickname from the body is copied only for direction 2; for direction 1
					// the parsed URI keeps no sender name.
					if(message.getDirection() == 2){
						uriInfo.setFromname(content.getFromNickname());
					}
				}
				catch (Exception ex)
				{
					uriInfo = null;
				}
			}

			if (uriInfo == null)
			{
				continue;
			}
			// A peer with no uid, no sid and a telephone value that is not a mobile number makes
			// the method return at once. The remaining messages are not processed, and the final
			// unread totals and `uriInfo` are not written into the result, though messages added
			// earlier stay in the result lists.
			if (uriInfo.getUid() == 0 && TextUtils.isEmpty(uriInfo.getSid()))
			{
				if (!VerifyUtil.isMobileNum(uriInfo.getTel()))
				{
					return;
				}
			}
			RFContactInfo contact;
			// Except for `RFSdkType.HWX`, the local contact book can fill in the telephone number
			// and sid. This happens only when the contact's phone is a valid mobile number and the
			// URI has no telephone yet.
			if (RFConfig.sdkType != RFSdkType.HWX)
			{
				contact = RFContactMgr.getInstance().getContactInfo(uriInfo);
				if (contact != null)
				{
					if (VerifyUtil.isMobileNum(contact.getPhone()))
					{
						if (TextUtils.isEmpty(uriInfo.getTel()))
						{
							uriInfo.setTel(contact.getPhone());
							uriInfo.setSid("" + contact.getSid());
						}
					}
				}
			}

			// Skips a message already collected in this result; this check runs before the
			// database lookup and is not counted as a duplicate in statistics.
			if (containsMsgId(msgList, msgid))
			{
				continue;
			}
			int msgtype = message.getMessageType();
			// A message already stored for this type, peer and id is counted as a received
			// duplicate and skipped.
			if (sessionMgr.getDBHelper().isMsgExist(msgtype, fromUri, msgid))
			{
				RFMessageStatistics.getInstance().receivedMsgDup();
				continue;
			}

			// `parseFromBody` returns null for red-bag bodies it filters out, and such messages
			// are silently skipped.
			RFBaseMessage msg = parseFromBody(content);
			if (msg == null)
			{
				continue;
			}

			// Server time plus the device's raw time-zone offset, ignoring daylight saving. For
			// example, a zone at UTC+8 adds 28,800,000 ms.
			msg.time = message.getTime().getTime() + TimeZone.getDefault().getRawOffset();
			msg.fromuserid = uriInfo.getUid();
			msg.frommobilenum = RFUriInfo.parseTel(uriInfo.getTel());
			// Direction 1 is treated as the user's own, synced message. An own file message starts
			// with `thumbnaildowning` 0, since `parseFromBody` sets no value for it.
			if (message.getDirection() == 1)
			{
				msg.isown = 1;
				msg.isSync = true;
				if (msg instanceof RFFileMessage)
				{
					((RFFileMessage) msg).thumbnaildowning = 0;
				}
			}

			msg.toid = message.getPeerUri();
			msg.status = RFMessageStatus.Success;
			msg.netstatus = SystemUtils.getInstance().getNetworkIntType(context);
			msg.msgid = message.getMsgId();
			// 1 marks two-person messages; the device branch below overrides it with 15.
			msg.msgServerType = 1;

			// Type 15 messages never enter the type switch. Only those not in direction 1 whose
			// sender endpoint id starts with "PC" go to `deviceMsgList`; any other type-15 message
			// is added to no list.
			if(msgtype == 15){
				if((message.getDirection() != 1) &&
						message.getContent().getFromEpid().startsWith("PC")){
					
					deviceMsgList.add(msg);
					// Device messages can set the first unread id but are not counted in
					// `unReadCount`. The `continue` also skips the time-and-id write at the end of
					// the loop.
					if (unreadmsgid <= 0)
					{
						unreadmsgid = msg.msgid;
					}
					result.unreadMsgId = unreadmsgid;
					
					msg.msgServerType = 15;
					continue;
				}
			}else{
				
				switch (msg.msgtype)
				{
                // A recall notice removes at most one earlier message in `msgList` with the
                // recalled uuid. If that message was counted as unread and the notice is not the
                // user's own, the batch unread count drops by one.
                case Recall:
                {
                    String recallUuId = ((RFRecallMessage) msg).recallUuId;
                    boolean remove = false;
                    Iterator<RFBaseMessage> iterator = msgList.iterator();
                    while (iterator != null && iterator.hasNext()){
                        RFBaseMessage recallMsg = iterator.next();

                        if (recallMsg.uuid.equals(recallUuId)) {
                            LogObvalin.i("RF_Session_MessageParser", "removeRecallMsg match");
                            iterator.remove();
                            remove = true;
                            if (unReadCount > 0 && !msg.isOwen()) {
                                unReadCount -= 1;
                            }
                            break;
                        }
                    }
                    
                    // An own recall gets the localized one-line text. Otherwise the sender name is
                    // prefixed to the hint that `parseFromBody` already set, so the content is the
                    // name followed by the recalled-a-message text.
                    if (message.getDirection() == 1) {
                        msg.content = context.getString(R.string.rf_str_session_chat_recall_one_message);
                    } else {
                        msg.content = msg.fromname + msg.content;
                    }
                    
                    // Only recalls whose target was not found in this batch go to `recallMsgList`;
                    // every recall notice itself is still added to `msgList` so it shows in the
                    // conversation.
                    if(!remove){
                        recallMsgList.add(msg);
                    }
                    msgList.add(msg);
                }
                break;
                
                // A displayed-status notice clears the unread count and first unread id gathered
                // so far in this batch, and also zeroes `result.unreadMsgId`. `result.unReadCount`
                // from earlier batches is not reset, because the final step adds to it.
                case DisplayedStatus:
					unReadCount = 0;
					unreadmsgid = 0;
					result.unreadMsgId = unreadmsgid;
					displayStatusMsgList.add(msg);
					break;
				// Card content is rebuilt from the vCard name with a direction-dependent localized
				// prefix, replacing the hint set in `parseFromBody`.
				case Card:
					RFCardMessage vcardMsg = (RFCardMessage) msg;
					if (message.getDirection() == 1)
					{
						msg.content = context.getString(R.string.rf_str_session_chat_recommend) + vcardMsg.name;
					}
					else
					{
						msg.content = context.getString(R.string.rf_str_session_chat_recommend_to_you) + vcardMsg.name;
					}

					// Same unread rule as every counted case: only messages with `isown` 0 count,
					// and the first such id becomes the unread anchor unless one is already set.
					if (msg.isown == 0)
					{
						if (unreadmsgid <= 0)
						{
							unreadmsgid = msg.msgid;
						}
						unReadCount += 1;
					}
					msgList.add(msg);
					break;
				case Redbag:
					RFRedbagMessage msgRedbag = (RFRedbagMessage) msg;
					// `parseFromBody` leaves the red-bag content empty, so the display text is
					// built here. A generated red bag gets a bracketed label plus the title, and
					// the label text depends on the SDK type.
					if (msgRedbag.serviceType.equals("generateRedBag"))
					{
						if (RFConfig.sdkType == RFSdkType.HWX)
						{
							msgRedbag.content = "[和我信红包]" + msgRedbag.title;
						}
						else
						{
							msgRedbag.content = "[" + context.getResources().getString(R.string.rf_str_app_name) + "红包]" + msgRedbag.title;
						}
					}
					else if (msgRedbag.serviceType.equals("competeRedBag"))
					{
						// The receiver's number is taken as the 11 characters just before the
						// "{/mobile}" tag in the title. If the tag starts at index 20, `rec` is
						// `title.substring(9, 20)`. If it starts at index 11 or less, `start` is
						// not positive and `rec` stays empty.
						String mobile = msgRedbag.author;
						String rec = "";
						if (!TextUtils.isEmpty(msgRedbag.title))
						{
							String tag = "{/mobile}";
							int idx = msgRedbag.title.indexOf(tag);
							if (idx > 0)
							{
								int start = idx - 11;
								if (start > 0)
								{
									rec = msgRedbag.title.substring(start, idx);
								}
							}
						}
						RFUriInfo uri = uriInfo;
						// Opens, or reuses, the contact session for the peer just to read its
						// display name for the text below.
						RFSessionBase session = RFSessionMgr.getInstance().openSessionContact(uri);
						String str = session.getDisplayName();

						String myMobile = RFPersonalMgr.getInstance().getPersonalInfo().getMobileNo();
						String str1, str2;
						// Builds "X领取了Y的红包" (X took Y's red bag). If the receiver is the user, X
						// is "你" (you) and Y is the peer, or "自己" (self) when the user also wrote
						// the red bag. Otherwise the peer took the user's red bag.
						if (rec.equals(myMobile))
						{
							str1 = "你";
							str2 = str;
							if (mobile.equals(myMobile))
							{
								str2 = "自己";
							}
						}
						else
						{
							str1 = str;
							str2 = "你";
						}
						msgRedbag.content = str1 + "领取了" + str2 + "的红包";
					}

					if (msg.isown == 0)
					{
						if (unreadmsgid <= 0)
						{
							unreadmsgid = msg.msgid;
						}
						unReadCount += 1;
					}
					msgList.add(msg);
					break;

				// Red-bag notify messages are dropped here: they are added to no list and not
				// counted, though the time-and-id write below still runs.
				case RedbagNotify:
					break;
				
				// Disposition notices go only to their own list and are not counted as unread.
				case DispositionNotification:
					dispositionStatusMsgList.add(msg);
					break;
				case FileDownloadedNotificationMessage:
				{
					// A file-received notice is skipped entirely when the peer's telephone equals
					// the last logged-in account number; the `continue` also skips the time-and-id
					// write.
					long fromMobileNo = RFAccountMgr.getInstance().getLastAccountMobilenum();
					if (uriInfo.getTel().equals("" + fromMobileNo))
					{
						continue;
					}
					RFFileDownloadedNotificationMessage fileMsg = (RFFileDownloadedNotificationMessage) msg;
					RFPersonalMgr.getInstance().getPersonalInfo().getUri();
					// Only notices in direction 2 with non-empty content are shown.
					// `parseFromBody` sets content only for action type "FIN", so other action
					// types are added to no list.
					if (message.getDirection() == 2)
					{
						if (!TextUtils.isEmpty(fileMsg.content))
						{
							msgList.add(msg);
						}
					}
				}
					break;
				// Any other message type is counted with the usual unread rule and appended to
				// `msgList`.
				default:
					if (msg.isown == 0)
					{
						if (unreadmsgid <= 0)
						{
							unreadmsgid = msg.msgid;
						}
						unReadCount += 1;
					}
					msgList.add(msg);
					break;
				}
				
				// 保存消息时间和消息Id
				RFSettingManager.getInstance().writeMsgTimeAndIdToFile(msg.uuid);
			}
		}
		
		// Added, not assigned, so several batches can accumulate into one result. `uriInfo` is the
		// identity parsed once at the top of the batch.
		result.unReadCount += unReadCount;
		result.uriInfo = uriInfo;
		result.unreadMsgId = unreadmsgid;
		
		LogObvalin.i("RF_Session_MessageParser",
				"--parseMsgTwoPerson parse msg,consume = " + (System.currentTimeMillis() - time));

	}

	/**
	 * 解析群聊消息
	 */
	public void parseMsgCluster(ParseMsgResult result, List<Message> list)
	{
		// Same pipeline as the two-person parser but for group messages. The sender is parsed from
		// the content's from-URI for every message, and the group URI comes from the peer URI.
		// Group messages use `msgServerType` 2, have no device, disposition or file-notice
		// branches, and do not write the time-and-id file.
		long time = System.currentTimeMillis();
		LogObvalin.i("RF_Session_MessageParser", "--parseMsgCluster list,size = " + list.size());

		int size = list.size();

		// `uriInfo` is re-parsed for each message. `lastUriInfo` holds the sender of the last
		// message that reached the group lookup, and that is what the result receives.
		RFUriInfo uriInfo = null;
		RFUriInfo lastUriInfo = null;
		List<RFBaseMessage> msgList = result.msgList;
		List<RFBaseMessage> recallMsgList = result.recallMsgList;
		List<RFBaseMessage> displayStatusMsgList = result.displayStatusMsgList;
		int unReadCount = 0;
		long unreadmsgid = 0;
		if (result.unreadMsgId > 0)
		{
			unreadmsgid = result.unreadMsgId;
		}

		for (int i = 0; i < size; i++)
		{

			Message message = list.get(i);
			Content content = message.getContent();

			long msgid = message.getMsgId();

			String fromUri = content.getFromUri();

			// Each sender's nickname is copied from the body; a URI that fails to parse skips only
			// that message.
			try
			{
				uriInfo = RFUriInfo.parse(fromUri);
				uriInfo.setFromname(content.getFromNickname());
			}
			catch (Exception ex)
			{
				uriInfo = null;
			}

			if (uriInfo == null)
			{
				continue;
			}
			RFContactInfo contact = null;
			// Unlike the two-person parser, a contact with a valid mobile phone overwrites the
			// telephone and sid even when the URI already has one.
			if (RFConfig.sdkType != RFSdkType.HWX)
			{
				contact = RFContactMgr.getInstance().getContactInfo(uriInfo);
				if (contact != null)
				{
					if (VerifyUtil.isMobileNum(contact.getPhone()))
					{
						uriInfo.setTel(contact.getPhone());
						uriInfo.setSid("" + contact.getSid());
					}
				}
			}

			String strGroupUri = message.getPeerUri();
			// Called for every message before the duplicate checks; its return value is not used
			// here.
			RFClusterMgr.getInstance().getGroupInfoForMsg(strGroupUri);
			lastUriInfo = uriInfo;

			if (containsMsgId(msgList, msgid))
			{
				continue;
			}
			// The duplicate lookup is keyed by the group URI, not by the sender.
			if (sessionMgr.getDBHelper().isMsgExist(message.getMessageType(), strGroupUri, msgid))
			{
				RFMessageStatistics.getInstance().receivedMsgDup();
				continue;
			}

			RFBaseMessage msg = parseFromBody(content);
			if (msg == null)
			{
				continue;
			}

			// Same local-time conversion as the two-person parser: server time plus the raw zone
			// offset.
			msg.time = message.getTime().getTime() + TimeZone.getDefault().getRawOffset();
			msg.fromuserid = uriInfo.getUid();
			msg.frommobilenum = RFUriInfo.parseTel(uriInfo.getTel());
			if (message.getDirection() == 1)
			{
				msg.isown = 1;
				msg.isSync = true;
			}

			msg.toid = message.getPeerUri();
			msg.status = RFMessageStatus.Success;
			msg.netstatus = SystemUtils.getInstance().getNetworkIntType(context);
			msg.msgid = message.getMsgId();
			msg.msgServerType = 2;

			switch (msg.msgtype)
			{
			// Same recall logic as the two-person parser, except that a recall from another member
			// is prefixed with that member's name as resolved by the cluster manager for this
			// group session.
			case Recall:
                {
                    String recallUuId = ((RFRecallMessage) msg).recallUuId;
                    boolean remove = false;
                    Iterator<RFBaseMessage> iterator = msgList.iterator();
                    while (iterator != null && iterator.hasNext()) {
                        RFBaseMessage recallMsg = iterator.next();

                        if (recallMsg.uuid.equals(recallUuId)) {
                            LogObvalin.i("RF_Session_MessageParser", "removeRecallMsg match");
                            iterator.remove();
                            remove = true;
                            if (unReadCount > 0 && !msg.isOwen()) {
                                unReadCount -= 1;
                            }
                            break;
                        }
                    }

                    if (message.getDirection() == 1) {
                        msg.content = context.getString(R.string.rf_str_session_chat_recall_one_message);
                    } else {
                        // Opens or reuses the group session so the cluster manager can resolve the
                        // member's display name from the session URI, mobile number and nickname.
                        RFSessionCluster session = sessionMgr.openSessiononCluster(strGroupUri);
                        msg.content = RFClusterMgr.getInstance().getClusterSessionFromName(
                                session.getUri(), msg.frommobilenum + "", msg.fromname)
                                + msg.content;
                    }

                    if (!remove) {
                        recallMsgList.add(msg);
                    }
                    msgList.add(msg);
				}
				break;
			// Clears this batch's unread count and anchor exactly as in the two-person parser.
			case DisplayedStatus:
				unReadCount = 0;
				unreadmsgid = 0;
				result.unreadMsgId = unreadmsgid;
				displayStatusMsgList.add(msg);
				break;
			// Card content is rebuilt from the vCard name with a direction-dependent prefix, and
			// the message is counted as unread when it is not the user's own.
			case Card:
				RFCardMessage vcardMsg = (RFCardMessage) msg;
				if (message.getDirection() == 1)
				{
					msg.content = context.getString(R.string.rf_str_session_chat_recommend) + vcardMsg.name;
				}
				else
				{
					msg.content = context.getString(R.string.rf_str_session_chat_recommend_to_you) + vcardMsg.name;
				}

				if (msg.isown == 0)
				{
					if (unreadmsgid <= 0)
					{
						unreadmsgid = msg.msgid;
					}
					unReadCount += 1;
				}
				msgList.add(msg);
				break;

			// The generated-red-bag label follows the two-person rule; the claim notice below is
			// resolved against group members.
			case Redbag:
				RFRedbagMessage msgRedbag = (RFRedbagMessage) msg;
				if (msgRedbag.serviceType.equals("generateRedBag"))
				{
					if (RFConfig.sdkType == RFSdkType.HWX)
					{
						msgRedbag.content = "[和我信红包]" + msgRedbag.title;
					}
					else
					{
						msgRedbag.content = "[" + context.getResources().getString(R.string.rf_str_app_name) + "红包]" + msgRedbag.title;
					}
				}
				else if (msgRedbag.serviceType.equals("competeRedBag"))
				{
					// `rec` is the 11 characters before "{/mobile}" in the title, as in the
					// two-person parser; `mobile` is the red bag's author.
					String mobile = msgRedbag.author;
					String rec = "";
					if (!TextUtils.isEmpty(msgRedbag.title))
					{
						String tag = "{/mobile}";
						int idx = msgRedbag.title.indexOf(tag);
						if (idx > 0)
						{
							int start = idx - 11;
							if (start > 0)
							{
								rec = msgRedbag.title.substring(start, idx);
							}
						}
					}
					String myMobile = RFPersonalMgr.getInstance().getPersonalInfo().getMobileNo();
					String str1, str2;
					// A claim that involves neither the user as receiver nor the user as author
					// leaves the switch early. It is then not counted and not added to `msgList`.
					if (!rec.equals(myMobile) && !mobile.equals(myMobile))
					{
						break;
					}

					// When the user received the red bag, the author is named "自己" (self) if it is
					// also the user. Otherwise the sender's contact name is used, or the body
					// nickname when there is no contact.
					if (rec.equals(myMobile))
					{
						str1 = "你";
						str2 = mobile.equals(myMobile) ? "自己" : (contact != null ? contact.getDisplayName() : content.getFromNickname());
					}
					else
					{
						// Someone else received the red bag. Their name comes from the contact or
						// nickname, falling back to the extracted receiver number when that is
						// empty.
						str1 = contact != null ? contact.getDisplayName() : content.getFromNickname();
						if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(rec))
						{
							str1 = rec;
						}
						if (mobile.equals(myMobile))
						{
							str2 = "你";
						}
						else
						{
							// The author starts as the raw mobile string and is replaced by the
							// display name of the first group member whose mobile number matches.
							// If the group info or member list is missing, the number is kept.
							str2 = mobile;
							RFGroupInfo info = RFClusterMgr.getInstance().getGroupInfo(strGroupUri);
							if (info != null)
							{
								List<RFGroupMemberBean> members = info.getMemberList();
								if (members != null)
								{
									for (RFGroupMemberBean bean : members)
									{
										if (mobile.equals("" + bean.getMobilenum()))
										{
											str2 = bean.getDisplayName();
											break;
										}
									}
								}
							}
						}
					}
					// Produces text such as "你领取了张三的红包" (you took Zhang San's red bag) or
					// "李四领取了你的红包" (Li Si took your red bag), from `str1` and `str2` chosen above.
					msgRedbag.content = str1 + "领取了" + str2 + "的红包";
				}

				if (msg.isown == 0)
				{
					if (unreadmsgid <= 0)
					{
						unreadmsgid = msg.msgid;
					}
					unReadCount += 1;
				}
				msgList.add(msg);
				break;

			// Red-bag notify messages are dropped in groups as well.
			case RedbagNotify:
				break;

			// Every other type, including disposition and file notices, is counted with the unread
			// rule and appended to `msgList`.
			default:
				if (msg.isown == 0)
				{
					if (unreadmsgid <= 0)
					{
						unreadmsgid = msg.msgid;
					}
					unReadCount += 1;
				}
				msgList.add(msg);
				break;
			}
		}

		// Totals are added to the result, and `uriInfo` becomes the last sender seen rather than a
		// single peer.
		result.unReadCount += unReadCount;
		result.uriInfo = lastUriInfo;
		result.unreadMsgId = unreadmsgid;

		LogObvalin.i("RF_Session_MessageParser",
				"--parseMsgCluster parse msg,consume = " + (System.currentTimeMillis() - time));
	}

	/**
	 * 解析群发消息
	 */
	public void parseMsgMass(ParseMsgResult result, List<Message> list)
	{
		// Handles mass-send messages, which the code expects to be the user's own. The mass
		// session is obtained from observers, and every receiver in each body is resolved to a
		// display name. Each message gets that receiver set, and time stamps are shown only when
		// more than one minute has passed since the session's last shown time. No unread messages
		// are counted, so the result's unread fields keep their incoming values and `uriInfo` is
		// cleared.
		long time = System.currentTimeMillis();

		LogObvalin.i("RF_Session_MessageParser", "--parseMsgMass list,size = " + list.size());

		int size = list.size();
		
		List<RFBaseMessage> msgList = result.msgList;
		int unReadCount = 0;
		long unreadmsgid = 0;
		if (result.unreadMsgId > 0)
		{
			unreadmsgid = result.unreadMsgId;
		}

		RFSessionBase sessionMass = null;
		
		for (int i = 0; i < size; i++)
		{
			long waste = System.currentTimeMillis() - time;

			Message message = list.get(i);

			Content content = message.getContent();

			long msgid = message.getMsgId();

			String fromUri = message.getPeerUri();

			// Messages whose peer URI is not a mass URI are logged and skipped.
			if (!RFCoreUtils.isMassMessage(fromUri))
			{
				LogObvalin.i("RF_Session_MessageParser", "--parseMsgMass isMassMessage,uri = " + fromUri);
				continue;
			}

			List<Receiver> receivers = content.getReceivers();

			// The session comes from the observers, and when several are registered the last one's
			// answer is used. With no observer registered, `sessionMass` stays null and the later
			// cast and `lastMsgTime` access fail.
			if (sessionMass == null)
			{
				for (ISessionObserver obs : observers) {
					sessionMass = obs.onOpenSessionMass(fromUri);
				}			
			}

			boolean exist = containsMsgId(msgList, msgid);
			if (exist)
			{
				continue;
			}
			
			// Each observer overwrites `exist`, so only the last observer's answer decides whether
			// the message counts as a stored duplicate.
			for (ISessionObserver obs : observers) {
				exist = obs.isMsgExist(String.valueOf(msgid));
			}
			if (exist)
			{
				RFMessageStatistics.getInstance().receivedMsgDup();
				continue;
			}

			RFBaseMessage msg = parseFromBody(content);
			if (msg == null)
			{
				continue;
			}

			// A fresh receiver set is built per message, and the same set is also stored on the
			// session, so the session ends up holding the last message's receivers.
			MsgReceiverInfos infos = new MsgReceiverInfos();
			
			for (int j = 0; j < receivers.size(); j++)
			{
				Receiver recevier = receivers.get(j);
				
				MsgReceiverInfo info = new MsgReceiverInfo();
				
				// Each receiver URI is parsed without a try block, so a receiver URI that makes
				// `RFUriInfo.parse` throw aborts the whole batch.
				RFUriInfo uri_info = RFUriInfo.parse(recevier.getUri());
				info.setUriInfo(uri_info);

				// The contact display name is used when a contact exists and the SDK type is not
				// `RFSdkType.HWX`; otherwise the receiver's telephone is shown.
				if (RFConfig.sdkType != RFSdkType.HWX)
				{
					RFContactInfo contact_info = RFContactMgr.getInstance().getContactInfo(uri_info);
					if (contact_info != null)
					{
						info.setName(contact_info.getDisplayName());
					}
					else
					{
						info.setName(uri_info.getTel());
					}
				}
				else
				{
					info.setName(uri_info.getTel());
				}
				
				infos.getReceivers().add(info);
				// Every receiver starts out in both the receiver list and the undelivered-response
				// list.
				infos.getUndeliverResponses().add(info);
			}
			((RFSessionMass) sessionMass).setInfos(infos);
			msg.infos = infos;

			msg.time = message.getTime().getTime() + TimeZone.getDefault().getRawOffset();
			// Mass messages carry no sender identity: both the user id and the mobile number are
			// zero.
			msg.fromuserid = 0;
			msg.frommobilenum = 0;
			// The session's `lastMsgTime` advances only when a stamp is shown. For example, with
			// the last shown time at 0, a message at 90,000 ms shows a stamp and moves it to
			// 90,000. A message at 130,000 ms then differs by 40,000, so no stamp is shown.
			if (Math.abs(msg.time - sessionMass.lastMsgTime) > 60000L)
			{
				msg.isTimeShow = true;
				sessionMass.lastMsgTime = msg.time;
			}
			else
			{
				msg.isTimeShow = false;
			}
			// Direction 1 marks the message as own and synced. Any other direction hits `RFAssert`
			// but the message is still processed and added.
			if (message.getDirection() == 1)
			{
				msg.isown = 1;
				msg.isSync = true;
				if (msg instanceof RFFileMessage)
				{
					((RFFileMessage) msg).thumbnaildowning = 0;
				}
			}
			else
			{
				//默认都是发出去的
				RFAssert.rfAssert(false);
			}

			msg.toid = message.getPeerUri();
			msg.status = RFMessageStatus.Success;
			msg.netstatus = SystemUtils.getInstance().getNetworkIntType(context);
			msg.msgid = message.getMsgId();
			msgList.add(msg);
		}
		
		// `unReadCount` is never raised in this method, so adding it leaves the result's unread
		// total unchanged.
		result.unReadCount += unReadCount;
		result.uriInfo = null;
		result.unreadMsgId = unreadmsgid;

		LogObvalin.i("RF_Session_MessageParser",
				"--parseMsgMass parse msg,consume = " + (System.currentTimeMillis() - time));

	}

	/**
	 * 解析公众消息
	 */
	public void parseMsgPub(ParseMsgResult result, List<Message> list)
	{
		// Handles public-platform messages. The peer URI is rewritten into a platform URI, the
		// platform info is resolved from cache or the manager, and one public session is opened
		// and updated with that account's type and subscribe status. Own (direction 1) messages
		// are decoded like chat bodies; incoming ones go through the public XML decoder. Every
		// accepted message gets a fresh random uuid.
		long time = System.currentTimeMillis();
		LogObvalin.i("RF_Session_MessageParser", "--parseMsgPub list,size = " + list.size());

		int size = list.size();
		RFPublicPlatformInfo pubInfo = null;

		List<RFBaseMessage> msgList = result.msgList;
		List<RFBaseMessage> displayStatusMsgList = result.displayStatusMsgList;
		int unReadCount = 0;
		long unreadmsgid = 0;
		if (result.unreadMsgId > 0)
		{
			unreadmsgid = result.unreadMsgId;

			LogObvalin.i("RF_Session_MessageParser", "parseMsgPub parse msg1,result.unReadCount = " + result.unReadCount);
		}

		RFSessionPublic sessionPublic = null;

		for (int i = 0; i < size; i++)
		{
			Message message = list.get(i);

			Content content = message.getContent();

			long msgid = message.getMsgId();

			// The peer URI loses its "pub:" prefix and is wrapped with the fixed leading digits
			// and `RFConfig.PUBLIC_NUMBER_POSTFIX` to form the key for the platform lookups below.
			String fromUri = "12520002" + message.getPeerUri().replace("pub:", "")
					+ RFConfig.PUBLIC_NUMBER_POSTFIX;

			LogObvalin.i("RF_Session_MessageParser", "publicplatform puburi = " + fromUri);

			// The cached platform info is tried first; the manager's other lookup is the fallback.
			pubInfo = RFPublicPlatformMgr.getInstance().getPublicInfoByUri(fromUri);
			LogObvalin.i("RF_Session_MessageParser", "publicplatform 缓存中获取公众号详情 pubinfo = " + pubInfo);
			if (pubInfo == null)
			{
				pubInfo = RFPublicPlatformMgr.getInstance().getPublicPlatFromInfo(fromUri);
			}
			LogObvalin.i("RF_Session_MessageParser", "publicplatform pubinfo = " + pubInfo);
			// If the platform cannot be resolved, the method returns at once: later messages are
			// not processed and the unread totals and `pubinfo` are not written into the result.
			if (pubInfo == null)
			{
				return;
			}

			// The session is opened once per batch, but its account type and subscribe status are
			// refreshed from each message's platform info.
			if (sessionPublic == null)
			{
				sessionPublic = sessionMgr.openSessiononPub(fromUri);
			}
			sessionPublic.setAccounttype(pubInfo.getAccounttype());
			sessionPublic.setSubscribestatus(pubInfo.getSubscribestatus());

			LogObvalin.i("RF_Session_MessageParser", "publicplatform args = " + content);

			// 判断缓存消息是否已经存储到数据库
			boolean exist = containsMsgId(msgList, msgid);
			if (exist)
			{
				continue;
			}
			// This duplicate check is keyed by the public session rather than by type and URI.
			if (sessionMgr.getDBHelper().isMsgExist(sessionPublic, msgid))
			{
				RFMessageStatistics.getInstance().receivedMsgDup();
				continue;
			}

			RFBaseMessage msg = null;

			// 判断消息是往上行消息还是往下行消息
			if (message.getDirection() == 1)
			{
				msg = parseFromBody(content);// 往上行消息
			}
			else
			{
				msg = parseFromPublicBody(content);// 往下行消息
			}

			if (msg == null)
			{
				continue;
			}

			// Own messages are marked as own and synced; incoming ones keep the `isown` 0 set by
			// the decoder.
			if (message.getDirection() == 1)
			{
				msg.isown = 1;
				msg.isSync = true;
			}

			msg.time = message.getTime().getTime() + TimeZone.getDefault().getRawOffset();

			msg.toid = message.getPeerUri();
			msg.status = RFMessageStatus.Success;
			msg.netstatus = SystemUtils.getInstance().getNetworkIntType(context);
			// The local `msgid` is the same server id read at the top of the loop.
			msg.msgid = msgid;
			LogObvalin.d("RF_Session_MessageParser", "已读报告 MessageParser msg.msgid::" + msg.msgid);
			// Replaces the body uuid set by the decoder with a new random one, so public messages
			// are not matched by their server uuid later.
			msg.uuid = UUID.randomUUID().toString();

			// Displayed-status notices clear this batch's unread count and anchor and go to their
			// own list. All other messages follow the usual unread rule and are added to
			// `msgList`.
			if (msg instanceof RFDisplayedStatusMessage)
			{
				unReadCount = 0;
				unreadmsgid = 0;
				result.unreadMsgId = unreadmsgid;
				displayStatusMsgList.add(msg);
			}
			else
			{
				if (msg.isown == 0)
				{
					if (unreadmsgid <= 0)
					{
						unreadmsgid = msg.msgid;
					}
					unReadCount += 1;
				}
				msgList.add(msg);
			}
		}

		result.unReadCount += unReadCount;
		LogObvalin.d("RF_Session_MessageParser", "parseMsgPub parse msg1,result.unReadCount = " + result.unReadCount);
		// Holds the platform info resolved for the last processed message.
		result.pubinfo = pubInfo;
		LogObvalin.i("RF_Session_MessageParser",
				"result.pubinfo = " + (pubInfo == null ? "为空" : pubInfo));
		result.unreadMsgId = unreadmsgid;

		LogObvalin.i("RF_Session_MessageParser",
				"--parseMsgPub parse msg2,consume = " + (System.currentTimeMillis() - time));

	}

    /**
     * Picks an `RFBaseMessage` subclass from the body's content type, lets `parseContentByte` or
     * `parseMixpictext` fill the type-specific fields, and computes a short hint text. The shared
     * fields are set last: sender name and URI, `isown` (2 for notify messages, else 0), an empty
     * send time, the hint as `content`, and the body uuid. It returns null only for red-bag bodies
     * that are filtered out; an unknown content type becomes a text message with a placeholder
     * hint.
     */
    public static RFBaseMessage parseFromBody(Content msg_body) {
        RFBaseMessage msg = null;
        LogObvalin.i("RF_Session_MessageParser", "parseFromBody MessageBody:" + msg_body);
        String contentTypeStr = msg_body.getContentType();
        byte[] contentByte = msg_body.getContentBuffer();
        String hintContent = "";
        // Exact match on "text/plain": the UTF-8 body becomes the hint and therefore the message
        // content. If UTF-8 decoding fails, the hint stays empty.
        if (contentTypeStr.equals("text/plain")) {
            try {
                hintContent = new String(msg_body.getContentBuffer(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            msg = new RFTextMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().startsWith("image/")) {
            hintContent = "[图片]";
            RFImageMessage imageMsg = new RFImageMessage();
            msg = imageMsg;
            imageMsg.type = "img";
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if(msg_body.getContentType().startsWith("application/cyfile") || 
        		msg_body.getContentType().startsWith("application/file")) {
        	hintContent = "[文件]";
        	msg = new RFFileMessage();
        	parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        }
        else if (msg_body.getContentType().startsWith("audio/")) {
            hintContent = "[语音]";
            msg = new RFAudioMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().startsWith("video/")) {
            hintContent = "[小视频]";
            msg = new RFVideoMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().equals("text/vcard")) {
            RFCardMessage cMsg = new RFCardMessage();
            msg = cMsg;
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
            hintContent = msg_body.getFromNickname() + "给你推荐了" + cMsg.name;
        } else if (msg_body.getContentType().equals("application/location")) {
            hintContent = "[位置]";
            msg = new RFAddressMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().equals("message/recall")) {
            msg = new RFRecallMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
            hintContent = "撤回了一条消息";
        } else if (msg_body.getContentType().equals("application/card")) {
            msg = new RFLinkMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
            hintContent = "[链接]";
        } else if (msg_body.getContentType().equals("application/replyable")) {
            RFReplyableMessage replayableMsg = new RFReplyableMessage();
            msg = replayableMsg;
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
            hintContent = "["+replayableMsg.type+"]";
        } else if (msg_body.getContentType().equals("message/displayed-status")) {
            msg = new RFDisplayedStatusMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().equals("message/disposition-notification")) {
            msg = new RFDispositionNotificationMessage();
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        } else if (msg_body.getContentType().equals("text/mixpictext")) {
            String content = "";
            try {
                content = new String(msg_body.getContentBuffer(),
                        "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogObvalin.d("RF_Session_MessageParser", "收到图文混排 resultContent = " + content);
            RFMixPicTextMessage mixPicTextMessage = parseMixpictext(content);

            msg = mixPicTextMessage;
            hintContent = msg.content;
        } else if(msg_body.getContentType().equals("application/vemoticon")) {

            // `parseContentByte` sets the emoticon's content to its text, and that text is reused
            // as the hint.
            RFVemoticonMessage vemoticonMessage = new RFVemoticonMessage();
            msg = vemoticonMessage;
            parseContentByte(msg, contentByte, contentTypeStr, msg_body);
            hintContent = vemoticonMessage.content;

        } else if (msg_body.getContentType().equals("application/redbag")) {
            Redbag pb = new Redbag();
            pb.parseFrom(contentByte);
            // On `RFSdkType.PAD` only generated red bags survive, as a notify message (`isown` 2)
            // whose hint tells the user to open the phone app. Every other service type returns
            // null.
            if (RFConfig.sdkType == RFSdkType.PAD) {
                if (!pb.getServiceType().equals("generateRedBag")) {
                    // 非发红包消息不显示
                    return msg;
                } else {
                    msg = new RFNotifyMessage();
                    hintContent = "你收到了一个红包，请到手机端查看";
                }
            } else {
                // The service type is trimmed before comparing: "generateRedBag" gives a red-bag
                // message, "competeRedBag" gives a red-bag notify message, and any other value
                // returns null so the caller skips it.
                String type = pb.getServiceType().trim();
                LogObvalin.e("RedBag", "type:" + type);
                RFRedbagMessage msgRedbag = null;
                if (type.equals("generateRedBag")) {
                    msgRedbag = new RFRedbagMessage();
                    msg = msgRedbag;

                } else if (type.equals("competeRedBag")) {
                    msgRedbag = new RFRedbagNotifyMessage();
                    msg = msgRedbag;

                } else {
                    return msg;
                }
                msgRedbag.title = pb.getTitle();
                msgRedbag.serviceType = pb.getServiceType().trim();
                msgRedbag.author = pb.getAuthor();
                msgRedbag.thumbLink = pb.getThumbLink();
                msgRedbag.originalLink = pb.getOriginalLink();
                msgRedbag.sourceLink = pb.getSourceLink();
                msgRedbag.mainText = pb.getMainText();
                msgRedbag.mediaUuid = pb.getMediaUuid();
                // Left empty on purpose of the flow: the chat parsers build the red-bag display
                // text themselves after this method returns.
                hintContent = "";
            }

        } else if(msg_body.getContentType().equals("notify/SetFileDownloadedNotify")) {
        	
        	RFFileDownloadedNotificationMessage fileDownloadedMsg = new RFFileDownloadedNotificationMessage();
        	msg = fileDownloadedMsg;
        	parseContentByte(msg, contentByte, contentTypeStr, msg_body);
        	LogObvalin.i("RF_Session_MessageParser", "发送者Uri msg.sender = " + fileDownloadedMsg.sender);
			// Only the "FIN" action gets a hint naming the file; with any other action the content
			// stays empty, which the two-person parser uses to drop the notice.
			if (fileDownloadedMsg.actionType.equals("FIN")) {
				hintContent = "对方已成功接收文件\"" + fileDownloadedMsg.filename + "\"";
			}
			LogObvalin.i("RF_Session_MessageParser", "接收文件通知SetFileDownloadedNotify = " + msg.toString());
		} else {
            msg = new RFTextMessage();
            hintContent = "未知消息";
        }
        // These shared fields are applied to every non-null result, overwriting any content set
        // during parsing with the hint computed above.
        msg.fromname = msg_body.getFromNickname();
        msg.fromid = msg_body.getFromUri();
        if(msg instanceof RFNotifyMessage) {
        	msg.isown = 2;
        } else {
        	msg.isown = 0;
        }
        msg.sendtime = "";
        msg.content = hintContent;
        msg.uuid = msg_body.getUuid();

        return msg;
    }

    /**
     * Splits the mixed text with `MsgSpliter` and builds one `RFImageMessage` per part. Text parts
     * carry their text with font tags stripped, and picture parts carry the attributes of their
     * XML object tag. The display text concatenates text parts with a bracketed marker per
     * picture. For empty input the returned message keeps its default `list` and `content`.
     */
    public static RFMixPicTextMessage parseMixpictext(String content) {
        RFMixPicTextMessage sendMixpictext = new RFMixPicTextMessage();

        StringBuilder builder = new StringBuilder();
        List<RFImageMessage> listMsg = new ArrayList<RFImageMessage>();
        if (!TextUtils.isEmpty(content)
                ) {
            ArrayList<MsgSpliter.SpliteMsg> msgs = MsgSpliter
                    .spliteMessage(content);

            if (msgs != null && msgs.size() > 0) {

                for (MsgSpliter.SpliteMsg spliteMsg : msgs) {
                    LogObvalin.d("RF_Session_MessageParser", "parseMixpictext msgs = "
                            + spliteMsg + spliteMsg.isPicture);

                    // One message object is created per split part; if a picture part contains
                    // several object tags, each tag overwrites the same fields and the last one
                    // wins.
                    RFImageMessage msg = new RFImageMessage();
                    String msgContent = spliteMsg.content;
                    LogObvalin.e("RF_Session_MessageParser",
                            "parseMixpictext msgContent" + msgContent);
                    if (spliteMsg.isPicture) {
                        try {
                            byte[] bytes = msgContent.getBytes();
                            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                            // The part's bytes come from `getBytes()` with the platform default
                            // charset but are parsed as UTF-8.
                            parser.setInput(new ByteArrayInputStream(bytes, 0, bytes.length),
                                    "UTF-8");
                            int eventType = parser.getEventType();

                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG:
                                        if ("object".equalsIgnoreCase(parser.getName())) {
                                            // Attribute names are tried in two spellings; which
                                            // one is tried first differs per attribute. For
                                            // example `TYPE` is read before `type`, but `url` is
                                            // read before `URL`.
                                            String type = parser.getAttributeValue(null, "TYPE");
                                            LogObvalin.e("RF_Session_MessageParser", "parseMixpictext type = " + type);
                                            if (TextUtils.isEmpty(type)) {
                                                type = parser.getAttributeValue(null, "type");
                                            }
                                            String url = parser.getAttributeValue(null, "url");
                                            if (TextUtils.isEmpty(url)) {
                                                url = parser.getAttributeValue(null, "URL");
                                            }

                                            String fileName = parser.getAttributeValue(null, "name");
                                            if(TextUtils.isEmpty(fileName)){
                                                fileName = parser.getAttributeValue(null, "NAME");
                                            }

                                            String size = parser.getAttributeValue(null, "size");
                                            if (TextUtils.isEmpty(size)) {
                                                size = parser.getAttributeValue(null, "SIZE");
                                            }

                                            String id = parser.getAttributeValue(null, "ID");
                                            if(TextUtils.isEmpty(id)){
                                                id = parser.getAttributeValue(null, "id");
                                            }

                                            String width = parser.getAttributeValue(null, "WIDTH");
                                            if(TextUtils.isEmpty(width)){
                                                width = parser.getAttributeValue(null, "width");
                                            }

                                            String height = parser.getAttributeValue(null, "HEIGHT");
                                            if (TextUtils.isEmpty(height)) {
                                                height = parser.getAttributeValue(null, "height");
                                            }

                                            // The GIF check uses the file name only; anything else
                                            // is treated as JPEG for both `imgType` and the cache
                                            // suffix.
                                            String suffix = ".jpg";
                                            if (BitmapUtils.isGIF(fileName)) {
                                                msg.imgType = "image/gif";
                                                suffix = ".gif";
                                            } else {
                                                msg.imgType = "image/jpg";
                                            }

                                            // A type of "CE" downloads from
                                            // `RFConfig.EMOTION_PIC_DOMAIN` with the id, and
                                            // "OUT_CE" from the emoticon action on
                                            // `RFConfig.CE_DOWNLOAD_DOMAIN`. The OUT_CE case also
                                            // appends the tag's text to the display text. Any
                                            // other type shows "[图片]" (picture) and takes its URL
                                            // from the CMC entry of the `url` attribute.
                                            if ("CE".equalsIgnoreCase(type)) {
                                                msg.imgdownloadurl = RFConfig.EMOTION_PIC_DOMAIN
                                                        + "?id=" + id;
                                                builder.append("[表情]");
                                            } else if("OUT_CE".equalsIgnoreCase(type)){
                                                msg.imgdownloadurl = RFConfig.CE_DOWNLOAD_DOMAIN + "/rcshds/rcs/android/getEmotion.action?id=" +
                                                        id + "&token=&cversion=&s=4";
                                                // `nextText()` moves the parser to the object's end
                                                // tag, so the loop continues after it.
                                                builder.append(parser.nextText());

                                            } else {
                                                builder.append("[图片]");
                                                msg.imgdownloadurl = parseMultipleGroupPicUrl("CMC",
                                                                url);
                                            }

                                            msg.type = type;
                                            msg.fileName = fileName;
                                            // `Integer.valueOf` is applied only to non-empty
                                            // values; a non-numeric size, width or height throws
                                            // `NumberFormatException`, which the catch blocks
                                            // below do not handle.
                                            if (!TextUtils.isEmpty(size))
                                                msg.imagesize = Integer.valueOf(size);
                                            msg.imageid = id;

                                            if (!TextUtils.isEmpty(width))
                                                msg.width = Integer.valueOf(width);

                                            if (!TextUtils.isEmpty(height))
                                                msg.height = Integer.valueOf(height);

                                            long accountMobile = RFAccountMgr.getInstance().getLastAccountMobilenum();
                                            // Looks up the per-account image cache directory for
                                            // this id. An existing "<id><suffix>" file becomes
                                            // `imgpath` and an existing "thumb_<id><suffix>" file
                                            // becomes `thumbnailpath`, so images that are already
                                            // downloaded open without a new download.
                                            File basefiles = StorageUtils.getRFSaveFileByMd5(RFCoreUtils.getApp().getApplication(),
                                                    accountMobile, "downloadimages",
                                                    "/PrinofenX/PrinofenX/images/", id);
                                            if (basefiles != null) {
                                                File file = new File(basefiles,
                                                        "/" + id + suffix);
                                                if (FileUtil.isExists(file
                                                        .getAbsolutePath())) {
                                                    msg.imgpath = file.getAbsolutePath();
                                                    LogObvalin.d("RF_Session_MessageParser", "压缩图片之前下载过 ");
                                                }
                                                file = new File(basefiles,
                                                        "/thumb_" + id + suffix);
                                                if (FileUtil.isExists(file
                                                        .getAbsolutePath())) {
                                                    msg.thumbnailpath = file.getAbsolutePath();
                                                    LogObvalin.d("RF_Session_MessageParser", "缩率图片之前下载过 ");
                                                }
                                            }
                                        }
                                        break;
                                }
                                eventType = parser.next();
                            }
                            // The part is added only after the whole XML is read. An XML or IO
                            // error drops the part, but any marker already appended to the display
                            // text stays.
                            listMsg.add(msg);

                        } catch (XmlPullParserException e) {
                            LogObvalin.e("RF_Session_MessageParser", e.getMessage(), e);
                        } catch (IOException e) {
                            LogObvalin.e("RF_Session_MessageParser", e.toString());
                        }
                    } else {
                        // Text parts have both "<font>" and "</font>" removed, keeping only the
                        // inner text.
                        if (spliteMsg.content.contains("<font>") || spliteMsg.content.contains("</font>")) {

                            msg.content = spliteMsg.content.replace("<font>", "").replace("</font>", "");
                        } else {
                            msg.content = spliteMsg.content;
                        }
                        builder.append(msg.content);
                        listMsg.add(msg);
                    }

                    LogObvalin.e("RF_Session_MessageParser",
                            "parseMixpictext itemMessage" + msg);
                }
            }
            sendMixpictext.list = listMsg;
            sendMixpictext.content = builder.toString();
            LogObvalin.e("RF_Session_MessageParser",
                    "parseMixpictext  content = " + builder.toString());
        }
        return sendMixpictext;
    }

    /**
     * Fills the type-specific fields of an already created message from the protobuf or text bytes
     * of its body. The first matching `instanceof` branch wins, so a subclass whose parent class
     * is tested earlier would take the parent's branch. Types with no branch are left unchanged.
     */
    public static void parseContentByte(RFBaseMessage msg, byte[] contentByte, String contentType, Content msg_body) {
        LogObvalin.d("RF_Session_MessageParser", "parseContentByte start");
        // Text messages read only extensions: an "at" extension gives the mention list and the
        // at-all flag, and a "src" extension gives the source as UTF-8. Keys are matched
        // case-insensitively, and any error is logged and leaves the fields filled so far.
        if (msg instanceof RFTextMessage) {
            try
            {
            	List<Extension> extensions = msg_body.getExtensions();
            	if(extensions != null && extensions.size() > 0)
            	{
            		for (int i = 0; i < extensions.size(); i++)
					{
            			Extension extension = extensions.get(i);
            			String key = extension.getKey();			
            			if(key.equalsIgnoreCase("at"))
            			{
            				byte[] data = extension.getData();
            				
            				RFTextMessage textMessage = (RFTextMessage)msg;
    						ExtensionAt extAt = new ExtensionAt();
    						extAt.parseFrom(data);
    						textMessage.atAll = extAt.isAtAll();
    						textMessage.atItems = extAt.getAtItems();           				
            			}
            			else if(key.equalsIgnoreCase("src"))
            			{
            				byte[] data = extension.getData();
            				String src = new String(data, "utf-8");
            				msg.src = src;
            				
            				LogObvalin.d("RF_Session_MessageParser", "来自飞信消息 src = " + src);
	            		}
					}	
            	}		    	
            }
			catch (Throwable e)
			{
				LogObvalin.e("RF_Session_MessageParser", "parse extension ", e);
			}
        } else if(msg instanceof RFImageMessage) {
            RFImageMessage msgImage = (RFImageMessage) msg;
            Image pb = new Image();
            pb.parseFrom(contentByte);
            LogObvalin.i("RF_Session_MessageParser", "image pb = " + pb);
            String id = pb.getId();
            msgImage.imageid = id;
            // The download URL is the CMC entry of the body URL, and the thumbnail URL is that URL
            // with the strong-thumbnail query appended.
            msgImage.imgdownloadurl = parseMultipleGroupPicUrl("CMC",
                    pb.getUrl());
            msgImage.thumbnaildownurl = msgImage.imgdownloadurl
                    + "/thumb?thumb=thumb-strong";
            msgImage.imagesize = pb.getSize();
            msgImage.width = pb.getWidth();
            msgImage.height = pb.getHeight();
            msgImage.imgType = contentType;
            msgImage.fileName = pb.getFilename();
            byte[] thumb = pb.getThumb();

            long accountMobile = RFAccountMgr.getInstance().getLastAccountMobilenum();
            // The cache directory is derived from the last account's number and the image id; it
            // can be null, which the branches below check.
            File baseFile = StorageUtils.getRFSaveFileByMd5(RFCoreUtils.getApp().getApplication(),
                    accountMobile, "downloadimages", "/PrinofenX/PrinofenX/images/", id);
            // When the body carries thumbnail bytes they are written to "thumb_<id>.jpg", but only
            // if the resolved path stays inside the cache directory. If the directory cannot be
            // resolved the method returns here, skipping the quality, HD and local-image steps
            // below.
            if(thumb != null && thumb.length > 0){

                File basefiles = baseFile == null ? null : new File(baseFile.getAbsolutePath());
                if (basefiles == null) {
                    return;
                }
                File file = new File(basefiles.getAbsolutePath(), "/thumb_" + id
                        + ".jpg");
                if (isInsideDir(basefiles, file)) {
                    FileUtil.saveByteToFile(file, thumb);
                    msgImage.thumbnailpath = file.getAbsolutePath();
                } else {
                    LogObvalin.e("RF_Session_MessageParser", "image thumb path out of folder, id = " + id);
                }
            }else{

                // Without inline thumbnail bytes, an earlier downloaded thumbnail is reused if the
                // file exists.
                File file = new File(baseFile, "/thumb_" + id
                        + ".jpg");
                if (baseFile != null && FileUtil.isExists(file
                        .getAbsolutePath())) {
                    msgImage.thumbnailpath = file.getAbsolutePath();
                    LogObvalin.d("RF_Session_MessageParser", "缩率图片之前下载过 ");
                }

            }

            // The quality read from the body is replaced: it becomes 1 when an HD file is
            // attached, with that file's size, CMC URL and hash copied, and 0 otherwise.
            msgImage.quality = pb.getQuality();
            LargeMessage largeMessage = pb.getHdFile();
            if(largeMessage != null) {
                msgImage.quality = 1;
                msgImage.srcimgsize = largeMessage.getFileSize();
                msgImage.srcimgdownloadurl = parseMultipleGroupPicUrl("CMC",
                        largeMessage.getFileUrl());
                msgImage.srcImageid = largeMessage.getFileHash();
            } else {
                msgImage.quality = 0;
            }
            // The local image is "<id>.gif" when the content type is "image/gif"
            // (case-insensitive), else "<id>.jpg"; it is used only if it already exists.
            String suffix = ".jpg";
            if (msgImage.imgType.equalsIgnoreCase("image/gif")) {
                suffix = ".gif";
            }

            File file = new File(baseFile, pb.getId() + suffix);
            if (baseFile != null && FileUtil.isExists(file
                    .getAbsolutePath())) {
                msgImage.imgpath = file.getAbsolutePath();
                LogObvalin.d("RF_Session_MessageParser", "压缩图片之前下载过 ");
            }

            LogObvalin.d("RF_Session_MessageParser", "pb.getQuality() = " + pb.getQuality());
            LogObvalin.d("RF_Session_MessageParser", "url = " + pb.getUrl()
                    + "imgType = " + msgImage.imgType);
            LogObvalin.d("RF_Session_MessageParser",
                    "msg.imgdownloadurl = " + msgImage.imgdownloadurl);
            LogObvalin.d("RF_Session_MessageParser", "msg.thumnaildownpath = "
                    + msgImage.thumbnaildownurl);
            LogObvalin.d("RF_Session_MessageParser",
                    "msg.srcimgdownloadurl = " + msgImage.srcimgdownloadurl);

        } else if (msg instanceof RFVemoticonMessage) {
            RFVemoticonMessage vemoticonMessage = (RFVemoticonMessage) msg;
            Vemoticon pb = new Vemoticon();
            pb.parseFrom(contentByte);
            vemoticonMessage.text = pb.getText();
            vemoticonMessage.size = pb.getSize();
            vemoticonMessage.eid = pb.getEid();
            vemoticonMessage.md5 = pb.getMd5();
            vemoticonMessage.suitID = pb.getSuitID();

            // The download URL is built from `RFConfig.CE_DOWNLOAD_DOMAIN` with the emoticon id;
            // the content becomes the emoticon's text.
            vemoticonMessage.imgdownloadurl = RFConfig.CE_DOWNLOAD_DOMAIN
                    + "/rcshds/rcs/android/getEmotion.action?id="
                    + vemoticonMessage.eid + "&token=&cversion=&s=4";
            msg.content = vemoticonMessage.text;
            String emotionPackPath = "";
            // Observers receive the suit id and emoticon id only when both are non-empty.
            if(!TextUtils.isEmpty(vemoticonMessage.suitID) && !TextUtils.isEmpty(vemoticonMessage.eid)) {
            	for (ISessionObserver obs : observers) {
                    obs.parseContentByte(vemoticonMessage.suitID, vemoticonMessage.eid);
    			}
            }
            
            if (!TextUtils.isEmpty(emotionPackPath) && FileUtil.isExists(emotionPackPath)) {
				LogObvalin.d("RF_Session_MessageParser", " 表情sdk下载过 emojiGifPath = " + emotionPackPath);
				vemoticonMessage.imgpath = emotionPackPath;
			} else {
				// A locally cached file named after the emoticon id in the expression directory
				// becomes `imgpath`.
				if (!TextUtils.isEmpty(pb.getEid())) {
					File imgurl = StorageUtils.getRFSaveFile(RFCoreUtils.getApp().getApplication(), "expression", "/PrinofenX/PrinofenX/images/");
					if (imgurl != null) {
						File file = new File(imgurl, pb.getEid());
						if (FileUtil.isExists(file.getAbsolutePath())) {
							vemoticonMessage.imgpath = file.getAbsolutePath();
							LogObvalin.d("RF_Session_MessageParser", "压缩图片之前下载过 ");
						}
					}
				}
			}
            
        } else if (msg instanceof RFAudioMessage) {
            RFAudioMessage msgVoice = (RFAudioMessage) msg;
            Audio pb = new Audio();
            pb.parseFrom(contentByte);
            // Audio uses the CMC entry of the body URL, the duration and the bitrate; nothing is
            // looked up on disk.
            msgVoice.downloadurl = parseMultipleGroupPicUrl("CMC",pb.getUrl());
            msgVoice.audiotimes = pb.getTimelen();
            msgVoice.biterate = pb.getBitrate();
        } else if (msg instanceof RFVideoMessage)
        {
        	RFVideoMessage msgVideo = (RFVideoMessage)msg;
        	Video pb = new Video();
        	pb.parseFrom(contentByte);
        	LogObvalin.d("RF_Session_MessageParser", pb.toString());
        	msgVideo.videoid = pb.getId();
            msgVideo.downloadurl = parseMultipleGroupPicUrl("CMC",pb.getUrl());
            msgVideo.size = pb.getSize();
            msgVideo.biterate = pb.getBitrate();
            msgVideo.videotimes = pb.getTimelen();
            msgVideo.width = pb.getWidth();
            msgVideo.height = pb.getHeight();
            msgVideo.fileName = pb.getFilename();

            // The thumbnail URL uses the weak-thumbnail query, and `thumbnaildowning` starts at 2.
            msgVideo.downthumbnailpath = msgVideo.downloadurl + "/thumb?thumb=thumb-weak";
            msgVideo.thumbnaildowning  = 2;
            
            byte[] thumb = pb.getThumb();
            // Inline thumbnail bytes are saved under the account's video directory with a
            // time-stamped name, so each parse writes a new file.
            File file = StorageUtils.getRFSaveFileByPhone(RFCoreUtils.getApp().getApplication(),"videos", "/PrinofenX/PrinofenX/images/", ""+RFAccountMgr.getInstance().getLastAccountMobilenum());
            if (thumb != null && thumb.length > 0 && file != null) {
                file = new File(file.getAbsolutePath()+"/" + System.currentTimeMillis() + "_video.jpg");
            	FileUtil.saveByteToFile(file, thumb);
            	msgVideo.thumbnailpath = file.getAbsolutePath();
            	
            	// When the body has no width or height, the saved thumbnail's bounds are read with
            	// `inJustDecodeBounds`, which decodes only the header, and used instead.
            	if(msgVideo.width == 0 || msgVideo.height == 0){
            		BitmapFactory.Options option = new BitmapFactory.Options();
            		option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(msgVideo.thumbnailpath, option);
                    msgVideo.width = option.outWidth;
                    msgVideo.height = option.outHeight;
            	}
            }
        } else if (msg instanceof RFAddressMessage) {
            RFAddressMessage msgLo = (RFAddressMessage) msg;
            Location pb = new Location();
            pb.parseFrom(contentByte);
            msgLo.label = pb.getLabel();
            msgLo.desc = pb.getText();
            // Longitude and latitude pass through `Double.valueOf`, so a non-numeric value throws
            // `NumberFormatException` to the caller.
            msgLo.longitude =  Double.valueOf(pb.getLongitude());
            msgLo.latitude = Double.valueOf(pb.getLatitude());
            msgLo.loacationTime = pb.getTime();
            msgLo.zoom = pb.getZoom();
        } else if (msg instanceof RFCardMessage) {
            try {
                RFCardMessage msgC = (RFCardMessage) msg;
                // The vCard text is decoded as UTF-8 and parsed into the card message, which fills
                // the name used for hints.
                String strVCard = new String(contentByte, "utf-8");
                VCardUtils.parserVCard(strVCard, msgC);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogObvalin.e("RF_Session_MessageParser", e.getMessage(), e);
            }
        } else if(msg instanceof RFLinkMessage) {
            // Link cards copy title, main text, links, author and media uuid, then read an
            // optional "at" extension exactly as text messages do.
            RFLinkMessage linkMessage = (RFLinkMessage) msg;
            Card pb = new Card();
            pb.parseFrom(contentByte);

            linkMessage.title = pb.getTitle();
            linkMessage.description = pb.getMainText();
            linkMessage.bodyLink = pb.getBodyLink();
            linkMessage.thumbLink = pb.getThumbLink();
            linkMessage.author = pb.getAuthor();
            linkMessage.media_uuid = pb.getMediaUuid();

            try
			{
            	List<Extension> extensions = msg_body.getExtensions();
            	if(extensions != null && extensions.size() > 0)
            	{
            		for (int i = 0; i < extensions.size(); i++)
					{
            			Extension extension = extensions.get(i);
            			String key = extension.getKey();			
            			if(key.equalsIgnoreCase("at"))
            			{
            				byte[] data = extension.getData();
            				ExtensionAt extAt = new ExtensionAt();
    						extAt.parseFrom(data);
    						linkMessage.atAll = extAt.isAtAll();
    						linkMessage.atItems = extAt.getAtItems();
            			}	
					}	
            	}		    	
            }
			catch (Throwable e)
			{
				LogObvalin.e("RF_Session_MessageParser", "parse extension ", e);
			}
        } else if (msg instanceof RFRedbagMessage) {
            RFRedbagMessage msgRedbag = (RFRedbagMessage) msg;
            Redbag pb = new Redbag();
            pb.parseFrom(contentByte);
            msgRedbag.title = pb.getTitle();
            msgRedbag.serviceType = pb.getServiceType();
            msgRedbag.author = pb.getAuthor();
            msgRedbag.thumbLink = pb.getThumbLink();
            msgRedbag.originalLink = pb.getOriginalLink();
            msgRedbag.sourceLink = pb.getSourceLink();
            msgRedbag.mainText = pb.getMainText();
            msgRedbag.mediaUuid = pb.getMediaUuid();
        } else if (msg instanceof RFReplyableMessage) {
            // Replyable bodies copy type, title, author name and URI, thumbnail, main text, media
            // uuid and link.
            RFReplyableMessage replayableMessage = (RFReplyableMessage) msg;
            Replyable pb = new Replyable();
            pb.parseFrom(contentByte);
            replayableMessage.type = pb.getType();
            replayableMessage.title = pb.getTitle();
            replayableMessage.authorName = pb.getAuthorName();
            replayableMessage.authorUri = pb.getAuthorUri();
            replayableMessage.thumbLink = pb.getThumbLink();
            replayableMessage.mainText = pb.getMainText();
            replayableMessage.mediaUuid = pb.getMediaUuid();
            replayableMessage.link = pb.getLink();

            LogObvalin.e("RF_Session_MessageParser", "parseContentByte replayableMsg " + replayableMessage);
        } else if (msg instanceof RFFileMessage) {
            RFFileMessage fileMessage = (RFFileMessage) msg;
            CYFile pb = new CYFile();
            pb.parseFrom(contentByte);
            LogObvalin.e("RF_Session_MessageParser", "file = " + pb);
            // The file URL is the CMC entry of the body URL, and the file id from the body is
            // stored as `md5`.
            fileMessage.downloadurl = parseMultipleGroupPicUrl("CMC",
                    pb.getUrl());
            fileMessage.size = pb.getSize();
            fileMessage.fileName = pb.getFilename();
            fileMessage.md5 = pb.getId();

        } else if(msg instanceof RFRecallMessage) {
            // Only the target uuid is read; the chat parsers use it to find and remove the
            // recalled message.
            RFRecallMessage recallMessage = (RFRecallMessage) msg;
            Recall pb = new Recall();
            pb.parseFrom(contentByte);
            recallMessage.recallUuId = pb.getUuid();
        } else if(msg instanceof RFDisplayedStatusMessage) {
            // Keeps the displayed message id and peer URI from the status body.
            RFDisplayedStatusMessage displayedStatusMessage = (RFDisplayedStatusMessage) msg;
            DisplayedStatus pb = new DisplayedStatus();
            pb.parseFrom(contentByte);
            displayedStatusMessage.displayedMsgId = pb.getDisplayedMsgId();
            displayedStatusMessage.peerUri = pb.getPeerUri();
        } else if(msg instanceof RFDispositionNotificationMessage) {
        	RFDispositionNotificationMessage dispositionNotificationMessage = (RFDispositionNotificationMessage) msg;
            DispositionNotification pb = new DispositionNotification();
            // The same bytes are decoded twice; the file decoding is used only to log a file name.
            pb.parseFrom(contentByte);
            CYFile pb2 = new CYFile();
            pb2.parseFrom(contentByte);
            LogObvalin.e("RF_Session_MessageParser", "file Name = " + pb2.getFilename());
            dispositionNotificationMessage.uuid = pb.getUuid();
            dispositionNotificationMessage.code = pb.getCode();
            dispositionNotificationMessage.status = pb.getStatus();
            dispositionNotificationMessage.reason = pb.getReason();
        } else if(msg instanceof RFFileDownloadedNotificationMessage) {
        	RFFileDownloadedNotificationMessage fileDownloadedNotificationMessage = (RFFileDownloadedNotificationMessage) msg;
        	SetFileDownloadedNotify pb = new SetFileDownloadedNotify();
            pb.parseFrom(contentByte);
            LogObvalin.e("RF_Session_MessageParser", "SetFileDownloadedNotify pb = " + pb.toString());
            // Copies every field of the file-downloaded notice; `actionType` decides the hint in
            // `parseFromBody`.
            fileDownloadedNotificationMessage.userId = pb.getUserId();
            fileDownloadedNotificationMessage.actionType = pb.getActionType();
            fileDownloadedNotificationMessage.event = pb.getEvent();
            fileDownloadedNotificationMessage.id = pb.getId();
            fileDownloadedNotificationMessage.filename = pb.getFilename();
            fileDownloadedNotificationMessage.filesize = pb.getFilesize();
            fileDownloadedNotificationMessage.desc = pb.getDesc();
            fileDownloadedNotificationMessage.xi = pb.getXi();
            fileDownloadedNotificationMessage.sender = pb.getSender();
        }
    }

    /**
     * Decodes public-platform bodies. Only "text/xml" is handled; any other type returns null. The
     * XML is wrapped in a root element and parsed with DOM, and only the first `msg_content`
     * element becomes a message, chosen by its media type. Parsing errors are logged and give null
     * unless the message was already assigned.
     */
    public static RFBaseMessage parseFromPublicBody(Content msg_body) {
        LogObvalin.i("RF_Session_MessageParser", "parseFromPublicBody body = " + msg_body);
        String resultContent = null;
        RFBaseMessage msg = null;
        String contentTypeStr = msg_body.getContentType();
        String hintContent = "";
        LogObvalin.d("RF_Session_MessageParser", "parseFromPublicBody msgtype = " + contentTypeStr);
        if (contentTypeStr.equals("text/xml")) {
            String str = "";
            try {
                resultContent = new String(msg_body.getContentBuffer(), "utf-8");
                LogObvalin.d("RF_Session_MessageParser", "content = " + resultContent.length());
                // Wrapping in a root element lets a body that holds several `msg_content` elements
                // parse as one document.
                str += "<root>" + resultContent + "</root>";
                LogObvalin.d("RF_Session", "str = " + str);
                File file1 = new File(
                        Environment.getExternalStorageDirectory(),
                        "PrinofenX/PrinofenX");
                File file = new File(file1, "public.txt");

                // Each call appends the wrapped XML to "public.txt" under external storage by
                // reading the whole file and writing it back with the new text, so the file and
                // the cost of each call grow with every message.
                String old_jan_json = "";
                if (file.exists()) {

                    old_jan_json = FileUtil.readFileToString(file);
                }

                FileUtil.writeStringToFile(file,
                        old_jan_json + str);
            } catch (UnsupportedEncodingException e1) {
                LogObvalin.e("RF_Session_MessageParser",
                        "UnsupportedEncodingException ", e1);
            }

            List<MsgContent> msglist = new ArrayList<MsgContent>();

            try {

                // If UTF-8 decoding failed, `str` is still empty; parsing then throws, the catch
                // below logs it, and the method returns null.
                StringReader read = new StringReader(str);

                InputSource source = new InputSource(read);

                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();

                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(source);
                Element element = doc.getDocumentElement();

                NodeList items = element.getElementsByTagName("msg_content");

                LogObvalin.d("RF_Session_MessageParser", "items is = " + items.getLength());

                for (int i = 0; i < items.getLength(); i++) {
                    MsgContent entity = new MsgContentBuilder().builder(items
                            .item(i));
                    msglist.add(entity);
                    LogObvalin.d("RF_Session_MessageParser", "entity = " + entity.toString());
                }
                LogObvalin.d("RF_Session_MessageParser", "msglist is = " + LogTool.listToString(msglist));
                if (msglist.size() > 0) {

                    MsgContent msgcontent = msglist.get(0);
                    String mediatype = msgcontent.getMedia_type();

                    // Media types "10", "20", "30", "40", "51" and "52" map to text, image, video,
                    // audio, single article and multiple article. Any other value leaves `msg`
                    // null.
                    switch (mediatype) {
                        case "10":
                            // 文本
                            RFTextMessage TextMessage = new RFTextMessage();

                            TextMessage.pubUri = msgcontent.getPa_uuid();

                            TextMessage.msg_uuid = msgcontent.getMsg_uuid();

                            TextMessage.activestatus = msgcontent.getActivestatus();
                            TextMessage.forwardable = msgcontent.getForwardable();
                            TextMessage.create_time = msgcontent.getCreate_time();

                            TextMessage.sendtime="";
                            hintContent = msgcontent.getText();
                            msg = TextMessage;
                            // On `RFSdkType.MAIN` only, each decoded public message is recorded
                            // under statistics code "00009" together with its platform and a type
                            // label.
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "文本"));// 统计公众号消息数
                            }
                            break;
                        case "20":
                            // 图像
                            hintContent = "[图片]";
                            MediaBasic image = msgcontent.getPic();

                            RFImageMessage mediamessage = new RFImageMessage();
                            mediamessage.pubUri = msgcontent.getPa_uuid();
                            mediamessage.msg_uuid = msgcontent.getMsg_uuid();

                            mediamessage.media_uuid = image.getMedia_uuid();

                            mediamessage.activestatus = msgcontent.getActivestatus();
                            mediamessage.forwardable = msgcontent.getForwardable();

                            mediamessage.media_uuid = image.getMedia_uuid();

                            mediamessage.srcimgdownloadurl = image
                                    .getOriginal_link();

                            mediamessage.thumbnaildownurl = image.getThumb_link();

                            // The last character of the size string is removed, the rest is
                            // trimmed and cut at the first dot. For example "12.5K" becomes "12.5"
                            // and then "12", which is parsed as a long.
                            String imagesize = image.getFilesize();
                            imagesize = imagesize.substring(0,
                                    imagesize.length() - 1).trim();
                            if (imagesize.contains(".")) {
                                imagesize = imagesize.substring(0,
                                        imagesize.indexOf("."));
                                LogObvalin.d("RF_Session_MessageParser", "picSize = " + imagesize);
                            }
                            mediamessage.imagesize = Long.parseLong(imagesize);
                            String imgType = image.getFiletype();
                            // An empty file type falls back to ".jpg"; the value is also used as
                            // the extension of the cached file name.
                            mediamessage.imgType = TextUtils.isEmpty(imgType)?".jpg":imgType;
                            mediamessage.fileName = image.getTitle();
                            mediamessage.downloadstatus = 0;

                            mediamessage.sendtime = "";

                            File basefiles = StorageUtils.getRFSaveFile(RFCoreUtils.getApp().getApplication(),
                                    "downloadimages",
                                    "/PrinofenX/PrinofenX/images/");
                            // The cached image is "<media uuid><imgType>" in the downloaded-images
                            // directory; it becomes `imgpath` only if it exists.
                            String imgurl = (basefiles == null ? "" : basefiles.getAbsolutePath()) + "/"
                                    + mediamessage.media_uuid + mediamessage.imgType;
                            File file2 = new File(imgurl);
                            if (basefiles != null && FileUtil.isExists(file2
                                    .getAbsolutePath())) {
                                mediamessage.imgpath = file2.getAbsolutePath();
                                LogObvalin.d("RF_Session_MessageParser", "公众图片之前下载过 ");
                            }
                            msg = mediamessage;
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "图片"));// 统计公众号消息数
                            }
                            break;
                        case "30":
                            // 小视频
                            hintContent = "[小视频]";
                            MediaBasic video = msgcontent.getVideo();
                            RFVideoMessage videomsg = new RFVideoMessage();
                            videomsg.pubUri = msgcontent.getPa_uuid();
                            videomsg.msg_uuid = msgcontent.getMsg_uuid();

                            videomsg.activestatus = msgcontent.getActivestatus();
                            videomsg.forwardable = msgcontent.getForwardable();
                            videomsg.media_uuid = video.getMedia_uuid();

                            videomsg.downloadurl = video.getOriginal_link();
                            videomsg.downthumbnailpath = video.getThumb_link();

                            videomsg.fileName = video.getTitle();
                            String videoSize = video.getFilesize();
                            // The video size drops its last character before parsing, so "2048K"
                            // gives 2048. A decimal value such as "2.5K" throws, the outer catch
                            // logs it, and the method returns null.
                            videomsg.size = Long.parseLong(videoSize.substring(
                                    0, videoSize.length() - 1));
                            videomsg.videotimes = Integer.parseInt(video
                                    .getDuration());
                            videomsg.filetype = video.getFiletype();
                            videomsg.thumbnaildowning = 2;
                            videomsg.sendtime = "";
                            msg = videomsg;

                            File file1 = StorageUtils.getRFSaveFile(RFCoreUtils.getApp().getApplication(),
                                    "videos",
                                    "/PrinofenX/PrinofenX/videos/");
                            String videoRlstr = (file1 == null ? "" : file1.getAbsolutePath()) + "/"
                                    + videomsg.media_uuid + ".mp4";
                            // A cached "<media uuid>.mp4" becomes the local path and resets
                            // `thumbnaildowning` from 2 to 0. A cached "<media uuid>_video.jpg" in
                            // the images directory becomes the thumbnail.
                            File file = new File(videoRlstr);
                            if (file1 != null && FileUtil.isExists(file
                                    .getAbsolutePath())) {
                                videomsg.localpath = file.getAbsolutePath();
                                videomsg.thumbnaildowning = 0;
                            }

                            file1 = StorageUtils.getRFSaveFile(RFCoreUtils.getApp().getApplication(),
                                    "videos",
                                    "/PrinofenX/PrinofenX/images/");
                            videoRlstr = (file1 == null ? "" : file1.getAbsolutePath()) + "/"
                                    + videomsg.media_uuid + "_video.jpg";
                            file = new File(videoRlstr);
                            if (file1 != null && FileUtil.isExists(file
                                    .getAbsolutePath())) {
                                videomsg.thumbnailpath = file.getAbsolutePath();
                            }

                            LogObvalin.i("RF_Session_MessageParser",
                                    "rfVideoMessage:" + videomsg.toString());
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "小视频"));// 统计公众号消息数
                            }
                            break;
                        case "40":
                            // 音频
                            hintContent = "[语音]";
                            MediaBasic audio = msgcontent.getAudio();

                            RFAudioMessage audiomsg = new RFAudioMessage();
                            audiomsg.pubUri = msgcontent.getPa_uuid();
                            audiomsg.msg_uuid = msgcontent.getMsg_uuid();
                            audiomsg.media_uuid = audio.getMedia_uuid();
                            audiomsg.activestatus = msgcontent.getActivestatus();
                            audiomsg.forwardable = msgcontent.getForwardable();
                            // The audio download URL is taken from the thumbnail link of the media
                            // entry.
                            audiomsg.downloadurl = audio.getThumb_link();

                            File file3 = StorageUtils.getRFSaveFile(RFCoreUtils.getApp().getApplication(),
                                    "audios",
                                    "/PrinofenX/PrinofenX/audios/");

                            String audioRlstr = (file3 == null ? "" : file3.getAbsolutePath()) + "/"
                                    + audiomsg.media_uuid + ".amr";
                            File file4 = new File(audioRlstr);
                            if (file3 != null && FileUtil.isExists(file4
                                    .getAbsolutePath())) {
                                audiomsg.localpath = file4.getAbsolutePath();
                                LogObvalin.d("RF_Session_MessageParser", "公众音频之前下载过 ");
                            }

                            // The duration is multiplied by 1000, so "3" becomes 3000; the size
                            // drops its last character as for video.
                            audiomsg.audiotimes = Integer.parseInt(audio.getDuration())*1000;
                            String audioSize = audio.getFilesize();

                            audiomsg.size = Long.parseLong(audioSize.substring(0,audioSize.length() - 1));
                            audiomsg.fileName = audio.getTitle();
                            audiomsg.filetype = audio.getFiletype();

                            audiomsg.sendtime = "";

                            audiomsg.thumbnaildowning = 0;

                            msg = audiomsg;
                            LogObvalin.i("RF_Session_MessageParser",
                                    "audioMessage:" + audiomsg.toString());
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "音频"));// 统计公众号消息数
                            }
                            break;
                        case "51":
                            // 单图文
                        {
                            hintContent = "[单图文]";
                            List<MediaArticle> articletmp = msgcontent.getArticle();
                            RFPublicSingleMessage single = new RFPublicSingleMessage();

                            // Each article overwrites the same single message, so with several
                            // articles the last one's fields and title win. With no articles the
                            // message keeps only its defaults and the "[单图文]" (single article)
                            // hint.
                            if (articletmp.size() >= 1) {
                                hintContent = "[单图文]";
                                for (int j = 0; j < articletmp.size(); j++) {

                                    MediaArticle artc = articletmp.get(j);
                                    single.pubUri = msgcontent.getPa_uuid();
                                    single.msg_uuid = msgcontent.getMsg_uuid();
                                    single.title = artc.getTitle();
                                    single.uuid = artc.getMedia_uuid();
                                    single.maintext = artc.getMain_text();

                                    single.bodylink = artc.getBody_link();
                                    single.originallink = artc.getOriginal_link();
                                    single.author = artc.getAuthor();
                                    single.thumblink = artc.getThumb_link();
                                    single.sourcelink = artc.getSource_link();

                                    single.sendtime = msgcontent.getCreate_time();

                                    single.thumbnaildowning = 0;
                                    hintContent = single.title;
                                }
                                LogObvalin.i("RF_public",
                                        "single.sendtime:" + single.sendtime);
                                LogObvalin.i("RF_public", "single:" + single.toString());
                            }
                            msg = single;
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "单图文"));// 统计公众号消息数
                            }
                        }
                        break;
                        case "52":
                            // 多图文
                            hintContent = "[多图文]";
                            List<MediaArticle> artc = msgcontent.getArticle();

                            List<RFPublicSingleMessage> singles = new ArrayList<RFPublicSingleMessage>();
                            RFPublicMultipleMessage mmessage = new RFPublicMultipleMessage();
                            mmessage.msg_uuid = msgcontent.getMsg_uuid();

                            mmessage.activestatus = msgcontent.getActivestatus();
                            mmessage.forwardable = msgcontent.getForwardable();
                            mmessage.sendtime = msgcontent.getCreate_time();
                            mmessage.pubUri = msgcontent.getPa_uuid();

                            mmessage.thumbnaildowning = 0;
                            // Only a list with more than one article yields a message. The first
                            // article fills the header fields and hint, and each later one becomes
                            // an `RFPublicSingleMessage` in `linkList`. With zero or one article
                            // `msg` stays null and the method returns null.
                            if (artc.size() > 1) {
                                hintContent = "[多图文]";
                                for (int k = 0; k < artc.size(); k++) {
                                    MediaArticle a = artc.get(k);
                                    LogObvalin.i("RF_public",
                                            "MediaArticle a:" + artc.size());
                                    if (k == 0) {
                                        mmessage.title = a.getTitle();
                                        mmessage.bodylink = a.getBody_link();
                                        mmessage.originallink = a
                                                .getOriginal_link();
                                        mmessage.author = a.getAuthor();
                                        mmessage.thumblink = a.getThumb_link();
                                        mmessage.sourcelink = a.getSource_link();
                                        mmessage.author = a.getAuthor();
                                        hintContent = a.getTitle();
                                    } else {

                                        RFPublicSingleMessage x = new RFPublicSingleMessage();
                                        x.title = a.getTitle();
                                        x.uuid = a.getMedia_uuid();
                                        x.maintext = a.getMain_text();

                                        x.bodylink = a.getBody_link();
                                        x.originallink = a.getOriginal_link();
                                        x.author = a.getAuthor();
                                        x.thumblink = a.getThumb_link();
                                        x.sourcelink = a.getSource_link();

                                        x.sendtime = msgcontent.getCreate_time();
                                        x.thumbnaildowning = 0;

                                        singles.add(x);
                                    }
                                }
                                mmessage.linkList.addAll(singles);
                                msg = mmessage;
                                // The send time set from the creation time above is cleared once
                                // the multi-article message is complete.
                                mmessage.sendtime = "";
                                LogObvalin.i("RF_Session_MessageParser",
                                        "multipleMsg:" + mmessage.toString());
                            }
                            if (RFConfig.sdkType == RFSdkType.MAIN) {
                                RFStatisticsManager.writePublicActionToFile(
                                        "00009",
                                        RFPublicPlatformMgr.getStrForStatistics(
                                                msgcontent.getPa_uuid(),
                                                "多图文"));// 统计公众号消息数
                            }

                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                LogObvalin.e("RF_Session_MessageParser", "Exception ", e);
            }
        }
        // The sender fields, `isown` 0, hint content, body uuid and `msgServerType` 3 are set only
        // on a decoded message; the public parser later replaces the uuid with a random one.
        if (msg != null) {
            msg.fromname = msg_body.getFromNickname();
            msg.fromid = msg_body.getFromUri();
            msg.isown = 0;
            msg.content = hintContent;
            msg.uuid = msg_body.getUuid();
            msg.content = hintContent;
            msg.msgServerType = 3;
        }
        return msg;
    }
    
    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * A separator is appended to the base so that "/a/images2/x" does not count as inside
     * "/a/images". An `IOException` is treated as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Picks one URL out of a multi-entry value of the form "{key|url;key|url}". Content that is
     * empty or lacks either brace is returned as is, as is content with no entry for the key.
     */
    public static String parseMultipleGroupPicUrl(String strKey, String content)
	{
		if(TextUtils.isEmpty(strKey) || TextUtils.isEmpty(content) || (!content.contains("{") || !content.contains("}"))) return content;
		
		// All braces are removed, the string is split on ";", and each entry on "|". The first
		// entry with exactly two parts and a matching key returns its second part. For example,
		// with key "CMC", "{CMC|u1;OTH|u2}" returns "u1", and "{OTH|u2}" is returned unchanged.
		String[] contentArr = content.trim().replace("{", "").replace("}","").split(";");
		if(contentArr == null) return content;
		
		for (String tempStr : contentArr)
		{
			String[] strArr = tempStr.split("\\|");
			if(strArr != null && strArr.length == 2 && strKey.equals(strArr[0])) return strArr[1];
		}
		return content;
		
	}

    //格式化本地数据库数据，转化成RFBaseMessage
	public static RFBaseMessage parseFromDBBean(RFBaseMsgDBBean msg) {

        // Rebuilds a chat message from a stored row. Every type except Text deserializes its
        // Java-serialized body. Text, Friend, Recall, Tips, Reply and file-notice messages get
        // their common fields copied from the row; the other types rely on the serialized object.
        // Then id, sender number, uuid, status and the optional extension field are applied.
        LogObvalin.d("RF_Session_MessageParser", "parseFromDBBean start ");
		RFMessageType msgtype = msg.msgtype;
		
		Object tmp = null;
		// Text rows skip deserialization, so a Text message is built only from the row's columns.
		if (msg.msgtype != RFMessageType.Text)
		{
			try {
				ByteArrayInputStream bi = new ByteArrayInputStream(msg.msgbody);
				ObjectInputStream si = new ObjectInputStream(bi);
				tmp = si.readObject();
			} catch (Exception ex) {
				LogObvalin.e("RF_Session_MessageParser", "parseFromDBBean Exception", ex);
				tmp = null;
			}			
		}

		RFBaseMessage retMsg = null;
		// A failed or empty deserialization returns null, except for Text, Friend and Recall,
		// which are rebuilt from the row columns.
		if (tmp == null && msgtype != RFMessageType.Text && msgtype != RFMessageType.Friend && msgtype != RFMessageType.Recall) {
			return null;
		}
		switch (msgtype) {
		case VoWifi:
			retMsg = (RFVoWifiMessage) tmp;
			break;
			
		case Text: {		
			retMsg = new RFTextMessage();
			retMsg.msgid = msg.msgid;
            retMsg.status = msg.status;
            retMsg.fromname = msg.fromname;
            retMsg.fromid = msg.fromid;
            retMsg.toid = msg.toid;
            retMsg.isown = msg.isown;
            retMsg.time = msg.time;
            retMsg.content = msg.content;
            retMsg.isTimeShow = msg.isTimeShow;
            // Only the Text case restores the `src` column.
            retMsg.src = msg.src;
		}
			break;
		case Friend: {		
			retMsg = new RFTextMessage();
			retMsg.msgid = msg.msgid;
            retMsg.status = msg.status;
            retMsg.fromname = msg.fromname;
            retMsg.fromid = msg.fromid;
            retMsg.toid = msg.toid;
            retMsg.isown = msg.isown;
            retMsg.time = msg.time;
            retMsg.content = msg.content;
            retMsg.isTimeShow = msg.isTimeShow;
		}
			break;	
			
		case Image: {
			retMsg = (RFImageMessage) tmp;
			RFImageMessage image = ((RFImageMessage)retMsg);
        	// Stored images are reset to download status 0 on every load.
        	image.downloadstatus = 0;
		}
			break;
		case File: {
			retMsg = (RFFileMessage) tmp;
			RFFileMessage file = (RFFileMessage)retMsg;

			// The temporary download file is "temp_<uuid><fileName>.temp" under the external
			// download directory. If it exists while the state is 0 or 1, the state becomes 2,
			// matching the inline note about unfinished downloads becoming paused.
			String filePath = Environment.getExternalStorageDirectory() + "/PrinofenX/PrinofenX/download/file/";
			filePath = filePath + "temp_" + file.uuid + file.fileName + ".temp";
			File orginalFile = new File(filePath);
			LogObvalin.i("RF_Session_MessageParser", "msg.thumbnaildowning:" + file.thumbnaildowning);
			// 未下载完且临时文件存在时置为暂停状态
			if ((file.thumbnaildowning == 0 || file.thumbnaildowning == 1) && orginalFile.exists()){
				file.thumbnaildowning = 2;
			}
		}
			break;
		case Video: {
			retMsg = (RFVideoMessage) tmp;
			RFVideoMessage video = ((RFVideoMessage)retMsg);
        	// Stored videos, audio and addresses reset `thumbnaildowning` to 0, and emoticons
        	// reset `downloadstatus` to 0, on every load.
        	video.thumbnaildowning = 0;
		}
			break;
			case Vemoticon: {
				retMsg = (RFVemoticonMessage) tmp;
				RFVemoticonMessage vemoticon = ((RFVemoticonMessage)retMsg);
				vemoticon.downloadstatus = 0;
			}
				break;
		case Redbag: {
			retMsg = (RFRedbagMessage) tmp;
			}
			break;
		case RedbagNotify: {
			retMsg = (RFRedbagNotifyMessage) tmp;
			}
			break;
		case Audio: {
			retMsg = (RFAudioMessage) tmp;
			((RFAudioMessage)retMsg).thumbnaildowning = 0;
			}
			break;
			case Link: {
				retMsg = (RFLinkMessage) tmp;
			}
				break;
		case Card:
			retMsg = (RFCardMessage) tmp;
			break;
			
		case Address: {
			retMsg = (RFAddressMessage) tmp;			
			((RFAddressMessage)retMsg).thumbnaildowning = 0;
		}
			break;
		case MixPicText: {
			retMsg = (RFMixPicTextMessage) tmp;
		}
			break;
		case Replyable:{
			retMsg = (RFReplyableMessage) tmp;
		}
			break;
		case Tips: {
			retMsg = (RFNotifyMessage) tmp;
			retMsg.msgid = msg.msgid;
            retMsg.status = msg.status;
            retMsg.fromname = msg.fromname;
            retMsg.fromid = msg.fromid;
            retMsg.toid = msg.toid;
            retMsg.isown = msg.isown;
            retMsg.time = msg.time;
            retMsg.content = msg.content;
            retMsg.isTimeShow = msg.isTimeShow;
		}
			break;
			case Reply:
				retMsg = (RFReplyMessage) tmp;
				retMsg.msgid = msg.msgid;
	            retMsg.status = msg.status;
	            retMsg.fromname = msg.fromname;
	            retMsg.fromid = msg.fromid;
	            retMsg.toid = msg.toid;
	            retMsg.isown = msg.isown;
	            retMsg.time = msg.time;
	            retMsg.content = msg.content;
	            retMsg.isTimeShow = msg.isTimeShow;
				break;
				
		 case FileDownloadedNotificationMessage:
				retMsg = (RFFileDownloadedNotificationMessage) tmp;
				retMsg.msgid = msg.msgid;
	            retMsg.status = msg.status;
	            retMsg.fromname = msg.fromname;
	            retMsg.fromid = msg.fromid;
	            retMsg.toid = msg.toid;
	            retMsg.isown = msg.isown;
	            retMsg.time = msg.time;
	            retMsg.content = msg.content;
	            retMsg.isTimeShow = msg.isTimeShow;
				break;
			case Recall:
				// Recall rows build a fresh recall message from the columns, so the stored target
				// uuid is not restored.
				retMsg = new RFRecallMessage();
				retMsg.msgid = msg.msgid;
				retMsg.status = msg.status;
				retMsg.fromname = msg.fromname;
				retMsg.fromid = msg.fromid;
				retMsg.toid = msg.toid;
				retMsg.isown = msg.isown;
				retMsg.time = msg.time;
				retMsg.content = msg.content;
				retMsg.isTimeShow = msg.isTimeShow;
				break;
		}

		if (retMsg != null)
		{
			// Runs for every rebuilt message: the row's id becomes `dbid`, and the sender's mobile
			// number is parsed from its from-URI. An empty telephone gives 0, and a non-numeric
			// one throws.
			retMsg.dbid = msg.id;
			long tel = 0;
			if(!TextUtils.isEmpty(msg.fromid)){
				String strTel = RFUriInfo.parse(msg.fromid).getTel();
				if(!TextUtils.isEmpty(strTel)){
					tel = Long.valueOf(strTel);
				}
			}
            retMsg.frommobilenum = tel;
            // A message still Sending or Waiting when loaded becomes Failed. The exception is a
            // file message, which becomes Cancel only if it is the user's own; a file that is not
            // the user's own keeps the status carried in its deserialized body.
            if(msg.status == RFMessageStatus.Sending || msg.status == RFMessageStatus.Waiting) {
				if(msgtype == RFMessageType.File) {
					if(retMsg.isOwen()) {
						LogObvalin.i("RF_Session_MessageParser", "更改文件类型");
						retMsg.status = RFMessageStatus.Cancel;
					}
				} else {
					retMsg.status = RFMessageStatus.Failed;
				}
			} else {
            	retMsg.status = msg.status;
			}
			retMsg.uuid = msg.uuid;
			
			// The optional extension field is deserialized separately; a failure is only logged
			// and leaves `extensionField` unset.
			if(msg.fieldbody != null){
				try {
					ByteArrayInputStream bi = new ByteArrayInputStream(msg.fieldbody);
					ObjectInputStream si = new ObjectInputStream(bi);
					Object fieldTmp = si.readObject();
					
					if(fieldTmp != null){
						ExtensionField extensionField = (ExtensionField)fieldTmp;
						retMsg.extensionField = extensionField;				
					}
				} catch (Exception ex) {
					LogObvalin.e("RF_Session_MessageParser", "parseFromDBBean Exception", ex);
				}	
			}
		}
        LogObvalin.d("RF_Session_MessageParser", "parseFromDBBean end ");
		return retMsg;
	}
	/**
	 * Rebuilds a public-platform message from a stored row. Types not listed in the switch, or a
	 * body that fails to deserialize, return null. A message stored as Sending becomes Failed; it
	 * does not restore the sender mobile number or an extension field.
	 */
	public static RFBaseMessage parseFromDBBean(RFPublicMsgDBBean msg) {
		RFMessageType msgtype = msg.msgtype;
		Object tmp = null;
		if (msg.msgtype != RFMessageType.Text)
		{
			try {
				ByteArrayInputStream bi = new ByteArrayInputStream(msg.msgbody);
				ObjectInputStream si = new ObjectInputStream(bi);
				tmp = si.readObject();
			} catch (Exception ex) {
				LogObvalin.e("RF_Session_MessageParser", "parseFromDBBean Exception", ex);
				tmp = null;
			}			
		}

		RFBaseMessage retMsg = null;
		switch (msgtype) {

		case Text: {		
			retMsg = new RFTextMessage();
			retMsg.msgid = msg.msgid;
            retMsg.status = msg.status;
            retMsg.fromname = msg.fromname;
            retMsg.fromid = msg.fromid;
            retMsg.toid = msg.toid;
            retMsg.isown = msg.isown;
            retMsg.time = msg.time;
            retMsg.content = msg.content;
            retMsg.isTimeShow = msg.isTimeShow;
		}
			break;	
			
		case Image: {
			retMsg = (RFImageMessage) tmp;
			RFImageMessage image = ((RFImageMessage)retMsg);
        	// Unlike the chat overload, each case tolerates a null deserialized object here, and
        	// the null check after the switch turns it into a null result.
        	if(image != null){
        		image.downloadstatus = 0;
        	}
		}
			break;
			case Vemoticon: {
				retMsg = (RFVemoticonMessage) tmp;
				RFVemoticonMessage vemoticon = ((RFVemoticonMessage)retMsg);
				if (vemoticon != null) {
					vemoticon.downloadstatus = 0;
				}
			}
				break;

		case Audio: {
			retMsg = (RFAudioMessage) tmp;
			if (retMsg != null) {
				((RFAudioMessage)retMsg).thumbnaildowning = 0;
			}
			}
			break;
		case Video: {
			retMsg = (RFVideoMessage) tmp;
			RFVideoMessage video = ((RFVideoMessage)retMsg);
        	if(video != null){
        		video.thumbnaildowning = 0;
        	}
		}
			break;
		case Address: {
			retMsg = (RFAddressMessage) tmp;			
			if (retMsg != null) {
				((RFAddressMessage)retMsg).thumbnaildowning = 0;
			}
		}
			break;
			// Single and multiple article rows come back exactly as serialized, with no state
			// reset.
			case PublicSingle: {
				retMsg = (RFPublicSingleMessage) tmp;
			}
				break; 
				case PublicMultiple: {
					retMsg = (RFPublicMultipleMessage) tmp;
				}
					break;
				case Card:
			retMsg = (RFCardMessage) tmp;
			break;
		}

		if (retMsg == null) {
			return null;
		}
		retMsg.dbid = msg.id;
		// Only Sending is mapped to Failed here; a Waiting status is kept as stored.
		if(msg.status == RFMessageStatus.Sending){ //发送中的消息置为失败
        	retMsg.status = RFMessageStatus.Failed;
		} else {
        	retMsg.status = msg.status;
		}
        retMsg.uuid = msg.uuid;
        LogObvalin.d("RF_Session_MessageParser", "parseFromDBBean retMsg :" + retMsg);
		return retMsg;
	}

}
