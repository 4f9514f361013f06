/*
 * Runs the chat screen for one session on top of RFBaseChatActivity's shared fields, such as
 * currentSession, messageList, sessionMgr and chatAdapter. A new intent clears the old chat's
 * input and state, then processExtraData opens the session the intent names, registers it with
 * sessionMgr and refreshes the whole screen. Send requests go to sessionMgr, whose EBSession and
 * EBCluster events come back through the onEventMainThread handlers to reload or reposition the
 * list. pendingFlag and searchMsgDbid carry a jump to an unread or searched message across
 * asynchronous loads until the target shows up in the list.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.session.MultimediaItem;
import com.obvalin.rongfly.ui.session.MultimediaType;
import com.obvalin.rongfly.ui.session.dialog.RecallMessageFailDialog;
import com.obvalin.rongfly.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

public class RFChatMainActivity extends RFBaseChatActivity {

    /**
     * Title taken from the Chat_Activity_Custom_Name extra; only non-group sessions use it.
     */
    private String customTitle = "";
    /**
     * Database id of the message picked in search history; it is 0 when no search jump is pending.
     */
    long searchMsgDbid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogObvalin.d(TAG, "RFChatMainActivity onCreate");
		// The base class is expected to set currentSession; if it is still null, no title is
		// bound.
		if (currentSession == null) {
			return;
		}
		bindListeners();
	}
	/**
	 * Sets the title bar. A group with a known group item shows its member count, for example name
	 * plus "(5)" for five members, or "(0)" when the group info or its member list is missing. A
	 * group without an item uses its inbox entry's display name, if there is one. Other sessions
	 * show the custom title extra when it is non-empty and the session name otherwise.
	 */
	private void bindListeners() {
        RFAssert.rfAssert(currentSession != null);
        if (currentSession instanceof RFSessionCluster) {
            RFSessionCluster cluster = (RFSessionCluster) currentSession;
            RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(cluster.getUri());
            if (groupItem != null) {
                RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(
                        groupItem.getGroupURI());
                int num = 0;
                if (groupInfo != null && groupInfo.getMemberList() != null) {
                    num = groupInfo.getMemberList().size();
                }
                showWindowMiddleTitleWithCount(currentSession.getDisplayName(), "(" + num + ")");
            } else {
                RFInbox unreadInbox = inboxMgr.findInbox(cluster);
                if (unreadInbox != null)
                    showWindowMiddleTitle(unreadInbox.getDisplayName());
            }
        } else {
            customTitle = getIntent().getStringExtra("Chat_Activity_Custom_Name");
            if (TextUtils.isEmpty(customTitle) || customTitle == null) {
                showWindowMiddleTitle(currentSession.getDisplayName());
            }else{
                showWindowMiddleTitle(customTitle);
            }
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogObvalin.i(TAG, "RFBaseChatActivity onNewIntent");
		// The recording fragment is removed so that the new chat starts without it.
		if (bVideoRecording) {
			removeRecordeVideoFragment();
		}
		// The draft and session state are cleared while currentSession still refers to the old
		// chat, before processExtraData replaces it.
		clearInputState();
		clearSessionState();
		initialized = true;
		// Must come before processExtraData, which reads most extras through getIntent() rather
		// than its parameter.
		setIntent(intent);
		processExtraData(getIntent());
		RFInboxMgr.getInstance().isChangTab = true;
		loadGroupInfo();
	}

	/** Before another chat is shown in this screen: its draft is kept, the input and panels emptied. */
	private void clearInputState() {
		// Saved before the text box is emptied; otherwise the draft would be lost.
		saveDraft();
		inputEditText.setText("");
		hideAllPanels();
	}

	/** Before another chat is shown: the old chat's selection, pending jump and older pages are let go. */
	private void clearSessionState() {
		pendingFlag = false;
		searchMsgDbid = 0;
		sessionMgr.clearSelectedMsgList();
		// Runs on the outgoing session, because currentSession still points to it here.
		currentSession.subMsgList();
	}

	/**
	 * The entry type selects how the session is found. Entry 1 opens it by session type (10
	 * contact from uriInfo, 11 group from groupUri, 12 device). Entry 2 reuses the session already
	 * registered in sessionMgr and records the searched message. Entry 3 builds a contact uri, and
	 * any other entry opens by session type and may offer card sending. Only entry 1 and the
	 * default path rebuild the multimedia panel through initViews.
	 */
	private void processExtraData(Intent intent) {
        sessionType = getIntent().getIntExtra("session_current_type",0);
        entryType = getIntent().getIntExtra("session_chat_entry",0);
        LogObvalin.i(TAG,"processExtraData mCurrentSessionTye = " +sessionType +"  mCurrentEntryTye = " +entryType);
        if(entryType == 1){

            // Read from the parameter, which onNewIntent has already made the activity intent, so
            // it is the same intent getIntent() returns.
            RFUriInfo uriInfo = (RFUriInfo) intent.getSerializableExtra("uriInfo");
            String groupUri =  intent.getStringExtra("groupUri");
            if (sessionType == 10) {
                currentSession = sessionMgr.openSessionContact(uriInfo);
                RFAssert.rfAssert(currentSession != null);

            } else if (sessionType == 11) {
                currentSession = sessionMgr.openSessiononCluster(groupUri);
                RFAssert.rfAssert(currentSession != null);

            } else if (sessionType == 12) {
                currentSession = sessionMgr.openSessionDevice();
                RFAssert.rfAssert(currentSession != null);
            }
            initViews();
        }else if(entryType == 2)
        {
            RFBaseMessage msg = (RFBaseMessage) intent.getSerializableExtra("SearchMsg");
            currentSession = sessionMgr.getUISession();
            if(msg != null){
                // Marks the jump as pending; updateAudioStatus and the LoadMessage handler look
                // for searchMsgDbid afterwards.
                pendingFlag = true;
                searchMsgDbid = msg.dbid;
            }
        }else if(entryType == 3)
        {
            int userid = getIntent().getIntExtra("userid",0);
            String phoneNum = getIntent().getStringExtra("phoneNum");
            RFUriInfo uriInfo = new RFUriInfo();
            uriInfo.setUid(userid);
            uriInfo.setTel(phoneNum);
            // The user id defaults to 0 when the userid extra is absent.
            currentSession = sessionMgr.openSessionContact(uriInfo);
        }
        else {
            if (sessionType == 10) {
                RFUriInfo uriInfo = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
                currentSession = sessionMgr.openSessionContact(uriInfo);

            } else if (sessionType == 11) {
                String groupUri = getIntent().getStringExtra("groupUri");
                currentSession = sessionMgr.openSessiononCluster(groupUri);

            } else if (sessionType == 12) {
                currentSession = sessionMgr.openSessionDevice();
            }

            // The two card extras are checked separately, so a contact card and a public platform
            // card can each raise a send dialog.
            RFContactInfo info = (RFContactInfo) getIntent().getSerializableExtra("CardInfo");
            if (info != null) {
                showSendCardDialog(info);
            }
            RFPublicPlatformInfo pInfo = (RFPublicPlatformInfo) getIntent().getSerializableExtra("PublicInfo");
            if (pInfo != null) {
                showSendCardDialog(pInfo);
            }
            initViews();
        }

        // Every entry path ends with the same steps. The session is registered with sessionMgr and
        // handed to the view builder before its messages load. Then the title, unread state,
        // icons, list, input mode, notifications, scroll position and draft are refreshed in that
        // order.
        RFAssert.rfAssert(currentSession != null);
        // 将当前session存储到SessionMgr中
        sessionMgr.setUISession(currentSession);
        chatViewBuilder.changeSession(currentSession);
        sessionMgr.loadSessionMsg(currentSession);
        bindListeners();
        updateTitleBar();
        markMessagesDisplayed(true);
        updateUnreadHint();
        inboxMgr.updateUnreadCount(currentSession);
        updateNotifyIcon();
        updateVoiceIcon();
        reloadMessages();
        updateInputMode();
        NotificationUtils.cancelAllNotification(mContext);
        scrollToBottomIfNeeded();
        restoreDraft();
        logChatEntry();
        updateAudioStatus();
    }

    /**
     * Acts only for a search entry (type 2) and looks for the searched dbid in the loaded
     * messageList. When it is found, the list scrolls there and entryType drops to 0, so later
     * loads count as normal paging. When it is missing, sessionMgr is asked to load from the dbid
     * minus three (for example, 120 becomes 117), and the LoadMessage event that follows reloads
     * the list.
     */
    private void updateAudioStatus() {
        if(entryType == 2)
        {
            int index = -1;
            for(RFBaseMessage msg:messageList)
            {
                if(msg.dbid == searchMsgDbid)
                {
                   index = messageList.indexOf(msg);
                    break;
                }
            }
            if(index != -1)
            {
                LogObvalin.d(TAG,"搜索聊天记录 消息位置 index = " +index);
                onScrollAt(messageListView,index);
                entryType = 0;
                pendingFlag = false;
            }else{
                sessionMgr.loadSearchSessionMsg(currentSession,searchMsgDbid-3);
            }


        }
    }

    @Override
	public void sendTextMessage(final RFSessionBase session, String rawMessage, boolean noCipher, List<ExtensionAtItem> atItems) {
        sessionMgr.sendTextMsg(currentSession,rawMessage,noCipher,atItems);
	}

    @Override
    public void sendAttachments(final RFSessionBase session, final List<Attachment> attachments) {
        sessionMgr.sendImageMsg(currentSession,attachments);
    }

    @Override
    public void sendAttachment(RFSessionBase session, Attachment attachment) {
        sessionMgr.sendAudioMsg(session,attachment);
    }

    @Override
    public void sendVideo(RFSessionBase session, Attachment attachment) {
        sessionMgr.sendVideoMsg(session,attachment);
    }
    @Override
    public void sendImage(RFSessionBase session, Attachment attachment) {
        sessionMgr.sendLocalVideoMsg(session,attachment);
    }
    @Override
    public void sendLocation(RFSessionBase session, LocationBean locationBean) {
        sessionMgr.sendAddressMsg(session,locationBean);
    }

    @Override
    public void sendFiles(RFSessionBase mSession, List<Attachment> list) {
        // All files go to currentSession in one call.
        sessionMgr.sendFileMsg(currentSession,list);
    }

	/**
	 * Rebuilds the multimedia panel and hides the more bar. createMultimediaItems reads
	 * sessionType and isVoWifi, so both must already be set.
	 */
	public void initViews() {
        multimediaItems.clear();
        multimediaItems=createMultimediaItems();
        multimediaViewPager.updateMultimediaList(multimediaItems);
        chatViewBuilder.setMoreCbShowFlag(false);
        setMoreBarVisible(false);
    }

    /**
     * Only session types 10 and 11 fill items; any other type gives an empty list.
     */
    @Override
    public List<MultimediaItem> createMultimediaItems() {
        int[] items =new int[0];
        if(sessionType == 10){
            // With VoWifi, a contact chat offers only image, video and address. Otherwise audio
            // chat and file are added, giving codes 0, 1, 2, 8 and 11.
            if (isVoWifi) {
                items =new int[] {
                        MultimediaType.Image.value(),
                        MultimediaType.Video.value(),
                        MultimediaType.Address.value()
                };
            } else {
                items =new int[] {
                        MultimediaType.Image.value(),
                        MultimediaType.Video.value(),
                        MultimediaType.AudioChat.value(),
                        MultimediaType.Address.value(),
                        MultimediaType.File.value()
                };

            }
        }else if(sessionType == 11){
            items =new int[] {
                    MultimediaType.Image.value(),
                    MultimediaType.Video.value(),
                    MultimediaType.Address.value()
            };

        }

        List<MultimediaItem> items1 = new ArrayList<>();
        // Each code becomes one MultimediaItem, in the same order and carrying the VoWifi flag.
        for (int i = 0; i < items.length; i++) {
            items1.add(new MultimediaItem(items[i], isVoWifi));
        }
        return items1;
    }
    
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onEventMainThread(EBSession event) {
		String msgInfo = "RFChatMainActivity" + " onEventMainThread 收到了消息：" + event.getEvent();

		LogObvalin.d(TAG, msgInfo);
        
		switch (event.getEvent()) {
        case ResendMessage:
            // The message is cast to RFFileMessage, and messageList is passed along so the list
            // the adapter shows is updated before the adapter is notified.
            RFFileMessage msg = (RFFileMessage) event.getMsg();
            RFSessionMgr.getInstance().resendMessage(currentSession, messageList, msg);
            LogObvalin.i("RFSessionMgr", "mMsgList = " +messageList.size());
            chatAdapter.notifyDataSetChanged();
            break;
		// The list follows the newly sent message to the bottom.
		case SendMessage:
			messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			reloadMessages();
			break;
		case SendMessageResponse:
			RFSessionBase session = event.getSession();
			// Responses for other chats are ignored; for this chat, a failed large image also
			// shows a toast.
			if (session != null&& currentSession == session) {
				loadMessages();
				chatAdapter.notifyDataSetChanged();
				if (event.isbSendBigImgFailed())
					ToastUtil.showToast(this,R.string.rf_str_session_chat_send_big_image_hint);
			}
			break;
		case ReceivedMessage:
				session = event.getSession();
                if (session != null && currentSession == session) {
                        onListScrolled();
                		reloadMessages();
                }	
			break;
		case LoadMessage:
            // During a search entry, the list is reloaded as it is and the pull refresh stops;
            // pulling is switched off once the session reports no more history.
            if(entryType ==2)
            {
                reloadMessages();
                messageListView.stopRefresh();
                if(!currentSession.isRefresh()){
                    messageListView.setPullRefreshEnable(false);
                }
                new Handler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }
                );
            }else {
                // A pending unread jump calls onHintClick again with the event's message id.
                // Posting it lets the reload reach the list first.
                if (pendingFlag) {
                    final Long msgId = event.getMsgId();
                    reloadMessages();
                    new Handler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    onHintClick(0,msgId);
                                }
                            }
                    );
                } else {
                    // Normal paging keeps the row in view steady. New rows are the session's list
                    // size minus the shown list size, for example 35 - 20 = 15. The first visible
                    // row and its top, say position 3 at -12 px, are read before the reload.
                    // Afterwards the list is set to row 18 at -12 px, so older messages appear
                    // above without a jump.
                    messageListView.getmHeaderView().setVisibility(View.GONE);
                    int preMsgCount = messageList.size();
                    int currentMsgCount = currentSession.getMsgList().size();
                    int size = currentMsgCount - preMsgCount;
                    int currentFirstVisiblePosition = messageListView.getFirstVisiblePosition();
                    // A header row in first place is skipped, so with one header, position 0
                    // becomes 1.
                    if (currentFirstVisiblePosition < messageListView.getHeaderViewsCount()) {
                        currentFirstVisiblePosition = messageListView.getHeaderViewsCount();
                    }
                    // getChildAt counts from the first visible child, hence the subtraction; a
                    // null view gives an offset of 0.
                    View currentFirstItemView = messageListView
                            .getChildAt(currentFirstVisiblePosition - messageListView.getFirstVisiblePosition());
                    int top = currentFirstItemView == null ? 0 : currentFirstItemView.getTop();
                    reloadMessages();
                    int index = currentFirstVisiblePosition + size;
                    int padding = top;
                    // 定位到加载完消息后的确切位置
                    messageListView.setSelectionFromTop(index, padding);
                    messageListView.stopRefresh();
                    if(!currentSession.isRefresh()){
                        messageListView.setPullRefreshEnable(false);
                    }
                }
            }
			break;
		case ClearMessageList:
			reloadMessages();
			break;
		case LoadMultimediaMsg:
			// Loading media does not pull the list to the bottom.
			messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
            chatAdapter.notifyDataSetChanged();
			break;
		case RecallMesssageSucess:
			// The loading dialog from the recall request is closed in both outcomes.
			dismissBaseLoadingDialog();
			reloadMessages();
			break;
		case RecallMesssageFailed:
			dismissBaseLoadingDialog();
			// On failure a dialog is shown whose OK button does nothing beyond closing it.
			final RecallMessageFailDialog.RecallMessageFailDialogBuilder builder = new RecallMessageFailDialog.RecallMessageFailDialogBuilder(this);
			builder.setTitle("消息撤回失败");
            builder.setPositiveButton(R.string.rf_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case Dialog.BUTTON_POSITIVE:
                            break;
                    }
                }
            });
            builder.create().show();
			break;
		case ReceivedClusterChange:
			reloadMessages();
			break;
            case ReceivedNotifyMsg:
            reloadMessages();
			break;
            case DeleteMessage:
            reloadMessages();
			break;
            case SelectImage:
            // Images picked elsewhere are sent to the chat on screen.
            List<Attachment> list =  event.getSelectedImageMsgList();
            sendAttachments(currentSession, list);
			break;
		case UpdateSpeakerMode:
			updateVoiceIcon();
			break;
		case PauseDownLoad:
			// Cast to RFFileMessage; only the visible row of that message is refreshed.
			final RFFileMessage msg1 = (RFFileMessage) event.getMsg();
			LogObvalin.e(TAG, "position:"+ msg1.position);
			updateVisibleItem(msg1);
			break;
        case ReceivedDispositionStatus:
            final RFBaseMessage msg2 = event.getMsg();
            updateVisibleItem(msg2);
        	break;
        case UpdateGroupMemberNickNameShow:
        	chatAdapter.notifyDataSetChanged();
        	break;
		}
	}

    /**
     * Handles group events; the screen finishes when the group being quit is the one shown,
     * matched by group URI.
     */
    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
            case QuitGroupSuccess:
				// Session type 11 is the group chat opened through openSessiononCluster, so
				// currentSession is cast to RFSessionCluster.
				if(sessionType == 11){
					String groupUri = event.getGroupUri();
					RFSessionCluster cluster = (RFSessionCluster) currentSession;
					if (!TextUtils.isEmpty(groupUri)) {
						if (groupUri.equals(cluster.getGroupURI())) {
							finish();
						}
					}
				}
				break;
			case UpdateGroupNameSuccess:
				reloadMessages();
				// The title is reset to the name alone, without a member count.
				showWindowMiddleTitle(currentSession.getDisplayName());
				break;
            case GetGroupMemberListSuccess:
                // Recomputes the member count in the same way as bindListeners, but leaves the
                // title unchanged when no group item is known.
                if (currentSession instanceof RFSessionCluster) {
                    RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(currentSession.getUri());
                    if (groupItem != null) {
                        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupItem.getGroupURI());
                        int num = 0;
                        if (groupInfo != null && groupInfo.getMemberList() != null) {
                            num = groupInfo.getMemberList().size();
                        }
                        showWindowMiddleTitleWithCount(currentSession.getDisplayName(), "(" + num + ")");
                    }
                }
                break;
            case setGroupMembersMessageReceiveStateSuccess:
                updateNotifyIcon();
                break;
            default:
                break;
            }
    }

    /**
     * 更新include到item界面的进度条以及次数
     * 
     * @param msg
     */
    private void updateVisibleItem(final RFBaseMessage msg) {
        // Refreshes a row only when the message's index lies within the visible positions; a
        // message not in messageList gives -1 and is skipped. updateItem gets the index plus the
        // header count, so index 7 with one header becomes 8.
        int itemIndex = messageList.indexOf(msg);
        int visiblePosition = messageListView.getFirstVisiblePosition();
        int endPostion = messageListView.getLastVisiblePosition();
        LogObvalin.d(TAG, "visiblePosition:"+visiblePosition);
        LogObvalin.d(TAG, "endPostion:"+endPostion);
        LogObvalin.d(TAG, "itemindex:"+itemIndex);
        if (itemIndex >= visiblePosition && itemIndex <= endPostion) {
            messageListView.getChildAt(itemIndex
                    - visiblePosition);
            if (chatViewBuilder != null)
                chatViewBuilder.updateItem(itemIndex + messageListView.getHeaderViewsCount(), msg);
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// subMsgList runs on the session, as it does when switching chats, before the base class's
		// teardown.
		if (currentSession != null) {
			currentSession.subMsgList();
		}
        super.onDestroy();
	}

	@Override
	public void finishWrapper() {
		finish();
	}

	@Override
	public void customFinish() {
	}

	@Override
	public void onHintClick(int msgCount , Long msgId) {
		// When the session already holds the unread message, the list scrolls to it. Otherwise
		// pendingFlag is set and unread messages are loaded, and the next LoadMessage event calls
		// this method again until the index is found.
		int index = currentSession.getUnreadMsgIndex(msgId);
        LogObvalin.i(TAG, "unreadMsgIndex = " + index);
		if (index != -1) {
            onScrollAt(messageListView, index);
            pendingFlag = false;
		} else {
            pendingFlag = true;
            sessionMgr.loadSessionUnreadMsg(currentSession,msgId);
		}
	}
}
