/*
 * Routes incoming server messages to the module managers that act on them. Chat messages go
 * straight to the session manager, while service notifications arrive under an "svc:" peer URI
 * that deliverSvc maps to one handler per service. Each handler reads every message's content
 * type, parses the content buffer into the matching protocol args object and calls the matching
 * singleton manager, the UI manager or the multi-call manager. The buddy and group handlers act at
 * once on some types but hold others and apply only the last of each kind after the loop; several
 * handlers also shift message times by the local zone's raw offset. A static observer list shared
 * by all instances receives config, email and red-bag notifications, so observers must be
 * registered before those messages arrive to see them.
 */
package com.obvalin.rongfly.core.modules;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.Content;
import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApproveJoinGroupNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupBulletinNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupChangeAdminNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupDismissNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupInfoNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupInviteNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupListNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMemberChangeNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMemberNickNameNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMsgReceivePolicyNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupValidTypeNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.MemberChangeNotifyBatchArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ReplyableNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.config.ConfigUpdatedNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.contact.AddressBookNotify;
import com.obvalin.androidprotocol.protobuffer.args.contact.BNAddBuddyApplicationV5ReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.contact.BecomeBuddyNotify;
import com.obvalin.androidprotocol.protobuffer.args.contact.BlackListChangeInfo;
import com.obvalin.androidprotocol.protobuffer.args.contact.ContactLabelListInfoChanged;
import com.obvalin.androidprotocol.protobuffer.args.contact.ContactListInfoChanged;
import com.obvalin.androidprotocol.protobuffer.args.contact.ToCloudFinishNotify;
import com.obvalin.androidprotocol.protobuffer.args.contact.VipStatusNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.AlbumUpdatedNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.CircleCreatedNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.CircleMemberUpdatedNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.FeedCommentNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.FeedPraiseNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.FeedUpdatedNotify;
import com.obvalin.androidprotocol.protobuffer.args.littlegroup.NailGroupMessageNotify;
import com.obvalin.androidprotocol.protobuffer.args.login.RegistrationNotify;
import com.obvalin.androidprotocol.protobuffer.args.login.SendSession;
import com.obvalin.androidprotocol.protobuffer.args.login.Unregister;
import com.obvalin.androidprotocol.protobuffer.args.personal.BNProfileInfoChangedReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.publicplatform.PubAccNotify;
import com.obvalin.androidprotocol.protobuffer.args.redbag.OaRedBagNotify;
import com.obvalin.androidprotocol.protobuffer.args.redbag.RedBagGrabNotify;
import com.obvalin.androidprotocol.protobuffer.args.setting.UploadLog;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.AcceptNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.ByeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.InviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.OfflineInviteNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.RingingNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.SdpChangeNotify;
import com.obvalin.androidprotocol.protobuffer.args.vowifi.VideoConferenceNotify;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupMgr;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitleGroupMemberInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.ParseMsgResult;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.service.RFServiceFor3th;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Instances hold no fields of their own; the only state is the static observer list, so every
 * instance notifies the same observers.
 */
public class RFMsgDeliver {

    /**
     * Plain list kept in registration order; each registration gets one callback, and the config,
     * email and red-bag handlers walk it in that order.
     */
    private static List<IMsgDeliverObserver> observers = new ArrayList<IMsgDeliverObserver>();

    /**
     * No duplicate check: adding the same observer twice makes it receive each callback twice, and
     * it then takes two removeObserver calls to stop that.
     */
    public static void addObserver(IMsgDeliverObserver observer) {
        observers.add(observer);
    }

    /**
     * Removes only the first entry equal to the argument; an observer that was never added leaves
     * the list unchanged.
     */
    public static void removeObserver(IMsgDeliverObserver observer) {
        observers.remove(observer);
    }

    /**
     * Online chat needs no parsing here; the page id, peer URI and message list go to the session
     * manager as received.
     */
    void deliverChatOnline(int pageId, String peerUri, List<Message> messages,boolean isMore){
        RFSessionMgr.getInstance().handleReceivedOnlineMsg(pageId, peerUri, messages);
    }

    /**
     * Offline chat arrives already parsed into a ParseMsgResult; it is logged and passed on
     * unchanged with its peer URI.
     */
    void deliverChatOffline(String peerUri, ParseMsgResult parseMsgResult) {
        LogObvalin.e("RF_Msg_RFMsgDeliver", "deliverChatOffline peeruri = " + peerUri + ";parseMsgResult = " + parseMsgResult);
        RFSessionMgr.getInstance().handleReceivedOfflineMsg(peerUri, parseMsgResult);
    }

    /**
     * Picks one handler by exact, case-sensitive match on the peer URI and passes it the whole
     * list, so every message in a call is treated as coming from that one service. A URI matching
     * no branch drops the batch silently, and a null peer URI throws NullPointerException before
     * any branch runs.
     */
    void deliverSvc(String peerUri, List<Message> messages) {
        LogObvalin.e("RF_Msg_RFMsgDeliver", "deliverSVC messages = "+ messages);
        if (peerUri.equals("svc:group")) {
            deliverGroup(messages);
        } else if (peerUri.equals("svc:profile")) {
            deliverProfile(messages);
        } else if (peerUri.equals("svc:buddy")) {
            deliverBuddy(messages);
        } else if (peerUri.equals("svc:vowifi")) {
            deliverVoWifi(messages);
        } else if (peerUri.equals("svc:registrar")) {
            deliverRegistrar(messages);
        } else if (peerUri.equals("svc:pub")) {
            deliverPub(messages);
        } else if (peerUri.equals("svc:config")) {
            deliverConfig(messages);
        } else if (peerUri.equals("svc:circle")) {
            deliverCircle(messages);
        } else if (peerUri.equals("svc:replyable")) {
            deliverReplyable(messages);
        } else if (peerUri.equals("svc:secretCircle")) {
            deliverSecretCircle(messages);
        } else if (peerUri.equals("svc:email")) {
			// On the PAD SDK type the email batch is discarded and no observer hears of it; every
			// other SDK type forwards it.
			if (RFConfig.sdkType != RFSdkType.PAD) {
				deliverEmail(messages);
			}
        } else if(peerUri.equals("svc:redbag")){
        	deliverRedbag(messages);
        } else if(peerUri.equals("svc:log")){
        	deliverUploadLog(messages);
        }else if(peerUri.equals("svc:oas")){
          deliverOaRedbag(messages);
        }else if(peerUri.equals("svc:addressbook")){
          deliverAddressBook(messages);
        } else if(peerUri.equals("svc:opnotify")){
          deliverOpNotify(messages);
        }
    }

    /**
     * In this class it is called from the VoWifi handler's video-conference case. The parsed
     * notify's inner content goes to the multi-call manager rather than the VoWifi manager, and no
     * exception is caught here, so a parse failure reaches the caller's loop.
     */
    void deliverVideoConference(Message message) {
        Content content = message.getContent();
        VideoConferenceNotify conferenceNotify = new VideoConferenceNotify();

        conferenceNotify.parseFrom(content.getContentBuffer());
        LogObvalin.e("RF_Msg_RFMsgDeliver", "deliverSVC videoConferenceNotify = "+ conferenceNotify);
        RFMultiCallManger.getInstance().onHandleVideoConferenceNotify(conferenceNotify.getContent());

    }

    /**
     * 处理贴圈消息
     * @param messageList
     */
    void deliverSecretCircle(List<Message> messageList) {
        // Each message is wrapped in its own try, so a message whose type or buffer fails to parse
        // is logged and the loop carries on with the next one.
        for (Message message : messageList) {
            try{
                Content content = message.getContent();
                String contentType = content.getContentType();
                LogObvalin.e("RF_Msg_RFMsgDeliver", "contenttype = "+ contentType);
                // Each type is matched by exact string; a null content type throws here and is
                // caught below like any parse failure.
                if (contentType.equals("secretCircle/FeedUpdatedNotify")) {
                    FeedUpdatedNotify feedUpdatedNotify = new FeedUpdatedNotify();
                    feedUpdatedNotify.parseFrom(content.getContentBuffer());
                    // Feed, praise, comment and album notices become one RFLitleGroupMemberInfo
                    // record that stores the content type as its notification type. Numeric ids
                    // are turned into strings by appending "", so a circle id of 42 is stored as
                    // "42".
                    RFLitleGroupMemberInfo notification_info = new RFLitleGroupMemberInfo();
                    notification_info.setNotificationType("secretCircle/FeedUpdatedNotify");
                    notification_info.setEpid(feedUpdatedNotify.getEpid());
                    notification_info.setCircleId(feedUpdatedNotify.getCircleId()+"");
                    notification_info.setFeedId(feedUpdatedNotify.getFeedId()+"");
                    notification_info.setMobileNo(feedUpdatedNotify.getMobileNo());
                    notification_info.setTime(feedUpdatedNotify.getTime() + "");
                    notification_info.setUserNickname(feedUpdatedNotify.getUserNickname());
                    RFLittleGroupMgr.getInstance().insertNotify(notification_info);

                } else if (contentType.equals("secretCircle/FeedPraiseNotify")) {
                    // Beyond the feed-update fields, a praise record also carries the praising
                    // user's id and the action code, both stored as strings.
                    FeedPraiseNotify feedPraiseNotify = new FeedPraiseNotify();
                    feedPraiseNotify.parseFrom(content.getContentBuffer());
                    RFLitleGroupMemberInfo notification_info = new RFLitleGroupMemberInfo();
                    notification_info.setNotificationType("secretCircle/FeedPraiseNotify");
                    notification_info.setEpid(feedPraiseNotify.getEpid());
                    notification_info.setCircleId(feedPraiseNotify.getCircleId() + "");
                    notification_info.setFeedId(feedPraiseNotify.getFeedId() + "");
                    notification_info.setPraiseUserId(feedPraiseNotify.getPraiseUserId() + "");
                    notification_info.setMobileNo(feedPraiseNotify.getMobileNo());
                    notification_info.setTime(feedPraiseNotify.getTime() + "");
                    notification_info.setUserNickname(feedPraiseNotify.getUserNickname());
                    notification_info.setAction(feedPraiseNotify.getAction() + "");
                    RFLittleGroupMgr.getInstance().insertNotify(notification_info);
                } else if (contentType.equals("secretCircle/FeedCommentNotify")) {
                    // A comment record carries the comment id in place of the praise user id, plus
                    // the action code.
                    FeedCommentNotify commentNotify = new FeedCommentNotify();
                    commentNotify.parseFrom(content.getContentBuffer());
                    RFLitleGroupMemberInfo notification_info = new RFLitleGroupMemberInfo();
                    notification_info.setNotificationType("secretCircle/FeedCommentNotify");
                    notification_info.setEpid(commentNotify.getEpid());
                    notification_info.setCircleId(commentNotify.getCircleId() + "");
                    notification_info.setFeedId(commentNotify.getFeedId() + "");
                    notification_info.setCommentId(commentNotify.getCommentId() + "");
                    notification_info.setMobileNo(commentNotify.getMobileNo());
                    notification_info.setTime(commentNotify.getTime() + "");
                    notification_info.setUserNickname(commentNotify.getUserNickname());
                    notification_info.setAction(commentNotify.getAction() + "");
                    RFLittleGroupMgr.getInstance().insertNotify(notification_info);
                } else if (contentType.equals("secretCircle/AlbumUpdatedNotify")) {
                    // An album record carries photo id, creation time and location in place of the
                    // feed, nickname and mobile fields the feed notices use.
                    AlbumUpdatedNotify albumUpdatedNotify = new AlbumUpdatedNotify();
                    albumUpdatedNotify.parseFrom(content.getContentBuffer());
                    RFLitleGroupMemberInfo notification_info = new RFLitleGroupMemberInfo();
                    notification_info.setNotificationType("secretCircle/AlbumUpdatedNotify");
                    notification_info.setEpid(albumUpdatedNotify.getEpid());
                    notification_info.setCircleId(albumUpdatedNotify.getCircleId() + "");
                    notification_info.setPhotoId(albumUpdatedNotify.getPhotoId());
                    notification_info.setAction(albumUpdatedNotify.getAction() + "");
                    notification_info.setCreateTime(albumUpdatedNotify.getCreateTime());
                    notification_info.setLocation(albumUpdatedNotify.getLocation());
                    RFLittleGroupMgr.getInstance().insertNotify(notification_info);
                } else if (contentType.equals("secretCircle/CircleMemberUpdatedNotify")) {
                    // A member update is not stored as a notification; only its action code and
                    // circle id, as a string, go to the little-group manager's exit handling.
                    CircleMemberUpdatedNotify memberUpdatedNotify = new CircleMemberUpdatedNotify();
                    memberUpdatedNotify.parseFrom(content.getContentBuffer());
                    RFLittleGroupMgr.getInstance().exitLittleGroupNotify(memberUpdatedNotify.getAction(),
                            memberUpdatedNotify.getCircleId() + "");
                } else if (contentType.equals("secretCircle/CircleCreatedNotify")) {
                    // For a new circle the cluster manager is told first, with the id prefixed as
                    // a group URI, then the little-group info is fetched with the bare id. A
                    // circle id of 7 gives "group:7" and then "7".
                    CircleCreatedNotify createdNotify = new CircleCreatedNotify();
                    createdNotify.parseFrom(content.getContentBuffer());
                    RFClusterMgr.getInstance().addLittleGroupNotify("group:" + createdNotify.getCircleId());
                    RFLittleGroupMgr.getInstance().getLitterGroupInfo(createdNotify.getCircleId()+"");
                } else if (contentType.equals("secretCircle/NailGroupMessageNotify")) {
                    // A pinned-message notice is not inserted into the notification store; the
                    // filled record goes straight to the UI manager's success callback.
                    NailGroupMessageNotify nailGroupMessageNotify = new NailGroupMessageNotify();
                    nailGroupMessageNotify.parseFrom(content.getContentBuffer());

                    RFLitleGroupMemberInfo infoTmp = new RFLitleGroupMemberInfo();
                    infoTmp.setEpid(nailGroupMessageNotify.getEpid());
                    infoTmp.setCircleId(nailGroupMessageNotify.getCircleId() + "");
                    infoTmp.setTime(nailGroupMessageNotify.getTime()+"");
                    infoTmp.setCircleName(nailGroupMessageNotify.getCircleName());
                    infoTmp.setCreateMobileNo(nailGroupMessageNotify.getCreateMobileNo());
                    infoTmp.setCreateNickname(nailGroupMessageNotify.getCreateNickname());
                    infoTmp.setNailMobileNo(nailGroupMessageNotify.getNailMobileNo());
                    infoTmp.setNailNickname(nailGroupMessageNotify.getNailNickname());
                    infoTmp.setMessageId(nailGroupMessageNotify.getMessageId());
                    RFCoreUtils.getUiMgr().nailMessageSuccessNotify(infoTmp);
                }
            } catch (Throwable e) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleRegistrarNotify ", e);
            }
        }
    }

    /**
     * Only three registrar types reach the login manager, each parsed into its own args object;
     * other types are ignored. The per-message try lets one bad message be logged without stopping
     * the rest.
     */
    void deliverRegistrar(List<Message> messageList) {
        for (Message message : messageList) {
            try {
            	Content content = message.getContent();
            	String contentType = content.getContentType();
            	if (contentType.equals("notify/Unregister")) {
            		Unregister un = new Unregister();
            		un.parseFrom(content.getContentBuffer());
            		RFLoginMgr.getInstance().unregister(un);
            	}else if(contentType.equals("notify/RegistrationNotify")){
            		RegistrationNotify regNotify = new RegistrationNotify();
            		regNotify.parseFrom(content.getContentBuffer());
            		RFLoginMgr.getInstance().endpointRegister(regNotify);
            	}else if(contentType.equals("notify/SendSession")){
            		SendSession sendSession = new SendSession();
            		sendSession.parseFrom(content.getContentBuffer());
            		RFLoginMgr.getInstance().sendSession(sendSession);
            	}
            } catch (Throwable e) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleRegistrarNotify ", e);
            }
        }
    }

    /**
     * Buddy notices split into two groups. Invite, become-buddy and address-book sync are handled
     * at once, in arrival order. Contact-list, contact-group and blacklist changes are held and
     * only the last of each kind is parsed after the loop, so they run after every immediate one.
     * No exception is caught here, so a parse failure ends the call and also skips the held work.
     */
    void deliverBuddy(List<Message> messageList) {
        RFContactMgr contactMgr = RFContactMgr.getInstance();

        // Hold whole messages, not parsed args, so the earlier ones that are later dropped are
        // never parsed.
        List<Message> contactListInfoChangedTmp = new ArrayList<Message>();
        List<Message> contactGroupInfoChangedTmp = new ArrayList<Message>();
        List<Message> blackListChangeTmp = new ArrayList<Message>();

        for (Message message : messageList) {
            Content content = message.getContent();
            String contentType = content.getContentType();
            // Shifts epoch milliseconds by the default zone's raw offset, which leaves out
            // daylight saving. With an offset of +8 hours (28,800,000 ms) a server time of
            // 1,000,000 becomes 28,801,000. Only the become-buddy call below uses this value.
            long time = message.getTime().getTime() + (long)TimeZone.getDefault().getRawOffset();
            LogObvalin.e("RF_Msg_RFMsgDeliver", "content type:------" + contentType+"  message size:"+ messageList.size());

            if (contentType.equals("notify/InviteBuddy")) {
                BNAddBuddyApplicationV5ReqArgs bnAddBuddyApplicationV5Notify = new BNAddBuddyApplicationV5ReqArgs();
                bnAddBuddyApplicationV5Notify.parseFrom(content.getContentBuffer());
                contactMgr.bnAddBuddyApplication(bnAddBuddyApplicationV5Notify);
            } else if (contentType.equals("notify/ContactListInfoChanged")) {
                // 联系人列表, 只处理最后一条
                LogObvalin.e("RF_Msg_RFMsgDeliver","联系人列表变更通知----" + message.toString());
                // Parsing waits until after the loop; only the last such message in the batch is
                // used.
                contactListInfoChangedTmp.add(message);
            } else if (contentType.equals("notify/ContactGroupInfoChanged")) {
                contactGroupInfoChangedTmp.add(message);
            } else if (contentType.equals("notify/BecomeBuddyNotify")) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "成为好友通知-------"+content.toString());
                BecomeBuddyNotify becomeBuddyNotifyArgs = new BecomeBuddyNotify();
                becomeBuddyNotifyArgs.parseFrom(content.getContentBuffer());
                // Become-buddy is the only buddy notice that is passed the zone-shifted time.
                contactMgr.bnBecomeBuddy(becomeBuddyNotifyArgs,time);
            } else if (contentType.equals("notify/BlackListChange")) {
                // 黑名单, 只处理最后一条
                blackListChangeTmp.add(message);
            } else if (contentType.equals("notify/EpidMPOP")) {
                // 同步通讯录通知
                LogObvalin.e("RF_Msg_RFMsgDeliver","同步通讯录通知-------"+content.toString());
                AddressBookNotify addressBookNotify = new AddressBookNotify();
                addressBookNotify.parseFrom(content.getContentBuffer());
                // Address-book sync goes to the UI manager, not the contact manager.
                RFCoreUtils.getUiMgr().bnUploadAddressBook(addressBookNotify);
            }
        }

        // The last held message wins. For three contact-list changes A, B and C in one batch, only
        // C is parsed and applied; A and B are dropped.
        if (contactListInfoChangedTmp.size() > 0) {
            Message msg = contactListInfoChangedTmp.get(contactListInfoChangedTmp.size() - 1);
            Content content = msg.getContent();
            ContactListInfoChanged contactListInfoChanged = new ContactListInfoChanged();
            contactListInfoChanged.parseFrom(content.getContentBuffer());
            contactMgr.bnContactListChanged(contactListInfoChanged);
        }

        if (contactGroupInfoChangedTmp.size() > 0) {
            Message msg = contactGroupInfoChangedTmp.get(contactGroupInfoChangedTmp.size() - 1);
            Content content = msg.getContent();
            // Group-info changes are parsed as a contact label list and passed to the label-list
            // handler.
            ContactLabelListInfoChanged contactGroupInfoChanged = new ContactLabelListInfoChanged();
            contactGroupInfoChanged.parseFrom(content.getContentBuffer());
            contactMgr.bnContactLabelListChanged(contactGroupInfoChanged);
        }

        if (blackListChangeTmp.size() > 0) {
            Message msg = blackListChangeTmp.get(blackListChangeTmp.size() - 1);
            Content content = msg.getContent();
            BlackListChangeInfo blackListChangeInfo = new BlackListChangeInfo();
            blackListChangeInfo.parseFrom(content.getContentBuffer());
            // The blacklist follows the same rule: only the final change in the batch is applied.
            contactMgr.bnContactBlackListChanged(blackListChangeInfo);
        }
    }

    /**
     * Like the buddy handler, this acts on some group notices at once in arrival order and holds
     * four kinds (info, bulletin, message-receive policy, valid type), applying only the last of
     * each after the loop. Nothing is caught, so one parse failure aborts the remaining messages
     * and the held ones.
     */
    void deliverGroup(List<Message> messageList) {
        RFClusterMgr clusterMgr = RFClusterMgr.getInstance();

        List<Message> groupInfoNotifyArgsTmp = new ArrayList<Message>();
        List<Message> groupBulletinNotifyArgsTmp = new ArrayList<Message>();
        List<Message> groupMsgReceivePolicyNotifyArgsTmp = new ArrayList<Message>();
        List<Message> groupValidTypeNotifyArgsTmp = new ArrayList<Message>();

        for (Message message : messageList) {
            Content content = message.getContent();
            String contentType = content.getContentType();
            // The same raw-offset shift as in the buddy handler. The shifted time goes to admin
            // change, dismiss, list, member change and batch member change; invite, nickname,
            // apply and approve get no time at all.
            long time = message.getTime().getTime() + (long)TimeZone.getDefault().getRawOffset();

            if (contentType.equals("notify/GroupChangeAdminNotify")) {
                GroupChangeAdminNotifyArgs groupChangeAdminNotify = new GroupChangeAdminNotifyArgs();
                groupChangeAdminNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupChangeAdmin(groupChangeAdminNotify,time);
            } else if (contentType.equals("notify/GroupDismissNotify")) {
                GroupDismissNotifyArgs groupDismissNotify = new GroupDismissNotifyArgs();
                groupDismissNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupDismiss(groupDismissNotify,time);
            } else if (contentType.equals("notify/GroupInfoNotify")) {
                // Held unparsed; only the final group-info message in this batch is ever parsed.
                groupInfoNotifyArgsTmp.add(message);
            } else if (contentType.equals("notify/GroupInviteNotify")) {
                GroupInviteNotifyArgs groupInviteNotify = new GroupInviteNotifyArgs();
                groupInviteNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupInvite(groupInviteNotify);
            } else if (contentType.equals("notify/GroupListNotify")) {
                GroupListNotifyArgs groupListNotify = new GroupListNotifyArgs();
                groupListNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupListChanged(groupListNotify,time);
            } else if (contentType.equals("notify/GroupMemberChangeNotify")) {
                GroupMemberChangeNotifyArgs groupMemberChangeNotify = new GroupMemberChangeNotifyArgs();
                groupMemberChangeNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupMemberChanged(groupMemberChangeNotify,time);
            } else if (contentType.equals("notify/GroupMemberNickNameNotify")) {
                GroupMemberNickNameNotifyArgs groupMemberNickNameNotify = new GroupMemberNickNameNotifyArgs();
                groupMemberNickNameNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupMemberNickNameChanged(groupMemberNickNameNotify);
            } else if (contentType.equals("notify/ApplyJoinGroupNotify")) {
                ApplyJoinGroupNotifyArgs applyJoinGroupNotify = new ApplyJoinGroupNotifyArgs();
                applyJoinGroupNotify.parseFrom(content.getContentBuffer());
                clusterMgr.bnApplyJoinGroup(applyJoinGroupNotify);
            } else if (contentType.equals("notify/ApproveJoinGroupNotify")) {
                ApproveJoinGroupNotifyArgs approveJoinGroupNotifyArgs = new ApproveJoinGroupNotifyArgs();
                approveJoinGroupNotifyArgs.parseFrom(content.getContentBuffer());
                clusterMgr.bnApproveJoinGroup(approveJoinGroupNotifyArgs);
            } else if (contentType.equals("notify/GroupBulletinNotify")) {
                groupBulletinNotifyArgsTmp.add(message);
            } else if (contentType.equals("notify/GroupMsgReceivePolicyNotify")) {
                groupMsgReceivePolicyNotifyArgsTmp.add(message);
            } else if (contentType.equals("notify/GroupValidTypeNotify")) {
                groupValidTypeNotifyArgsTmp.add(message);
            } else if (contentType.equals("notify/MemberChangeNotifyBatch")) {
                // A batch member change carries many member updates in one notice and gets the
                // zone-shifted time like the single member change.
                MemberChangeNotifyBatchArgs memberChangeNotifyBatch = new MemberChangeNotifyBatchArgs();
                memberChangeNotifyBatch.parseFrom(content.getContentBuffer());
                clusterMgr.bnGroupMemberChangeNotifyBatch(memberChangeNotifyBatch, time);
            }
        }

        // Each held kind is applied once, from its last message. If two group-info notices arrive
        // in the batch, only the second is parsed and sent to the cluster manager.
        if (groupInfoNotifyArgsTmp.size() > 0) {
            Message msg = groupInfoNotifyArgsTmp.get(groupInfoNotifyArgsTmp.size() - 1);
            Content content = msg.getContent();
            GroupInfoNotifyArgs notifyArgs = new GroupInfoNotifyArgs();
            notifyArgs.parseFrom(content.getContentBuffer());
            // The held group-info and bulletin handlers get the message's unshifted epoch time.
            // With a +8 hour offset, a server time of 1,000,000 stays 1,000,000 here, while the
            // immediate handlers above receive 28,801,000.
            clusterMgr.bnGroupInfoChanged(notifyArgs,msg.getTime().getTime());
        }

        if (groupBulletinNotifyArgsTmp.size() > 0) {
            Message bulletin = groupBulletinNotifyArgsTmp.get(groupBulletinNotifyArgsTmp.size() - 1);
            Content content = bulletin.getContent();
            GroupBulletinNotifyArgs bulletinNotifyArgs = new GroupBulletinNotifyArgs();
            bulletinNotifyArgs.parseFrom(content.getContentBuffer());
            clusterMgr.bnGroupBulletin(bulletinNotifyArgs,bulletin.getTime().getTime());
        }

        if (groupMsgReceivePolicyNotifyArgsTmp.size() > 0) {
            Message msg = groupMsgReceivePolicyNotifyArgsTmp.get(groupMsgReceivePolicyNotifyArgsTmp.size() - 1);
            Content content = msg.getContent();
            GroupMsgReceivePolicyNotifyArgs groupMsgReceive = new GroupMsgReceivePolicyNotifyArgs();
            groupMsgReceive.parseFrom(content.getContentBuffer());
            // Receive-policy and valid-type changes are applied from their last message with no
            // time argument.
            clusterMgr.bnGroupMsgReceivePolicy(groupMsgReceive);
        }

        if (groupValidTypeNotifyArgsTmp.size() > 0) {
            Message msg = groupValidTypeNotifyArgsTmp.get(groupValidTypeNotifyArgsTmp.size() - 1);
            Content content = msg.getContent();
            GroupValidTypeNotifyArgs groupValidTypeNotifyArgs = new GroupValidTypeNotifyArgs();
            groupValidTypeNotifyArgs.parseFrom(content.getContentBuffer());
            clusterMgr.bnGroupValidType(groupValidTypeNotifyArgs);
        }
    }

    /**
     * Profile changes and VIP status changes each go to their own personal-manager callback; other
     * types are ignored. There is no try, so a parse failure stops the loop.
     */
    void deliverProfile(List<Message> messageList) {
        RFPersonalMgr personalMgr = RFPersonalMgr.getInstance();

        for (Message message : messageList) {
            Content content = message.getContent();
            String contentType = content.getContentType();
            if (contentType.equals("notify/ProfileInfoChange")) {
                BNProfileInfoChangedReqArgs bnProfileInfoChangedReqArgs = new BNProfileInfoChangedReqArgs();
                bnProfileInfoChangedReqArgs.parseFrom(content.getContentBuffer());
                personalMgr.bnProfileInfoChanged(bnProfileInfoChangedReqArgs);
            } else if(contentType.equals("notify/SimsNotify")){
            	LogObvalin.e("RF_Msg_RFMsgDeliver", "会员状态变更通知-------"+content.toString());
            	VipStatusNotify vipStatusNotify = new VipStatusNotify();
            	vipStatusNotify.parseFrom(content.getContentBuffer());
            	personalMgr.bnVipStatusChanged(vipStatusNotify);
            }
        }
    }

    void deliverVoWifi(List<Message> messageList) {
        for (Message message : messageList) {
            // The manager singleton is fetched again on each pass; every case calls it except
            // video conference.
            RFVoWifiMgr voWifiMgr = RFVoWifiMgr.getInstance();
            Content content = message.getContent();
            String contentType = content.getContentType();
            LogObvalin.e("RF_Msg_RFMsgDeliver", "contentType: "+ contentType);
            // A switch on a String throws NullPointerException for a null content type, and
            // nothing here catches it, so the rest of the batch would not be handled. Types with
            // no case fall through the switch silently.
            switch (contentType) {
                case "notify/InviteNotify" : {
                    InviteNotify inviteNotify = new InviteNotify();
                    inviteNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onInvite(inviteNotify);
                    break;
                }
                case "notify/RingingNotify" : {
                    RingingNotify ringingNotify = new RingingNotify();
                    ringingNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onRinging(ringingNotify);
                    break;
                }
                case "notify/AcceptNotify" : {
                    AcceptNotify acceptNotify = new AcceptNotify();
                    acceptNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onAccept(acceptNotify);
                    break;
                }
                case "notify/ByeNotify" : {
                    ByeNotify byeNotify = new ByeNotify();
                    byeNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onBye(byeNotify);
                    break;
                }
                case "notify/SdpChangeNotify" : {
                    SdpChangeNotify sdpChangeNotify = new SdpChangeNotify();
                    sdpChangeNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onSdpChange(sdpChangeNotify);
                    break;
                }
                case "notify/OfflineInviteNotify" : {
                    OfflineInviteNotify offlineInviteNotify = new OfflineInviteNotify();
                    offlineInviteNotify.parseFrom(content.getContentBuffer());
                    voWifiMgr.onOfflineInvite(offlineInviteNotify);
                    break;
                }
                case "notify/VideoConferenceNotify" : {
                    // Conference notices are parsed and routed by deliverVideoConference to the
                    // multi-call manager instead of the VoWifi manager.
                    deliverVideoConference(message);
                    break;
                }
            }
        }
    }

    /**
     * Only public-account notices are recognised; each is parsed, passed to the public-platform
     * manager and then logged.
     */
    void deliverPub(List<Message> messageList) {
        for (Message message : messageList) {
            Content content = message.getContent();
            String contentType = content.getContentType();
            LogObvalin.e("RF_Msg_RFMsgDeliver", "contentType: "+contentType);
            switch (contentType) {
                case "notify/PubAccNotify" : {
                    PubAccNotify pubAccNotify = new PubAccNotify();
                    pubAccNotify.parseFrom(content.getContentBuffer());
                    RFPublicPlatformMgr.getInstance().updateNotify(pubAccNotify);
                    LogObvalin.e("RF_Msg_RFMsgDeliver", "pubAccNotify: "+pubAccNotify.toString());
                    break;
                }
            }
        }
    }

    void deliverConfig(List<Message> messageList) {
        for (Message message : messageList) {
            try {
                Content content = message.getContent();
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleConfigNotify content = "+content);
                // Only config-update notices are acted on; other content types are logged above
                // and otherwise ignored.
                if (content.getContentType().equals("notify/ConfigUpdatedNotify")) {
                    ConfigUpdatedNotifyArgs notifyArgs = new ConfigUpdatedNotifyArgs();
                    notifyArgs.parseFrom(content.getContentBuffer());
                    if (notifyArgs != null) {
                        // The settings manager gets every config update first, before the item
                        // name decides whether observers hear about it.
                        RFSettingManager.getInstance().getConfigByNotify(notifyArgs);
                        String itemName = notifyArgs.getItemName();
                        // Observers are told only when the item name is exactly "MassMessageList";
                        // they get the notice's version and a false flag. An empty or null item
                        // name skips the observers, and other names go only to the settings
                        // manager.
                        if(!TextUtils.isEmpty(itemName)){
                        	if(itemName.equals("MassMessageList")){
                        		for(IMsgDeliverObserver observer : observers){
                        			observer.onHandleConfigNotify(notifyArgs.getVersion(), false );
                        		}
                        	}
                        }
                    }
                }
            } catch (Throwable e) {
                // Catches Throwable per message, so even an Error from one notice is logged and
                // the next one is still processed.
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleConfigNotify ", e);
            }
        }
    }

    void deliverCircle(List<Message> messageList) {
        // Circle messages are not parsed here; the raw content buffers are collected in arrival
        // order and handed over in one call.
        List<byte[]> bodyList = new ArrayList<byte[]>();
        for (Message message : messageList) {
            bodyList.add(message.getContent().getContentBuffer());
        }
        RFServiceFor3th ffService = RFServiceFor3th.getInstance();
        // When the third-party service instance is null the whole batch is dropped; the log line
        // below still runs and records the null.
        if (ffService != null) {
            ffService.onCircleMessage(bodyList);
        }
        LogObvalin.i("RF_Msg_RFMsgDeliver", "处理圈子通知消息 "+ffService);
    }

    void deliverReplyable(List<Message> messageList) {
        for (Message message : messageList) {
            try {
                // The time shift is computed before the type check, so every message pays for it,
                // but only replyable notices use it.
                long time = message.getTime().getTime() + (long)TimeZone.getDefault().getRawOffset();
                Content content = message.getContent();
                LogObvalin.i("RF_Msg_RFMsgDeliver", "handleReplyableNotify content = "+content);
                if (content.getContentType().equals("notify/ReplyableNotify")) {
                    ReplyableNotifyArgs replyableNotifyArgs = new ReplyableNotifyArgs();
                    replyableNotifyArgs.parseFrom(content.getContentBuffer());
                    LogObvalin.i("RF_Msg_RFMsgDeliver", "handleReplyableNotify replyableNotifyArgs = "+replyableNotifyArgs);

                    // The group id comes from the content's sender URI, not from the parsed body.
                    String groupId = content.getFromUri();
                    // The prefix test searches the whole string, not just its start: "123" becomes
                    // "group:123", while "group:123" and any id already containing "group:"
                    // anywhere stay as they are.
                    if(groupId.indexOf("group:") == -1){
                    	groupId = "group:" + groupId;
                    }
                    RFClusterMgr.getInstance().bnReply(groupId, replyableNotifyArgs, time);                    
                }
            } catch (Throwable e) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleReplyableNotify ", e);
            }
        }

    }

    /**
     * Email messages are passed unparsed, as the whole list, to every observer in registration
     * order. Nothing is caught here, so an exception from one observer stops the later ones.
     */
    void deliverEmail(List<Message> messageList) {
        for (IMsgDeliverObserver observer : observers) {
            observer.onHandleEmailNotify(messageList);
        }
    }
    void deliverRedbag(List<Message> messageList) {
        for (Message message : messageList) {
            try {
                long time = message.getTime().getTime() + (long)TimeZone.getDefault().getRawOffset();
                Content content = message.getContent();
                LogObvalin.i("RF_Msg_RFMsgDeliver", "handleRedbagNotify content = "+content);
                // Red-bag content is XML text. The buffer is decoded with the platform default
                // charset, and each observer gets the sender URI, that text and the zone-shifted
                // time.
                if (content.getContentType().equals("application/cmredbag+xml")) {
                	String s = new String(content.getContentBuffer());
                    
                    for(IMsgDeliverObserver observer : observers){
                    	observer.onHandleRedbagNotify(content.getFromUri(), s, time);
                    }
                    
                    LogObvalin.e("RF_Msg_RFMsgDeliver", "handleRedbagNotify s = "+s);
                }
            } catch (Throwable e) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleRedbagNotify ", e);
            }
        }
    }

	/**
	 * Despite the "opnotify" service name, the only type handled is the red-bag grab notice, which
	 * goes to the cluster manager keyed by group.
	 */
	void deliverOpNotify(List<Message> messageList) {
		for (Message message : messageList) {
			try {
				long time = message.getTime().getTime()
						+ (long) TimeZone.getDefault().getRawOffset();
				Content content = message.getContent();
				LogObvalin.i("RF_Msg_RFMsgDeliver", "handleRegBagGrabNotify content = "
						+ content);
				if (content.getContentType().equals(
						"notify/RedbagGrabNotify")) {
					RedBagGrabNotify notify = new RedBagGrabNotify();
					notify.parseFrom(content.getContentBuffer());
					// Here the group id is taken from the parsed notice rather than the sender URI
					// and turned into a string before the same "group:" prefix rule: a numeric id
					// of 55 becomes "group:55".
					String groupId = String.valueOf(notify.getGroupId());
					if (groupId.indexOf("group:") == -1) {
						groupId = "group:" + groupId;
					}
					// Passed with the zone-shifted time, like the other per-message handlers in
					// this class.
					RFClusterMgr.getInstance()
							.HWXRedBagReply(groupId, notify, time);

					LogObvalin.e("RF_Msg_RFMsgDeliver",
							"handleRegBagGrabNotify RedBagGrabNotify = " + notify);
				}
			} catch (Throwable e) {
				LogObvalin.e("RF_Msg_RFMsgDeliver", "handleRegBagGrabNotify ", e);
			}
		}
	}
    /**
     * Collects upload-log requests from the batch, keeps at most one per calendar day, and only
     * then asks the settings manager to upload, so several requests for the same day cause one
     * upload.
     */
    void deliverUploadLog(List<Message> messageList){
    	RFSettingManager settingManager = RFSettingManager.getInstance();
        List<UploadLog> list = new ArrayList<UploadLog>();
        Map<String,UploadLog> daysLog = new HashMap<String,UploadLog>();
        for (Message message : messageList) {
            try {
                Content content = message.getContent();
                if (content.getContentType().equals("notify/UploadLog")) {
                    UploadLog uploadLog = new UploadLog();
                    uploadLog.parseFrom(content.getContentBuffer());
					// The client OS is compared lower-cased, so "Android" and "ANDROID" both
					// match; logs for any other OS are dropped. A null OS value throws here and is
					// caught below.
					if (uploadLog.getClientOS().toLowerCase().equals("android")) {
						// 去重
						Date toyDate = new Date(uploadLog.getLogTime());
						SimpleDateFormat sdfDay = new SimpleDateFormat(
								"yyyyMMdd");
						String dateStr = sdfDay.format(toyDate);
						// A later request for the same day replaces the earlier one: two requests
						// both dated 20240101 leave only the second in the map.
						daysLog.put(dateStr, uploadLog);
					}
                }
            } catch (Exception e) {
                LogObvalin.e("RF_Msg_RFMsgDeliver", "handleUploadLogNotify ", e);
            }
        }
        // HashMap iteration order is not arrival order, so the days are uploaded in no set
        // sequence; each distinct day gets exactly one call.
        for (Map.Entry<String, UploadLog> entry : daysLog.entrySet()) {  
        	UploadLog _log = entry.getValue();
        	settingManager.bnUploadLogNotify(_log);
        } 
    }
    /**
     * OA red-bag notices are parsed and handled by the VoWifi manager, one message at a time with
     * its own catch.
     */
    void deliverOaRedbag(List<Message> messageList) {
      for (Message message : messageList) {
        try {
          Content content = message.getContent();
          if (content.getContentType().equals("notify/OaRedBagNotify")) {
            OaRedBagNotify notify = new OaRedBagNotify();
            notify.parseFrom(content.getContentBuffer());
            RFVoWifiMgr.getInstance().handleOaRedbagNotify(notify);
          }
        } catch (Exception e) {
          LogObvalin.e("RF_Msg_RFMsgDeliver", "handleOaRedbagNotify Exception : ", e);
        }
      }
    }
    /**
     * Address-book results are handled per message with their own catch. A finished cloud transfer
     * is parsed and given to the contact manager to start its download.
     */
    void deliverAddressBook(List<Message> messageList){
      for (Message message : messageList) {
        try {
          Content content = message.getContent();
          String contentType = content.getContentType();
          if(contentType.equals("notify/toCloudFinishNotify")){
            ToCloudFinishNotify notify = new ToCloudFinishNotify();
            notify.parseFrom(content.getContentBuffer());
            RFContactMgr.getInstance().bnDownLoadCloudNotify(notify);
          } else if(contentType.equals("notify/OverrideFinishedNotify")){
          } else if(contentType.equals("notify/MergeFinishedNotify")){
          }
        } catch (Exception e) {
          LogObvalin.e("RF_Msg_RFMsgDeliver", "handleAddressNotify Exception : ", e);
        }
      }
    }
}
