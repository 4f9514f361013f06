/*
 * Lists recent contact and group-chat conversations as forward targets, works out what is being
 * forwarded from the launching intent, and sends it to the conversation the user picks. onCreate
 * builds allList from the inbox, then reads the intent, then wires up the views. The intent is
 * either an in-app forward carrying a message or JSON, or an ACTION_SEND share of an image, video,
 * plain text or HTML. Images go through RFImageService, whose broadcast fills attachments, and
 * shared videos are compressed on a background task that later sets videoAttachment. A target
 * arrives from a list tap, the search screen result or an EBCluster event, and forwardToTarget
 * opens that session and sends according to the message type.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.contact.activity.RFNewSearchActivity;
import com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity;
import com.obvalin.rongfly.ui.session.adapter.LatelyInboxAdapter;
import com.obvalin.rongfly.ui.session.view.CustomListView;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.obvalin.rongfly.ui.uibase.dialog.LinkDialog;
import com.obvalin.rongfly.ui.uibase.dialog.LinkDialog.LinkDialogBuilder;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.videocompress.utils.SiliCompressor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 转发选择列表界面
 *
 */
public class RFForwardChatActivity extends BaseActivity {
	protected static final String TAG = "RF_Session_" + RFForwardChatActivity.class.getSimpleName();
	/**
	 * 列表
	 */
	CustomListView listView;
	LinkDialog linkDialog;
	ConfirmDialog confirmDialog;
	/**
	 * One entry per contact or cluster inbox, built once in initInboxList, shown by the adapter
	 * and handed to the search screen.
	 */
	List<RFMultSelectInfo> allList = new ArrayList<RFMultSelectInfo>();
	/**
	 * Filled by the EBCluster selection event or the search result; the dialogs' send buttons
	 * forward only to its first entry.
	 */
	List<RFMultSelectInfo> selectedList = new ArrayList<RFMultSelectInfo>();
	/**
	 * Replaced by the receiver whenever the image broadcast arrives, and stays null until then;
	 * read by the Image and File send branches.
	 */
	ArrayList<Attachment> attachments;

	/**
	 * 搜索EditText
	 */
	private EditText searchEditText;

	// 1: single selection, 2: multiple selection
	int selectMode = 1;

	private LatelyInboxAdapter adapter;
	private RFInboxMgr inboxMgr;
	private RelativeLayout createChatLayout;
	private TextView moreTextView;
	private View editPanel;

	/**
	 * The message being forwarded; its msgtype picks the send branch in forwardToTarget and the
	 * dialog in sendToSelected.
	 */
	private RFBaseMessage forwardMessage;
	/**
	 * True for in-app forwards of a serialized message (the extra defaults to true); the
	 * ACTION_SEND path never sets it, so it stays false there.
	 */
	private boolean isForwardMessage;
	/**
	 * Passed through to sendForwardMsg; the value 3 together with isReceived enables
	 * reportForwardStatistics.
	 */
	private int forwardFrom;
	private boolean isReceived;
	/**
	 * On the non-message path, 1 leads to the confirm dialog and 7, 15 or 16 to the link dialog;
	 * share handlers set 1 for image, video and text and 7 for HTML.
	 */
	private int messageType;
	/**
	 * Shared plain text; the Text branch of forwardToTarget reads it as this.text because that
	 * method's parameter has the same name.
	 */
	private String text;
	/**
	 * Set only when the compression task finishes, and its file is deleted in onBackPressed.
	 */
	private Attachment videoAttachment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_forward_select_chat_layout);
		showWindowMiddleTitle(getString(R.string.rf_str_common_forward_title));
		// initInboxList must run first: it registers the image receiver before handleIntent can
		// start RFImageService, and it fills allList before initViews hands the list to the
		// adapter.
		initInboxList();
		handleIntent();
		initViews();
	}

	private void initInboxList(){
		// Receives the image list that RFImageService broadcasts; unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter("com.obvalin.rongfly.image.action");
		registerReceiver(receiver, intentFilter);

		// Lets onEventMainThread receive EBCluster events.
		enableEventBus();

		inboxMgr = RFInboxMgr.getInstance();
		// Only Contact and Cluster sessions become entries; inboxes of any other session type are
		// skipped.
		for(RFInbox inbox: inboxMgr.getInboxList()){
			if(inbox.getSessionType().equals(RFSessionType.Contact)){
				RFMultSelectInfo multSeleInfo = new RFMultSelectInfo();
				RFUriInfo uriInfo = new RFUriInfo();
				uriInfo.setUid(inbox.getUserid());
				uriInfo.setTel(String.valueOf(inbox.getMobilenum()));
				multSeleInfo.setUri(RFUriInfo.parseUri(uriInfo));
				// Type 0 marks a contact and 1 a cluster; forwardToTarget and
				// reportForwardStatistics branch on this value.
				multSeleInfo.setType(0);
				multSeleInfo.setDisplayName(inbox.getSession().getDisplayName());
				// For HWX the user is looked up by phone number, an empty display name is filled
				// from the user's name, and a pinyin unit is built from that name for searching.
				if(RFConfig.sdkType == RFSdkType.HWX){
					UserInfo bean = RFContactMgr.getInstance().getUserInfo(uriInfo.getTel());
					if (null != bean) {
						multSeleInfo.setPortraitPath(bean.portrait);
						if(TextUtils.isEmpty(multSeleInfo.getDisplayName())){
							multSeleInfo.setDisplayName(bean.name==null?"":bean.name);
						}
						if(!TextUtils.isEmpty(multSeleInfo.getDisplayName())){
							PinyinSearchUnit unit = new PinyinSearchUnit(multSeleInfo.getDisplayName());
							multSeleInfo.setNamePinyinSearchUnit(unit);
							multSeleInfo.setSearchByType(Searchable.SearchByType.SearchByNull);
							multSeleInfo.setMatchKeywords(new StringBuffer());
							// Together with the two setters below this resets the search match
							// state: no keywords, start -1 and length 0 mean nothing is matched
							// yet.
							multSeleInfo.getMatchKeywords().delete(0, multSeleInfo.getMatchKeywords().length());
							multSeleInfo.setMatchStartIndex(-1);
							multSeleInfo.setMatchLength(0);
							PinyinUtil.parse(multSeleInfo.getNamePinyinSearchUnit());
						}

					}
				}else{
					// Otherwise the buddy record supplies its name pinyin unit, falling back to
					// the nickname unit when the name has none.
					RFContactInfo contactInfo = RFContactMgr.getInstance().getBuddyInfo(uriInfo);
					if (null != contactInfo) {
						PinyinSearchUnit pinyinSearchUnit = contactInfo.getNamePinyinSearchUnit();
						if(null == pinyinSearchUnit){
							pinyinSearchUnit = contactInfo.getNickNamePinyinSearchUnit();
						}
						multSeleInfo.setNamePinyinSearchUnit(pinyinSearchUnit);
						multSeleInfo.setSearchByType(Searchable.SearchByType.SearchByNull);
						multSeleInfo.setMatchKeywords(new StringBuffer());
						multSeleInfo.getMatchKeywords().delete(0, multSeleInfo.getMatchKeywords().length());
						multSeleInfo.setMatchStartIndex(-1);
						multSeleInfo.setMatchLength(0);
						PinyinUtil.parse(multSeleInfo.getNamePinyinSearchUnit());
					}
				}
				// Added even when the lookup returns null, in which case the entry has no pinyin
				// unit.
				allList.add(multSeleInfo);

			}else if(inbox.getSessionType().equals(RFSessionType.Cluster)){
					RFMultSelectInfo multSeleInfo = new RFMultSelectInfo();
					multSeleInfo.setUri(inbox.getUri());
					multSeleInfo.setType(1);
					multSeleInfo.setDisplayName(inbox.getSession().getDisplayName());
					// The group record supplies the pinyin unit and, for HWX, a display name when
					// the inbox has none.
					RFGroupListBean group = RFClusterMgr.getInstance().getGroupItem(inbox.getUri());
					if(null != group){
						if(RFConfig.sdkType == RFSdkType.HWX && TextUtils.isEmpty(multSeleInfo.getDisplayName())){
							multSeleInfo.setDisplayName(group.getGroupName()==null?"":group.getGroupName());
						}
						multSeleInfo.setNamePinyinSearchUnit(group.getNamePinyinSearchUnit());
						multSeleInfo.setSearchByType(Searchable.SearchByType.SearchByNull);
						multSeleInfo.setMatchKeywords(new StringBuffer());
						multSeleInfo.getMatchKeywords().delete(0, multSeleInfo.getMatchKeywords().length());
						multSeleInfo.setMatchStartIndex(-1);
						multSeleInfo.setMatchLength(0);
						PinyinUtil.parse(multSeleInfo.getNamePinyinSearchUnit());
					}
					allList.add(multSeleInfo);
			}
		}
	}

	private void handleIntent(){
		Intent intent = getIntent();

		// Every intent whose action is empty or not ACTION_SEND is treated as an in-app forward.
		if(TextUtils.isEmpty(intent.getAction()) || !intent.getAction().equals(Intent.ACTION_SEND)){
			isForwardMessage = intent.getBooleanExtra("ForwardIsMessage", true);
			forwardFrom = intent.getIntExtra("ForwardMessageFrom", 0);
			isReceived = intent.getBooleanExtra("ForwardMessageIsReceived", false);
			if(isForwardMessage){
				// With isForwardMessage true the whole message arrives serialized, and none of the
				// JSON handling below applies.
				forwardMessage = (RFBaseMessage) getIntent().getSerializableExtra("ForwardMessage");
			}else{
				messageType = intent.getIntExtra("ForwardMessageType", 0);
				LogObvalin.e(TAG, "转发消息类型 messageType = "+messageType);
				String messageJson = intent.getStringExtra("ForwardMessageContent");

				Gson gson = new Gson();
				// 1 is an image given as JSON, while 7, 15 and 16 are link-like messages; any
				// other type leaves forwardMessage unset.
				switch (messageType) {
					case 1:
						LogObvalin.e(TAG, "image "+messageJson);
						RFImageMessage image = gson.fromJson(messageJson, RFImageMessage.class);
						LogObvalin.e(TAG, image.toString());
				 		// A missing image file shows a toast and finishes the activity.
				 		boolean isExists = FileUtil.isExists(image.imgpath);
						if(!isExists){
							LogObvalin.e(TAG, "转发图片不存在 imgpath = "+image.imgpath);
							ToastUtil.showToast(RFForwardChatActivity.this, "该图片不存在");
							RFForwardChatActivity.this.finish();
						}
						LogObvalin.e(TAG, "转发 image  ="+image);

						ArrayList<String> arrayList = new ArrayList<String>();
						arrayList.add(image.imgpath);
						// The image path is handed to RFImageService, which reports back through
						// the broadcast that fills attachments for the Image send branch.
						Intent ir = new Intent(RFForwardChatActivity.this, RFImageService.class);
						ir.putExtra("Extra_Select_Image_Uri_List", arrayList);
						ir.putExtra("Extra_Select_Image_Account_Phone", RFAccountMgr.getInstance().getLastAccountMobilenum());
						startService(ir);
						forwardMessage = image;
						forwardMessage.msgtype = RFMessageType.Image;
						break;
					case 7:
					case 15:
					case 16:
						LogObvalin.i(TAG, "转发的消息：" + messageJson);
						RFLinkMessage linkMessage = gson.fromJson(messageJson, RFLinkMessage.class);
						// Forwarded links get a fixed placeholder as their content text.
						linkMessage.content = "[\u94FE\u63A5]";
						if(TextUtils.isEmpty(linkMessage.title)){
							linkMessage.title = "";
						}
						// For any cardType other than 2, author gets a fixed default label when
						// media_uuid is empty (media_uuid then becomes "") or when author is
						// empty.
						if(linkMessage.cardType != 2){
							if(TextUtils.isEmpty(linkMessage.media_uuid)){
								linkMessage.media_uuid = "";
								linkMessage.author = "\u6765\u81EA\u7F51\u9875";
							}else{
								if(TextUtils.isEmpty(linkMessage.author)){
									linkMessage.author = "\u6765\u81EA\u7F51\u9875";
								}
							}
						}
						LogObvalin.i(TAG, "转发的消息：" + linkMessage);
						forwardMessage = linkMessage;
						forwardMessage.msgtype = RFMessageType.Link;
						break;
					default:
						break;
				}
			}
		}else{
			String type = intent.getType();
			if (type.startsWith("image")) {
				handleImageIntent(intent);
			} else if(type.startsWith("video")){
				Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				// 获取视频的路径
				String videoPath = getFilePathFromUri(uri);
				// A share that points inside this app's own data directory is refused and the
				// activity closes.
				if(isInAppDataDir(videoPath)){
					RFForwardChatActivity.this.finish();
					return;
				}
				File srouceFile = new File(videoPath);
				// Files over 1024*1024*100 = 104,857,600 bytes are refused with a toast, returning
				// before compression starts.
				if(srouceFile.exists() && srouceFile.length() > 1024 *1024 * 100){
					ToastUtil.showToast(RFForwardChatActivity.this, "不能发送超过100M的文件");
					return;
				}

				File file = StorageUtils.getRFSaveFileByPhone(this, "videos"
						, "/PrinofenX/PrinofenX/videos/"
						, RFAccountMgr.getInstance().getLastAccountMobilenum()+"");
				// Compression runs asynchronously, so videoAttachment stays null until the task's
				// onPostExecute.
				new VideoCompressTask(RFForwardChatActivity.this, videoPath, file.getAbsolutePath()).execute();
				// messageType 1 makes sendToSelected show the plain confirm dialog.
				messageType = 1;
				forwardMessage = new RFVideoMessage();
				forwardMessage.msgtype = RFMessageType.Video;
			}else if(type.equals("text/plain")){
				text = intent.getStringExtra(Intent.EXTRA_TEXT);
				messageType = 1;
				forwardMessage = new RFTextMessage();
				forwardMessage.msgtype = RFMessageType.Text;
				LogObvalin.e(TAG, "Text : "+ text);
			}else if(type.equals("text/html")){
				handleHtmlIntent(intent);
			}
		}
	}

	private void initViews(){
		searchEditText =  (EditText) findViewById(R.id.et_search_contact);
		// The search field is hidden, but a click on it opens RFNewSearchActivity through
		// onNoDoubleClick.
		searchEditText.setOnClickListener(this);
		searchEditText.setVisibility(View.GONE);
		// 获取焦点
		editPanel = findViewById(R.id.layout_editpanel);
		editPanel.setOnClickListener(this);
		editPanel.requestFocus();
		editPanel.setFocusable(true);
		editPanel.setFocusableInTouchMode(true);

		// The title's right button switches between single and multiple selection, as handled in
		// onNoDoubleClick.
		mTitleRightTextView.setOnClickListener(this);

		//创建群聊
		createChatLayout = (RelativeLayout) findViewById(R.id.layout_chat_create_new_chat);
		createChatLayout.setOnClickListener(this);

		moreTextView =  (TextView) findViewById(R.id.tv_chat_forward_more);
		moreTextView.setText(getString(R.string.rf_str_session_chat_create_new_chat));

		listView = (CustomListView) findViewById(R.id.listview_chat_lately_inbox_list);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new LatelyInboxAdapter(this, allList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap forwards straight to the tapped entry with no confirm dialog, whatever
				// selectMode is.
				RFMultSelectInfo info = (RFMultSelectInfo) parent.getItemAtPosition(position);
				RFForwardChatActivity.this.forwardToTarget(info, null);
			}
		});
	}

	/**
	 * Writes a statistics record only for received messages forwarded from source 3. A label is
	 * chosen from messageType (for example 15 gives "单图文"), and the record code depends on whether
	 * the target is a contact or a cluster.
	 */
	private void reportForwardStatistics(RFMultSelectInfo info){
		if(forwardFrom == 3
				&& isReceived){
			String msgType = "";
			switch (messageType) {
				case 1:
					msgType = "文本";
					break;
				case 2:
					msgType = "图片";
					break;
				case 3:
					msgType = "音频";
					break;
				case 15:
					msgType = "单图文";
					break;
				case 16:
					msgType = "多图文";
					break;
				default:
					break;
			}
			if(info.getType() == 0){
				//转发消息给联系人
				RFStatisticsManager.writePublicActionToFile("00033"
						, RFPublicPlatformMgr.getStrForStatistics(forwardMessage.pubUri, msgType));
			}else{
				//转发消息给群聊
				RFStatisticsManager.writePublicActionToFile("00034"
						, RFPublicPlatformMgr.getStrForStatistics(forwardMessage.pubUri, msgType));
			}
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_chat_create_new_chat) {
			Intent intent = new Intent();
			intent.setClass(RFForwardChatActivity.this, RFSeleFriendActivity.class);
			intent.putExtra("isCreate", 2);
			startActivity(intent);
		} else if (id == R.id.tv_base_titlebar_right_title) {
			if(selectMode == 1){
				selectMode = 2;
				moreTextView.setText(getString(R.string.rf_str_session_chat_select_more_user));
				selectedList.clear();
				mTitleRightTextView.setText(getString(R.string.rf_str_session_chat_froward_single_selection));
				adapter.setIsMultipleSelect(true);
			}else if(selectMode == 2){
				if(!(selectedList == null || selectedList.size() <= 0)){
					sendToSelected();
				}else{
					selectMode = 1;
					mTitleRightTextView.setText(getString(R.string.rf_str_session_chat_froward_multiple_selection));
					moreTextView.setText(getString(R.string.rf_str_session_chat_create_new_chat));
					adapter.setIsMultipleSelect(false);
				}
			}
		} else if (id == R.id.et_search_contact ) {
			Intent intent = new Intent(this, RFNewSearchActivity.class);
			// allList is an ArrayList, so the cast to Serializable holds; request code 100 is
			// matched in onActivityResult.
			intent.putExtra("forward_chat_list", (Serializable)allList);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results for request 100 that carry data are used; the picked entry is appended to
		// selectedList, which is then sent.
		if (requestCode ==100 && intent != null ) {
			RFMultSelectInfo info = (RFMultSelectInfo) intent.getSerializableExtra("forward_info");
			if (info != null) {
				selectedList.add(info);
				sendToSelected();
			}
		}
	}
	
	/**
	 * Each broadcast replaces attachments with the image list from the extra.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			attachments = (ArrayList<Attachment>) intent.getSerializableExtra(BitmapUtils.EXTRA_IMAGE_LIST);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Chooses the dialog. On the non-message path messageType 1 gives the confirm dialog, 7, 15 or
	 * 16 gives the link dialog, and any other value shows nothing. On the message path only Link
	 * messages get the link dialog.
	 */
	public void sendToSelected(){
		if(!isForwardMessage){
			if(messageType == 1){
				showSendConfirmDialog();
			}else if(messageType == 7 || messageType == 15 || messageType == 16){
				showLinkSendDialog();
			}
		}else{
			if(forwardMessage.msgtype == RFMessageType.Link){
				showLinkSendDialog();
			}else{
				showSendConfirmDialog();
			}
		}
	}

	/**
	 * Lists the names of all selected targets joined by a separator, with none after the last; for
	 * A, B and C the message reads A, separator, B, separator, C.
	 */
	public void showSendConfirmDialog(){
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setTitle("确定发送给：");
		StringBuffer buffer = new StringBuffer();

		for(int i=0; i<selectedList.size(); i++){
			if(i==selectedList.size()-1){
				buffer.append(selectedList.get(i).getDisplayName());
			}else{
				buffer.append(selectedList.get(i).getDisplayName()+"\uFF0C");
			}
		}
		builder.setMessage(buffer.toString());
		builder.setNegativeButton(R.string.rf_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setPositiveButton(R.string.rf_str_session_chat_send,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Sends to the first selected entry, with no extra text.
						forwardToTarget(selectedList.get(0), null);
					}
				});

		confirmDialog = builder.create();
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
	}

	public void showLinkSendDialog(){
		// The cast needs forwardMessage to be an RFLinkMessage; sendToSelected calls this only for
		// link types.
		RFLinkMessage linkMessage = (RFLinkMessage) forwardMessage;

		LinkDialogBuilder builder = new LinkDialogBuilder(this);
		builder.setTitle(linkMessage.title);
		builder.setContent(linkMessage.description);
		builder.setImageUrl(linkMessage.thumbLink);

		builder.setNegativeButton(R.string.rf_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setPositiveButton(R.string.rf_str_session_chat_send,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						forwardToTarget(selectedList.get(0), null);
					}
				});

		linkDialog = builder.create();
		linkDialog.setCanceledOnTouchOutside(true);
		linkDialog.show();
	}

	/**
	 * On ContactMultSeleSuccess the JSON list from RFClusterMgr replaces selectedList, with each
	 * entry marked selected. Single mode sends at once; multiple mode shows the count in the title
	 * and syncs the list's check marks.
	 */
	public void onEventMainThread(EBCluster event) {
		switch (event.getEvent()) {
			case ContactMultSeleSuccess:
				Gson gson = new Gson();
				String multSeleJsonStr = RFClusterMgr.getInstance().getMultSeleJsonStr();
				List<RFMultSelectInfo> list = gson.fromJson(multSeleJsonStr
						, new TypeToken<List<RFMultSelectInfo>>(){}.getType());
				LogObvalin.e(TAG, "multSeleJsonStr = "+multSeleJsonStr);
				selectedList.clear();
				for (RFMultSelectInfo info : list) {
					info.setIsSelect(true);
				}
				selectedList.addAll(list);
				if(selectMode == 1){
					sendToSelected();
				}else{
					mTitleRightTextView.setText("发送("+selectedList.size()+")");
					// For each list entry its parsed URI is compared with every selected URI. A
					// match sets the flag true and stops, and each mismatch before it sets it
					// false. For a selection [X, Y], entry Y becomes false at i=0 and then true at
					// i=1. With an empty selection the flag is left unchanged.
					for(int j=0; j<allList.size(); j++){
						RFMultSelectInfo info = allList.get(j);
						RFUriInfo uriInfo = RFUriInfo.parse(info.getUri());
						if(info.getType() == 0){
							for(int i=0; i<selectedList.size(); i++){
								RFMultSelectInfo multSelectInfo = selectedList.get(i);
								RFUriInfo uriInfoi = RFUriInfo.parse(multSelectInfo.getUri());
								if(uriInfoi.equals(uriInfo)){
									allList.get(j).setIsSelect(true);
									break;
								}
								allList.get(j).setIsSelect(false);
							}
						}else{
							for(int i=0; i<selectedList.size(); i++){
								RFMultSelectInfo multSelectInfo = selectedList.get(i);
								RFUriInfo uriInfoi = RFUriInfo.parse(multSelectInfo.getUri());
								if(uriInfoi.equals(uriInfo)){
									allList.get(j).setIsSelect(true);
									break;
								}
								allList.get(j).setIsSelect(false);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				LogObvalin.e(TAG, multSeleJsonStr );
				break;
			default:
				break;
		}
	}

	/**
	 * 将转发信息发送给目标
	 * @param targetInfo
	 * @param text
	 */
	public void forwardToTarget(RFMultSelectInfo targetInfo ,String text ){
		// Statistics are written first, then a contact session is opened from the parsed URI (type
		// 0) or a cluster session from the raw URI.
		reportForwardStatistics(targetInfo);
		RFSessionBase session;
		if(targetInfo.getType() == 0){
			RFStatisticsManager.writeMessageActionToFile("00014");
			RFUriInfo uriInfo = RFUriInfo.parse(targetInfo.getUri());
			session = RFSessionMgr.getInstance().openSessionContact(uriInfo);
		}else{
			RFStatisticsManager.writeMessageActionToFile("00015");
			session = RFSessionMgr.getInstance().openSessiononCluster(targetInfo.getUri());
		}

		// In-app forwards are resent as they are, and any non-empty text follows as a separate
		// text message.
		if(isForwardMessage){
			RFSessionMgr.getInstance().sendForwardMsg(session, forwardMessage, forwardFrom);
			if(!TextUtils.isEmpty(text))RFSessionMgr.getInstance().sendTextMsg(session, text, false,null );
		}else{
			// Images are sent only once the RFImageService broadcast has set attachments.
			if(forwardMessage.msgtype == RFMessageType.Image){
				if(attachments != null)
				RFSessionMgr.getInstance().sendImageMsg(session, attachments);
			}else if(forwardMessage.msgtype == RFMessageType.Link){
				RFSessionMgr.getInstance().sendForwardMsg(session, forwardMessage, forwardFrom);
				if(!TextUtils.isEmpty(text))RFSessionMgr.getInstance().sendTextMsg(session, text, false,null );
			}else if(forwardMessage.msgtype == RFMessageType.Card){
				RFSessionMgr.getInstance().sendForwardMsg(session, forwardMessage, forwardFrom);
			}else if(forwardMessage.msgtype == RFMessageType.File){
				// The file's path and name are wrapped in a new Attachment and added to
				// attachments before sending.
				RFFileMessage fileMessage = (RFFileMessage) forwardMessage;
				Attachment attachment = new Attachment();
				attachment.datauri = fileMessage.filePath;
				attachment.name = fileMessage.fileName;
				attachments.add(attachment);
				RFSessionMgr.getInstance().sendFileMsg(session, attachments);
			}else if(forwardMessage.msgtype == RFMessageType.Text){
				// Uses the field text set from the share, not the parameter.
				RFSessionMgr.getInstance().sendTextMsg(session, this.text, false,null);
			}else if(forwardMessage.msgtype == RFMessageType.Video){
				// Sends the attachment built after compression.
				RFSessionMgr.getInstance().sendVideoMsg(session, videoAttachment);
			}
		}

	}

	/**
	 * Queries the content resolver and returns the DATA column of the first row; when the query
	 * returns no cursor, the URI's own path is returned instead. Image shares use this as well,
	 * with the Video DATA column name.
	 */
	private String getFilePathFromUri(Uri uri){
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if(cursor == null){
			return uri.getPath();
		}
		cursor.moveToFirst();
		String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		cursor.close();

		return videoPath;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. Appending
	 * the separator keeps a sibling directory from matching: with base /data/data/pkg,
	 * /data/data/pkg2/f is not inside. Null is treated as outside, and an IOException as inside,
	 * which makes the caller finish.
	 */
	private boolean isInAppDataDir(String path){
		if(path == null){
			return false;
		}
		try {
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * Builds the video attachment: duration from MediaPlayer in milliseconds (0 if preparing
	 * fails), size as an int, and width and height from the first frame. A JPEG thumbnail at
	 * quality 40 is written into the per-account images directory under a timestamped name. It
	 * returns null with a toast when that directory is unavailable.
	 */
	private Attachment createVideoAttachment(String videoPath){
		Attachment attachment = null;
		int duration = 0;

		File cacheFile = StorageUtils.getRFSaveFileByPhone(this, "videos"
				, "/PrinofenX/PrinofenX/images/"
				, RFAccountMgr.getInstance().getLastAccountMobilenum()+"");
		String videoName=System.currentTimeMillis()+"_video.jpg";
		if(cacheFile == null) {
			ToastUtil.showToast(RFForwardChatActivity.this, "sd卡不能用");
			return null;
		}

		if(!cacheFile.exists()){
			cacheFile.mkdirs();
		}

		try {
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(videoPath);
			mp.prepare();
			duration = mp.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File newVideo = new File(cacheFile.getAbsolutePath()+"/"+ videoName);
		File video = new File(videoPath);
		Bitmap bitmap = getVideoFrame(videoPath);

		attachment = new Attachment();

		attachment.datauri = videoPath;
		attachment.duration = duration;
		attachment.size = (int) video.length(); // 视频文件大小
		attachment.bitrate = 912600;
		if(bitmap != null){
			attachment.width = bitmap.getWidth();
			attachment.height = bitmap.getHeight();
		}

		BitmapUtils.writeBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, 40, newVideo);
		attachment.localThumbUri = newVideo.getAbsolutePath();

		return attachment;
	}

	/**
	 * Uses the same directory check as the video path, then hands the image to RFImageService. The
	 * new RFImageMessage serves only to carry msgtype Image into forwardToTarget.
	 */
	private void handleImageIntent(Intent intent){
		Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		String path = getFilePathFromUri(uri);
		if(isInAppDataDir(path)){
			finish();
			return;
		}

		messageType = 1;

		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(path);
		Intent ir = new Intent(this, RFImageService.class);
		ir.putExtra("Extra_Select_Image_Uri_List", arrayList);
		ir.putExtra("Extra_Select_Image_Account_Phone", RFAccountMgr.getInstance().getLastAccountMobilenum());
		startService(ir);

		forwardMessage = new RFImageMessage();
		forwardMessage.msgtype = RFMessageType.Image;
	}

	private void handleHtmlIntent(Intent intent){
		// messageType 7 makes sendToSelected show the link dialog.
		messageType = 7;
		String text = intent.getStringExtra(Intent.EXTRA_HTML_TEXT);
		String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);

		RFLinkMessage linkMessage = new RFLinkMessage();
		linkMessage.cardType = 1;
		linkMessage.bodyLink = text;
		// The shared HTML text serves as both the link body and the description shown in the link
		// dialog.
		linkMessage.description = text;
		linkMessage.title = title;
		linkMessage.content = "[\u94FE\u63A5]"; // 链接

		forwardMessage = linkMessage;
		forwardMessage.msgtype = RFMessageType.Link;
	}

	/**
	 * Takes the frame nearest 1 microsecond (getFrameAtTime takes microseconds) and releases the
	 * retriever in the finally block, even when setDataSource throws.
	 */
	public Bitmap getVideoFrame(String videoName){
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(videoName);
			return mmr.getFrameAtTime(1);
		} finally {
			try {
				mmr.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Backing out deletes the compressed copy, because datauri is the path returned by the
		// compressor.
		if(videoAttachment != null){
			File f = new File(videoAttachment.datauri);
			if(f.exists()){
				f.delete();
			}
		}

		super.onBackPressed();
	}

	/**
	 * Compresses a shared video off the main thread behind a loading dialog the user cannot
	 * cancel. doInBackground creates the target directory, then replaces targetPath with the
	 * compressor's output path; on an exception it is logged and targetPath keeps the directory
	 * path. onPostExecute then builds videoAttachment on the main thread and dismisses the dialog.
	 */
	class VideoCompressTask extends AsyncTask<Void,Void,Void>{
		private String sourcePath;
		private String targetPath;
		private Context context;

		public VideoCompressTask(Context context, String source, String target) {
			this.context = context;
			this.sourcePath = source;
			this.targetPath = target;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showNoCancelableLoadingDialog(R.string.loading);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				File file = new File(targetPath);
				if(!file.exists()){
					file.mkdirs();
				}

				targetPath = SiliCompressor.with(context).compressVideo(sourcePath, targetPath);
				LogObvalin.e(TAG, targetPath);
			} catch (Exception e){
				LogObvalin.e(TAG, "Exception", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			onCompressFinished(aVoid);
		}

		protected void onCompressFinished(Void aVoid) {
			super.onPostExecute(aVoid);
			videoAttachment = createVideoAttachment(targetPath);
			dismissBaseLoadingDialog();
		}
	}

}
