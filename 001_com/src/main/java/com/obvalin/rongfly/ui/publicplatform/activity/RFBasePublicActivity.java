/*
 * Runs the chat screen for one public-account session and leaves the actual sending of text,
 * files, locations and videos to subclasses through its abstract send methods. onCreate resolves
 * the session from the intent or the session manager in initSessionData, which also sets the
 * content view, and only then builds the views in initViews, which read that session and its
 * items. The bottom bar switches between keyboard, emoji, voice, multimedia, public menu and
 * multi-select states by toggling the visibility of shared views. The session's "displayed" status
 * is sent on entry, on screen-off and on destroy. onDestroy unregisters what onCreate registered,
 * saves the draft and may clear the public inbox.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicInboxMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.inbox.activity.RFSubscribeActivity;
import com.obvalin.rongfly.ui.publicplatform.adapter.PublicChatAdapter;
import com.obvalin.rongfly.ui.publicplatform.adapter.PublicChatViewBuilder;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.ui.ImageGridActivity;
import com.obvalin.rongfly.ui.session.MultimediaItem;
import com.obvalin.rongfly.ui.session.MultimediaType;
import com.obvalin.rongfly.ui.session.UploadProgressListener;
import com.obvalin.rongfly.ui.session.activity.AudioRecordManager;
import com.obvalin.rongfly.ui.session.activity.AudioRecordView;
import com.obvalin.rongfly.ui.session.activity.RFLocationActivity;
import com.obvalin.rongfly.ui.session.view.ChatPopupWindow;
import com.obvalin.rongfly.ui.session.view.MultimediaViewPager;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.emoji.EmojiconEditText;
import com.obvalin.rongfly.ui.uibase.view.expression.ExpressionHelper;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionViewPagerAdapter;
import com.obvalin.rongfly.ui.uibase.view.xexpression.RFXExpressionRelativeLayout;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.ImagePipelineConfigUtils;
import com.google.gson.Gson;
import com.oblenix.api.bean.PubAccountType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公众帐号：普通用公众帐号，订阅公众帐号的消息页面的父界面
 */
public abstract class RFBasePublicActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, MultimediaViewPager.MultimediaClickListener,
		PrinofenExpressionViewPagerAdapter.OnExpressionClickListener {
	protected static final String LOG_TAG = "RF_Public_" + RFBasePublicActivity.class.getSimpleName();
	/**
	 * Filled by the subclass's createSessionItems in initSessionData and handed to multimediaPager
	 * in initViews, so it must exist before the views are built.
	 */
	public List<MultimediaItem> sessionItems;
	public RFPublicPlatformInfo platformInfo;
	public RFSessionPublic publicSession;
	public PublicChatAdapter chatAdapter;
	public PublicChatViewBuilder chatViewBuilder;
	public RFPublicPlatformMgr platformMgr;
	/**
	 * A separate copy of publicSession.getMsgList() that the adapter reads. The adapter sees
	 * session changes only after initViews or refreshMessages clears and refills this copy.
	 * savePlayingAudioStatus reads its last element on destroy.
	 */
	List<RFBaseMessage> messageList = new ArrayList<RFBaseMessage>();//消息列表
	public XListView messageListView;
	private View bottomContainer;//会话界面输入发送的父控件		
	public View normalBottomBar;//普通公众帐号底部输入发送框
	public ImageView addExpressGrid;//显示表情栏
	public TextView recordHint;
	public AudioRecordManager audioRecordManager;
	public AudioRecordView audioRecordView;
	public TextView sendButton;//发送消息
	public ImageView addText;//显示文字输入框
	public ImageView addAudio;//按住说话和键盘切换
	public RecorderVideoBroadCast videoReceiver;
	protected View customBottomContainer;//底部自定义视图容器
	public RFXExpressionRelativeLayout expressionLayout;//表情栏布局
	public InputMethodManager inputMethodManager;
	private View unreadHint;
	public EmojiconEditText inputEdit;//聊天输入框
	private View moreBottomBar;
	private ImageView moreForward;//转发
	private ImageView moreCollect;//收藏
	private ImageView moreDelete;//删除
	private ImageView moreEmail;//邮件
	private long unreadMsgId;//未读消息ID
	/**
	 * Set true in initViews when the session's SMS number is zero, or when its message list is not
	 * empty.
	 */
	public boolean hasMsgList;
	/**
	 * 进入会话时最后收到的消息，之后据此决定是否再发送displayed状态
	 */
	private RFBaseMessage lastReceivedMsg;
	public RFSessionMgr sessionMgr;
	public RFInboxMgr inboxMgr;
	private ScreenStateReceiver screenReceiver;
	public RFPublicInboxMgr publicInboxMgr;
	public boolean created;
	public View subscribeBar;//公众帐号关注栏
	/**
	 * Read from the "session_chat_entry" extra, with a default of 0. Value 1 opens the session by
	 * PaUid in initSessionData. Value 3 makes onDestroy clean up the public inbox for an
	 * unsubscribed session.
	 */
	public int entryFrom;//会话入口来源
	public ImageView showPublicImage;//公众帐号底部操作栏显示
	public View showPublicDivider;//公众帐号底部操作栏横分割线
	public int inputState = 0;//当前输入状态
	/**
	 * Set to 88 in initSessionData. With 88, the title's right icon and the show-public image are
	 * made visible; with any other value, the show-public image is hidden.
	 */
	public int titleStyle;
	public String paUid;//pauuid
	protected int unreadCount;//未读消息数
	private LinearLayout multimediaViewGroup;//多媒体选择父容器(多媒体pager中使用的viewgroup)
	public MultimediaViewPager multimediaPager;
	LinearLayout multimediaContainer;//多媒体选择栏
	public View publicBottomBar;//公众帐号底部菜单栏
	public LinearLayout publicBottomBarLayout;
	public File cameraFile;
	/**
	 * Set true by every click handled in onNoDoubleClick, by focus changes and by each text
	 * change.
	 */
	boolean dirty;//编辑框是否在编辑
	public DialogShowListener showListener;
	Context activityContext;
	/**
	 * dismissPopup closes this only when it is non-null and showing, so it may stay null.
	 */
	ChatPopupWindow popupDialog;
	public ImageView addButton;
	private ImageView addTextRight;
	AudioCallback audioCallback;
	/**
	 * Shared by reference with uploadListener, which is added to sessionMgr in initSessionData and
	 * removed in onDestroy.
	 */
	public ConcurrentHashMap<String, View> viewMap = new ConcurrentHashMap<String, View>();//需要更新进度信息的View
	private UploadProgressListener uploadListener = new UploadProgressListener(viewMap);
	public boolean isFirstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before initSessionData calls setContentView.
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		created = true;
		activityContext = this;
		publicInboxMgr = RFPublicInboxMgr.getInstance();
		inboxMgr = RFInboxMgr.getInstance();
		setSwipeBackEnable();
		// Must precede initViews: initViews dereferences publicSession, uses sessionItems and
		// finds views in the layout set here.
		initSessionData();
		initViews();	
		// Records the last received message at entry; sendDisplayedStatus(false) compares against
		// it later.
		sendDisplayedStatus(true);
		registerScreenReceiver();
	}

	protected void initSessionData() {
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		sessionMgr = RFSessionMgr.getInstance();
		titleStyle = 88;	
		entryFrom = getIntent().getIntExtra("session_chat_entry", 0);
		paUid = getIntent().getStringExtra("PaUid");
		LogObvalin.i(LOG_TAG,"Intent跳转传参 pauuid:" + paUid);
		// Entry 1 opens the session only when PaUid is present. Otherwise publicSession stays null
		// and the assert below fails.
		if (entryFrom == 1) {
			paUid = getIntent().getStringExtra("PaUid");
			if(paUid != null) {
				publicSession = sessionMgr.openSessiononPub(paUid);
				RFAssert.rfAssert(publicSession != null);				
			}			
		} else {
			// Other entries open the session by a non-empty PaUid. An empty or null one falls back
			// to the manager's current UI session, and the cast throws ClassCastException if that
			// session is not an RFSessionPublic.
			if(!TextUtils.isEmpty(paUid)){//公众列表跳转进入
				publicSession = sessionMgr.openSessiononPub(paUid);
				LogObvalin.d(LOG_TAG,"公众列表跳转进入");
			} else {//Inbox列表点击进入
				LogObvalin.d(LOG_TAG,"Inbox点击进入");
				publicSession = (RFSessionPublic) sessionMgr.getUISession();
			}		
		}
		LogObvalin.i(LOG_TAG,"会话用 pauuid:" + paUid);
		RFAssert.rfAssert(publicSession != null);
		// onResume sets this again; onDestroy clears it only while it still points to this
		// session.
		sessionMgr.setUISession(publicSession);
		sessionMgr.loadSessionMsg(publicSession);
		// The unread count and message id are read here, before anything on this screen marks the
		// session displayed.
		unreadCount = publicSession.getUnreadCount();
		unreadMsgId = publicSession.getUnreadMsgId();
		sessionMgr.addUploadProgressListener(uploadListener);
		showListener = new DialogShowListener();
		// Every findViewById in initViews depends on this layout being set first.
		setContentView(R.layout.rf_activity_session_chat_main_layout);
		sessionItems = createSessionItems();
		// Paired with the unregisterReceiver in onDestroy, which is skipped when videoReceiver is
		// null.
		registerVideoReceiver();
		NotificationUtils.cancelAllNotification(mContext);
	}

	public abstract List<MultimediaItem> createSessionItems();
	
	private void initViews() {
		bottomContainer = findViewById(R.id.layout_session_chat_bottom_container);
		bottomContainer.setBackgroundColor(getResources().getColor(R.color.white));
		unreadHint = findViewById(R.id.tv_session_chat_unread_hint);
		unreadHint.setVisibility(View.GONE);
		mTitleViewLeft.setOnClickListener(this);
		showWindowLeftImageView();
		updateTitleRightIcon();	
		customBottomContainer = findViewById(R.id.layout_session_chat_bottom_customview_container);
		messageListView  = (XListView) findViewById(R.id.listview_session_chat_message);
		chatViewBuilder = new PublicChatViewBuilder(this,messageListView);
		// The adapter gets a copy of the message list, not the session's own list.
		messageList.clear();
		messageList.addAll(publicSession.getMsgList());
		chatAdapter = new PublicChatAdapter(messageList, chatViewBuilder);
		chatViewBuilder.setAdapter(chatAdapter);
		messageListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		messageListView.setAdapter(chatAdapter);
		messageListView.setPullLoadEnable(false);
		// ALWAYS_SCROLL keeps the newest message in view on data changes. updateScrollTranscript
		// turns this off when the user has scrolled up.
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// With an SMS number of zero, the list scrolls to the bottom even when it is empty.
		// Otherwise it scrolls only when messages were loaded.
		if (publicSession.getSmsNumber() == 0) {
			hasMsgList = true;
			scrollToBottom();
		} else {
			if (publicSession.getMsgList().size() > 0) {
				hasMsgList = true;
				scrollToBottom();
			}
		}

		normalBottomBar = findViewById(R.id.layout_session_chat_normal_bottom_bar_view);
		normalBottomBar.setBackground(getResources().getDrawable(R.drawable.rf_shape_session_public_response_bg_layout));
		publicBottomBar = findViewById(R.id.layout_session_chat_public_bottom_bar_view);
		publicBottomBarLayout = (LinearLayout) findViewById(R.id.layout_session_chat_public_bottom_bar);

		showPublicDivider = findViewById(R.id.iv_session_chat_show_public_divider);
		showPublicImage = (ImageView) findViewById(R.id.iv_session_chat_show_public);
		showPublicImage.setOnClickListener(this);
		ImageView hidePublic = (ImageView) findViewById(R.id.iv_session_chat_hide_public);
		hidePublic.setOnClickListener(this);
		// Relies on titleStyle having been set in initSessionData.
		updateShowPublicVisibility();	
		addButton = (ImageView) findViewById(R.id.iv_session_chat_add);
		addButton.setOnClickListener(this);
		inputEdit = (EmojiconEditText) findViewById(R.id.et_session_chat_response_input);
		inputEdit.setOnTouchListener(new BottomInputTouchListener(this));
		inputEdit.setOnFocusChangeListener(this);
		recordHint = (TextView) findViewById(R.id.tv_session_chat_audio_record);
		ViewGroup audioRecordViewGroup = (ViewGroup)findViewById(R.id.audio_record_viewgroup);
		audioCallback = new AudioCallback();
		// The record view reports press, move and release through audioCallback, and
		// audioRecordManager drives the actual recording for that view.
		audioRecordView = new AudioRecordView(audioRecordViewGroup, recordHint, audioCallback, this);
		audioRecordManager = new AudioRecordManager(audioRecordView, this);		
		addExpressGrid = (ImageView) findViewById(R.id.iv_session_chat_add_express_grid);
		addExpressGrid.setOnClickListener(this);
		addText = (ImageView) findViewById(R.id.iv_session_chat_add_text);
		addText.setOnClickListener(this);
		addTextRight = (ImageView) findViewById(R.id.iv_session_chat_add_text_right);
		addTextRight.setOnClickListener(this);
		addAudio = (ImageView) findViewById(R.id.iv_session_chat_add_audio);
		addAudio.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.btn_session_chat_send);
		sendButton.setOnClickListener(this);
		expressionLayout = (RFXExpressionRelativeLayout) this.findViewById(R.id.layout_session_chat_expression_container);
		expressionLayout.setFaceData(true);
		expressionLayout.setOnOperationListener(new ExpressionOperationListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		multimediaViewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		multimediaViewGroup.setVisibility(View.GONE);		
		multimediaContainer = (LinearLayout) findViewById(R.id.layout_session_chat_multimedia_container);
		multimediaPager = (MultimediaViewPager) findViewById(R.id.viewpager_session_chat_multimedia);
		multimediaPager.setOnMultimediaClickListener(this);
		multimediaPager.setMultimediaList(sessionItems,multimediaViewGroup);
		// 读取草稿箱信息
		restoreDraft();
		// An empty hook that subclasses override to add their own views once the base views exist.
		onViewsReady();
		bindListeners();

		moreBottomBar = findViewById(R.id.layout_session_chat_more_bottom_bar_view);
		moreForward = (ImageView) findViewById(R.id.iv_more_forward);
		moreCollect = (ImageView) findViewById(R.id.iv_more_collect);
		moreDelete = (ImageView) findViewById(R.id.iv_more_delete);
		moreEmail = (ImageView) findViewById(R.id.iv_more_email);
		moreForward.setOnClickListener(this);
		// Forward, collect and email start disabled, while delete stays enabled until
		// setMoreBarEnabled sets it from the selection.
		moreForward.setEnabled(false);
		moreCollect.setOnClickListener(this);
		moreCollect.setEnabled(false);
		moreDelete.setOnClickListener(this);
		moreEmail.setOnClickListener(this);
		moreEmail.setEnabled(false);		
		subscribeBar = findViewById(R.id.rf_public_subscribe_topbar);
	}

	private void bindListeners() {
		//会话消息列表触摸事件监听
		messageListView.setOnTouchListener(new MessageListTouchListener(this));
		//会话消息列表滚动事件监听
		messageListView.setOnScrollListener(new MessageListScrollListener(this));
		//会话消息列表刷新监听
		messageListView.setXListViewListener(new MessageListLoadListener(this));
		//会话消息输入框长按事件
		inputEdit.setOnLongClickListener(new InputLongClickListener(this));
		//输入框添加文本输入监听
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		onViewsReady();
		moreBottomBar = findViewById(R.id.layout_session_chat_more_bottom_bar_view);
		moreForward = (ImageView) findViewById(R.id.iv_more_forward);
		moreCollect = (ImageView) findViewById(R.id.iv_more_collect);
		moreDelete = (ImageView) findViewById(R.id.iv_more_delete);
		moreEmail = (ImageView) findViewById(R.id.iv_more_email);
		moreForward.setOnClickListener(this);
		moreCollect.setOnClickListener(this);
		moreDelete.setOnClickListener(this);
		moreEmail.setOnClickListener(this);
	}

	public void onViewsReady() {
	}

	public void updateShowPublicVisibility() {
		// Any titleStyle other than 88 hides the show-public image.
		if (titleStyle == 88) {
			showPublicImage.setVisibility(View.VISIBLE);
		} else {
			showPublicImage.setVisibility(View.GONE);
		}
	}

	public void updateTitleRightIcon() {
		// Only style 88 sets the chat icon and makes it visible. The click listener and
		// showWindowRightImageView apply for every style.
		if (titleStyle == 88) {
			mTitleRightImageView.setVisibility(View.VISIBLE);
			mTitleRightImageView.setImageResource(R.drawable.rf_img_nav_chat);
		}
		mTitleRightImageView.setOnClickListener(this);
		showWindowRightImageView();
	}

	@Override
	public void onNoDoubleClick(View v) {
		// Set on every click before the dispatch, including clicks that only close a panel.
		dirty = true;
		chatViewBuilder.refresh = true;
		int id = v.getId();
		if (id == R.id.btn_session_chat_send) {// 发送消息
			// The trimmed text is read before the box is cleared. Clearing it fires
			// InputTextWatcher, which swaps the send button back to the add button.
			String msg = inputEdit.getText().toString().trim();
			inputEdit.setText("");
			sendText(publicSession, msg, false, null);
		} else if (id == R.id.iv_session_chat_add) {// 底部添加按钮
			toggleMultimediaPanel();
		} else if (id == R.id.iv_session_chat_add_express_grid) {// 显示表情栏
			dismissPopup();
			showExpressionPanel();
		} else if (R.id.iv_session_chat_add_text == id) {// 显示键盘栏
			focusInput(true);
		} else if (id == R.id.iv_session_chat_add_text_right) {// 显示键盘栏
			focusInput(true);
		} else if (id == R.id.iv_session_chat_add_audio) {// 按住说话和显示键盘两个状态切换
			dismissPopup();
			toggleVoiceInput();	
			
		} else if (id == R.id.tv_session_chat_audio_record) {
			// 录音按钮不处理点击
		} else if (id == R.id.et_session_chat_response_input) {
			focusInput(false);
		} else if (id == R.id.iv_session_chat_show_public) {
			LogObvalin.i(LOG_TAG, "点击显示菜单按钮");
			// The public menu replaces the input bar: panels and keyboard close first, the menu
			// slides in and the input bar slides out.
			hideBottomPanels();
			normalBottomBar.setVisibility(View.GONE);
			publicBottomBar.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
			publicBottomBar.startAnimation(animation);
			Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
			normalBottomBar.startAnimation(animation2);
		} else if (id == R.id.iv_session_chat_hide_public) {
			dismissPopup();
			// Swaps back only when the public menu is on screen; otherwise only the popup is
			// closed.
			if (publicBottomBar.isShown()) {
				normalBottomBar.setVisibility(View.VISIBLE);
				publicBottomBar.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
				normalBottomBar.startAnimation(animation);
				Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
				publicBottomBar.startAnimation(animation2);
			}
		} else if (id == R.id.layout_base_titlebar_left) {//会话界面左上角
			dismissPopup();
			finish();
		} else if (id == R.id.iv_more_forward) {//转发
			ToastUtil.show(this, "敬请期待");
		} else if (id == R.id.iv_more_collect) {//收藏
			ToastUtil.show(this, "敬请期待");
		} else if (id == R.id.iv_more_email) {//邮件
			ToastUtil.show(this, "敬请期待");
		} else if (id == R.id.iv_more_delete) {
			dismissPopup();
			showDeleteConfirm();
		} else if(id == R.id.iv_base_titlebar_right_icon) {//更多（进入详情界面）
			dismissPopup();
			// Audio playback stops before the detail screen opens, and the same PaUid is passed
			// on.
			chatViewBuilder.stopPlayAudio();
			Intent aIntent = new Intent(RFBasePublicActivity.this,RFPublicAccountDetailActivity.class);		
			aIntent.putExtra("PaUid",paUid);
			RFStatisticsManager.writePublicActionToFile("00007", RFPublicPlatformMgr.getStrForStatistics(paUid));
			startActivity(aIntent);
		} else if(id == R.id.bt_add_subscribe) {
			dismissPopup();
			// platformInfo is dereferenced, so it must be set before the subscribe button can be
			// clicked. The session is marked subscribed (status 1) before the HTTP request is
			// sent.
			LogObvalin.i(LOG_TAG, "关注 publicPlatformInfo:" + platformInfo.toString());
	        showBaseLoadingDialog(R.string.rf_str_account_attention);
	        publicSession.setSubscribestatus(1);
	        RFPublicPlatformMgr.getInstance().addSubscribeByHttp(platformInfo);
		}
	}

	private void showDeleteConfirm() {
		ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
		List<RFBaseMessage> selectedMessageList = sessionMgr.getSelectedMsgList();
		// With no message selected, no dialog appears.
		if (selectedMessageList.size() > 0) {
			dialogBuilder.setMessage("确认删除?");
			dialogBuilder.setTitle("删除");
			dialogBuilder.setPositiveButton(R.string.rf_str_common_btn_ok, new DeleteConfirmListener(this));
	        dialogBuilder.setNegativeButton(R.string.rf_str_common_btn_cancel, new DeleteCancelListener(this));
			ConfirmDialog dialog=dialogBuilder.create();
			dialog.show();
		}
	}
	
	public void insertAtMention(String atName, boolean needDelete) {
		if (atName != null) {
			// A null name is ignored. Otherwise the name and a space go in at the cursor, and the
			// input is focused with the keyboard shown.
			int curPosition = inputEdit.getSelectionStart();
			// Example: with the cursor at 3 and the name "Li", "Li " is inserted at 3 and the
			// cursor moves to 3 + 3 = 6.
			inputEdit.getText().insert(curPosition, atName + " ");
			inputEdit.setSelection(curPosition + (atName + " ").length());
			focusInput(true);
		}
	}


	// 隐藏多媒体区域
	private void hideBottomPanels() {
		dismissPopup();
		hideKeyboard(inputEdit);
		expressionLayout.setVisibility(View.GONE);
		multimediaContainer.setVisibility(View.GONE);
		customBottomContainer.setVisibility(View.GONE);
		// Restores the emoji button and hides both keyboard buttons.
		toggleAddTextIcons(true);
	}

	// 显示多媒体区域
	private void toggleMultimediaPanel() {
		// The panel toggles: when it is hidden it opens, and when it is visible it closes together
		// with the custom container. The emoji panel is closed in both cases.
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		toggleVoiceMode(false);
		toggleAddTextIcons(true);
		hideKeyboard(inputEdit);
		inputEdit.clearFocus();
		expressionLayout.setVisibility(View.GONE);
		if(multimediaContainer.getVisibility() != View.VISIBLE){
			// Opening is delayed by 100 ms through ShowInputRunnable, so the panel appears after
			// the keyboard hidden just above.
			new Handler().postDelayed(new ShowInputRunnable(this), 100);
		} else {
			customBottomContainer.setVisibility(View.GONE);
			multimediaContainer.setVisibility(View.GONE);
		}
	}

	// 显示键盘
	final void focusInput(boolean needShow) {
		// Closes every bottom panel and leaves text mode with the input focused.
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		toggleVoiceMode(false);
		toggleAddTextIcons(true);
		inputEdit.requestFocus();
		multimediaContainer.setVisibility(View.GONE);
		expressionLayout.setVisibility(View.GONE);
		customBottomContainer.setVisibility(View.GONE);
		// With false, only focus and panels change and no keyboard is requested; restoreDraft and
		// clicks on the input itself use this.
		if(needShow){
			inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);//显示软键盘
		}
	}

	// 显示表情栏
	private void showExpressionPanel() {
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		toggleVoiceMode(false);
	
		// Swaps the emoji button for the right-hand keyboard button, so the user can return to
		// typing.
		addExpressGrid.setVisibility(View.GONE);
		addTextRight.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		multimediaContainer.setVisibility(View.GONE);
		hideKeyboard(inputEdit);
		// Opens only when the panel is gone, after a 100 ms delay while the keyboard hides. An
		// open panel is left open.
		if(expressionLayout.getVisibility() == View.GONE){
			new Handler().postDelayed(new ShowSoftInputRunnable(this), 100);
		}
	}

	private void toggleAddTextIcons(boolean isAudio) {
		// True hides both keyboard buttons and shows the emoji button. False hides the emoji
		// button and shows the left keyboard button only; the right one keeps its state.
		if (isAudio) {
			addText.setVisibility(View.GONE);
			addTextRight.setVisibility(View.GONE);
			addExpressGrid.setVisibility(View.VISIBLE);
		} else {
			addExpressGrid.setVisibility(View.GONE);
			addText.setVisibility(View.VISIBLE);
		}
	}

	final void toggleSendButton(boolean hasText) {
		// Exactly one of the add and send buttons is visible after each call.
		if (hasText) {
			addButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	private void toggleVoiceMode(boolean needShowIcons) {
		// Entering voice mode hides the input box and every panel and shows the hold-to-talk bar.
		// Whitespace-only drafts are cleared first, so they are not kept hidden behind the voice
		// bar.
		if (needShowIcons) {
			// 清空仅有空白字符的草稿
			clearEmptyDraft();
			multimediaContainer.setVisibility(View.GONE);
			expressionLayout.setVisibility(View.GONE);
			inputEdit.setVisibility(View.GONE);
			customBottomContainer.setVisibility(View.GONE);
			recordHint.setVisibility(View.VISIBLE);
			addAudio.setImageResource(R.drawable.rf_img_session_chat_add_text);
			toggleAddTextIcons(true);
		} else {
			recordHint.setVisibility(View.GONE);
			inputEdit.setVisibility(View.VISIBLE);
			// Leaving voice mode shows the input and sets the audio icon back, but leaves panel
			// visibility to the caller.
			addAudio.setImageResource(R.drawable.rf_img_session_chat_add_audio);
		}
	}

	// 按住说话和显示键盘两个状态切换
	private void toggleVoiceInput() {
		int visibility = recordHint.getVisibility();
		
		// A visible hold-to-talk bar means voice mode is on, so this switches back to the
		// keyboard. Otherwise it enters voice mode and shows the add button, since the text box is
		// hidden.
		if (visibility == View.VISIBLE) {
			focusInput(true);
		} else {
			toggleVoiceMode(true);
			toggleSendButton(false);
		}
	}
	
	public void scrollToBottom() {
		// Posted, so the selection runs after the list has processed its pending data and layout,
		// and the count includes new items.
		messageListView.post(new ScrollToBottomTask(this));
	}
	
	/**
	 * 清空仅有空白字符的草稿
	 */
	final void clearEmptyDraft() {
		try {
			// Example: a draft of "   " trims to length 0 and is replaced by "", so the send
			// button falls back to the add button.
			if (inputEdit.getText().toString().trim().length() == 0) {
				inputEdit.setText("");
			}
		} catch (Exception e) {
			LogObvalin.e(LOG_TAG, "checkDraft ex:" + e.getMessage());
		}
	}
		
	private void startRecordAudio() {
		audioRecordManager.startRecord();
	}

	private void stopRecordAudio() {
		LogObvalin.d(LOG_TAG, "stopRecordAudio");
		audioRecordManager.stopRecord();
	}

	/**
	 * 发送语音消息
	 * 
	 * @param audioFilePath
	 * @param audioSecond
	 */
	private void sendAudio(String audioFilePath, long audioSecond) {
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// 构造附件并发送
		Attachment attachment = new Attachment();
		// Local type 3 marks the attachment as audio for the session code. The size is taken from
		// the recorded file, and the duration is cast to int.
		attachment.localType = 3;
		attachment.localAttachmentUri = audioFilePath;
		LogObvalin.i(LOG_TAG,"attachment.localAttachmentUri :" + attachment.localAttachmentUri);
		attachment.audioOriginalUri = audioFilePath;
		attachment.duration = (int) audioSecond;
		attachment.size = FileUtil.getFileSizes(new File(audioFilePath));

		sendAttachment(publicSession, attachment);
	}

	protected void refreshMessages() {
		// Rebuilds the adapter's copy from the session and redraws the list.
		messageList.clear();
		messageList.addAll(publicSession.getMsgList());
		chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMultimediaClick(int value) {
		dismissPopup();
		// The pager's int is mapped to a MultimediaType. Types other than the four handled here
		// are ignored.
		MultimediaType type = MultimediaType.valueOf(value);
		if(type == MultimediaType.Image) {
			openImagePicker();
		} else if(type == MultimediaType.Video) {
			openVideoRecorder();
		} else if(type == MultimediaType.Address) {
			// Request code 5 returns to the case 5 branch of onActivityResult.
			startActivityForResult(new Intent(activityContext,RFLocationActivity.class), 5);
		} else if(type == MultimediaType.Collect) {
			ToastUtil.show(activityContext, "敬请期待");
			LogObvalin.i(LOG_TAG, "clickMultimedia : MultimediaType.VideoChat");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		LogObvalin.i(LOG_TAG,"keyCode:::" + keyCode);
		// Back first closes the multi-select bar, if it is shown, and goes no further.
		if(keyCode == KeyEvent.KEYCODE_BACK && moreBottomBar.isShown()) {
			setMoreBarShown(false);
			return flag;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (bVideoRecording) {
				removeRecordeVideoFragment();
			} else {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void updateVoiceSetting() {
		// Reads "setting_voice_by_receiver" from the "rfsetting" preferences, with a default of
		// false.
		showWindowMiddleIconTwo(SharedPreferenceUtils.getSharedPreference(mContext, "rfsetting")
				.getValue("setting_voice_by_receiver", false));
	}
	
	/**
	 * 刷新transcriptMode，底部时会自动滚动，非底部时不自动滚动
	 */
	public void updateScrollTranscript() {
		// Example: with 20 rows and the last visible at index 19, new messages scroll into view.
		// With the last visible at 15, the list stays where the user left it.
		int lastIndex = messageListView.getLastVisiblePosition();
		if (lastIndex == messageListView.getCount() - 1) {
			LogObvalin.d(LOG_TAG, "onScrollStateChanged 滑到底部");
			messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		} else {
			messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores this session as the UI session in case another screen replaced it while this
		// one was paused.
		sessionMgr.setUISession(publicSession);
		// Without platformInfo, no unread count is updated.
		if(platformInfo != null) {
			if (platformInfo.getAccounttype() != PubAccountType.PublicPlatformSubscribe) {		
				// 非订阅号：更新INBOX未读数
				inboxMgr.updateUnreadCount(publicSession);
			} else {
				// 订阅号：清空公众INBOX未读数
				RFInbox inbox = inboxMgr.findPublicSubscribeInbox();
				// Subscription accounts share one inbox. When it does not exist, nothing is
				// cleared.
				if (inbox != null) {
					LogObvalin.d(LOG_TAG, "订阅号 退出会话 清空未读数 inbox = " + inbox);
					inboxMgr.clearPublicInboxUnreadCount(publicSession, inbox);
					LogObvalin.d(LOG_TAG, "未读数 unreadCount = " + inbox.getUnReadCount());
					RFPublicInboxMgr.getInstance().updateUnreadCount(publicSession);
				}
			}
		}
		// The image service is started on each resume.
		startService(new Intent(this, RFImageService.class));
		if(chatAdapter != null) {
			// Redraws rows whose state may have changed while the screen was paused.
			chatAdapter.notifyDataSetChanged();
		}
		updateVoiceSetting();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set true again by clicks and focus changes.
		chatViewBuilder.refresh = false;
		audioRecordManager.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogObvalin.d(LOG_TAG,"onStop  mBuilder.isNotNeedStopPlay() = " + !chatViewBuilder.isNotNeedStopPlay());
		// Playback continues in the background only when the builder reports that it need not
		// stop.
		if(!chatViewBuilder.isNotNeedStopPlay()){
			chatViewBuilder.stopPlayAudio();
		}
		inputEdit.clearFocus();
		hideKeyboard(inputEdit);
	}

	@Override
	protected void onDestroy() {
		// Panels and the keyboard close while the views still exist.
		hideBottomPanels();
		chatViewBuilder.stopPlayAudio();
		if (videoReceiver != null) {
			unregisterReceiver(videoReceiver);
		}
		sessionMgr.removeUploadProgressListener(uploadListener);
		EventBus.getDefault().unregister(this);
		// Clears the UI session only if it is still this one, so a session opened by a newer
		// screen is kept.
		if (sessionMgr.getUISession() == publicSession) {
			sessionMgr.setUISession(null);
		}
		sessionMgr.clearSelectedMsgList();
		savePlayingAudioStatus();
		// Sends displayed for any message received since entry, before the image list is cleared.
		sendDisplayedStatus(false);
		publicSession.getImageMsgList().clear();//释放内存
		LogObvalin.i(LOG_TAG, "mSession.getSubscribestatus() = " + publicSession.getSubscribestatus());
		// 已关注时保存草稿
		if (publicSession.getSubscribestatus() == 1) {
			saveDraft();
		}
		// 未关注时清理公众INBOX
		if (entryFrom == 3
				&& publicSession.getSubscribestatus() != 1) {
			if (platformInfo != null) {
				if (PubAccountType.PublicPlatformSubscribe == platformInfo.getAccounttype()) {
					RFPublicInboxMgr.getInstance().deletePublicInboxOrClearMsg(publicSession,
							2, true);
					RFInboxMgr.getInstance().deletePublicInbox(publicSession, true, true);	
				} else {
					RFPublicInboxMgr.getInstance().deletePublicInboxOrClearMsg(publicSession,
							2, false);
				}
				// 如果公众INBOX列表已空，关闭订阅号列表界面
				if (RFInboxMgr.getInstance().getmPublicInboxList().size() == 0) {
					ActivityMgrUtils.getInstance().finishActivity(RFSubscribeActivity.class);
				}
			}
		}
		unregisterScreenReceiver();
		expressionLayout.unregisterReceiver();
		// The base class is destroyed last, after every unregister above.
		super.onDestroy();
	}

	// 设置多选操作栏是否显示
	public void setMoreBarShown(boolean bShown) {
		// Showing the bar closes the panels and turns on the row checkboxes. Hiding it also clears
		// the selection in sessionMgr and redraws the rows.
		if (bShown) {
			moreBottomBar.setVisibility(View.VISIBLE);
			clearEmptyDraft();
			multimediaContainer.setVisibility(View.GONE);
			expressionLayout.setVisibility(View.GONE);
			chatViewBuilder.setMoreCbShowFlag(true);
		} else {
			sessionMgr.clearSelectedMsgList();
			moreBottomBar.setVisibility(View.GONE);
			chatViewBuilder.setMoreCbShowFlag(false);
			chatAdapter.notifyDataSetChanged();//更新checkbox显示
		}
	}

	// 选中消息时重置此界面按钮
	public void setMoreBarEnabled(boolean hasValidMessage) {
		// Only delete follows the argument; the other three actions stay disabled.
		moreForward.setEnabled(false);
		moreCollect.setEnabled(false);
		moreDelete.setEnabled(hasValidMessage);
		moreEmail.setEnabled(false);
	}

	/**
	 * Description : 保存最后一条语音消息的播放状态
	 */
	private void savePlayingAudioStatus() {
		// Only the last message counts. An audio message maps to status 2 while isplay is set,
		// otherwise to 1; any other message type writes nothing.
		if (messageList != null && messageList.size() > 0) {
			RFBaseMessage message = messageList.get(messageList.size() - 1);
			if (message instanceof RFAudioMessage) {
				RFAudioMessage audioMsg = (RFAudioMessage) message;
				int newStatus;
				if (audioMsg.isplay) {
					newStatus = 2;
				} else {
					newStatus = 1;
				}		
				
				publicInboxMgr.updateInboxAudioStatus(publicSession, newStatus);
			}
		}
	}

	// 草稿箱
	/**
	 * Description : 保存草稿
	 */
	public void saveDraft() {
		String newDraftString = inputEdit.getText().toString();
		String oldDraftString = publicSession.getDraft();
		// A null saved draft counts as "", so an empty box with no saved draft writes nothing.
		if (oldDraftString == null) {
			oldDraftString = "";
 		}
		if (!newDraftString.equals(oldDraftString)) {
			// Sessions with no account type save no draft. Subscription accounts save to the
			// public inbox manager, and others save to the inbox manager with an empty third
			// argument.
			if (publicSession.getAccounttype() != null) {
				if (RFPublicPlatformInfo.isPublicPlatformSubscribe(publicSession)) {
					RFPublicInboxMgr.getInstance().saveSessionDraft(publicSession, newDraftString);
				} else {
					RFInboxMgr.getInstance().saveSessionDraft(publicSession, newDraftString, "");
				}
			}
		}
	}

	/**
	 * 恢复草稿
	 */
	public void restoreDraft() {
		final String sdraft = publicSession.getDraft();
		// A non-empty draft is converted to a spannable for @ mentions, the cursor is placed at
		// the draft's length, the send button is shown and the input is focused without the
		// keyboard.
		if (!TextUtils.isEmpty(sdraft)) {
			Spannable sp = AtSpannableHelper.toSpannable(this, sdraft, inputEdit);
			inputEdit.setText(sp);
			inputEdit.setSelection(sdraft.length());
			toggleSendButton(true);
			focusInput(false);
		} else {
			inputEdit.setText("");
		}
	}
	
	/**
	 * Description : 发送displayed状态消息
	 * @param active
	 */
	public void sendDisplayedStatus(boolean active) {
		if (active) {
			// Stored for the comparison made on leaving. On entry, displayed is sent only if the
			// session has unread messages.
			lastReceivedMsg = publicSession.getLastReceivedMsg();
			// 发送displayed
			if (lastReceivedMsg != null && publicSession.getUnreadCount() > 0) {
				sessionMgr.sendDisplayedStatusMsg(publicSession, lastReceivedMsg.msgid);
			}
		} else {
			// 发送displayed
			RFBaseMessage newlastReceivedMsg = publicSession.getLastReceivedMsg();
			// On leaving, displayed is sent only when a received message exists now and it is a
			// different object from the one stored at entry, which may be null.
			if(newlastReceivedMsg != null && newlastReceivedMsg != lastReceivedMsg){
				sessionMgr.sendDisplayedStatusMsg(publicSession, newlastReceivedMsg.msgid);
			}
		}
	}
	
	private class ScreenStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only screen-off acts; screen-on and unlock are logged. lastReceivedMsg is not
			// updated here, so a later call compares against the entry message again.
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				LogObvalin.d(LOG_TAG, "screen on");
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				LogObvalin.d(LOG_TAG, "screen off");
				sendDisplayedStatus(false);
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				LogObvalin.d(LOG_TAG, "screen unlock");
			}
		}
	}

	public void unregisterScreenReceiver() {
		// Unregisters through mContext, the same context used for the registration below.
		mContext.unregisterReceiver(screenReceiver);
	}

	private void registerScreenReceiver() {
		screenReceiver = new ScreenStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(screenReceiver, filter);
	}

	public void dismissPopup() {
		// Only a popup that exists and is showing gets dismissed.
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
	}
	
	class DialogShowListener implements DialogInterface.OnShowListener{

		@Override
		public void onShow(DialogInterface dialog) {
			// When a dialog attached to this listener shows, the panels and keyboard close, focus
			// leaves the input and a whitespace-only draft is cleared.
			hideBottomPanels();
			inputEdit.clearFocus();
			clearEmptyDraft();
		}

	}

	@Override
	public void clickPrinofenExpression(int position) {
		// Inserts the expression at the pager position into the input box, passing 0 as the last
		// argument.
		ExpressionHelper.insertExpression(activityContext, position, inputEdit, 0);
	}

	@Override
	public void clickDeleteButton() {
		ExpressionHelper.deleteInput(inputEdit);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any focus change scrolls new messages into view again.
		messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// 失去焦点时隐藏键盘
		if (inputMethodManager != null) {
			// Losing focus hides the keyboard. Gaining focus closes only the multimedia panel.
			if (!hasFocus) {
				hideKeyboard(v);
			}
		}
		if (hasFocus) {
			multimediaContainer.setVisibility(View.GONE);
		}
		dirty = true;
		chatViewBuilder.refresh = true;
		LogObvalin.d("video9", "onFocusChange  " + chatViewBuilder.refresh);
	}

	// 隐藏输入法
	private void hideKeyboard(View view) {
		LogObvalin.d(LOG_TAG, "view = " + view.toString());
		if (view != null) {
			// Hides the keyboard through the view's application window token.
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
	
	protected void openImagePicker(){
		// The shared picker config is changed in place: camera shown, multi-select of up to 9
		// images, preview on, no crop and no original-size option.
		ImagePickerConfig config = ImagePickerConfig.getInstance();
		config.setCrop(false);
		config.setShowCamera(true);
		config.setMultiMode(true);
		config.setSelectLimit(9);
		config.setPreviewEnabled(true);
		config.setOriginalEnabled(false);
		config.setAccount(RFAccountMgr.getInstance().getLastAccountMobilenum());
		Intent intent = new Intent(RFBasePublicActivity.this, ImageGridActivity.class);
		intent.putExtra("Extra_Session_Select_Image_For3th", false);
		// The config goes to the picker as JSON, and request code 1 brings the result back to case
		// 1.
		intent.putExtra("Extra_Select_Image_Config_Json", new Gson().toJson(config));
		startActivityForResult(intent, 1);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultode, Intent data) {
		super.onActivityResult(requestCode, resultode, data);
		// Canceled or failed results are ignored.
		if (resultode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 发送图片

				// The picked images go to the subclass as one batch.
				if (data != null) {
					ArrayList<Attachment> images = (ArrayList<Attachment>) data.getSerializableExtra("Extra_Select_Image_Result");
					sendAttachments(publicSession, images);						
				}
				break;
			case 5://位置
				LocationBean addr = (LocationBean) data.getSerializableExtra("session_chat_send_address");
				sendLocation(publicSession, addr);
				break;
			case 9://群成员
				RFGroupMemberBean groupAt = (RFGroupMemberBean) data.getSerializableExtra("response_select_member");
				String memberName = groupAt.getDisplayName();
				insertAtMention(memberName, true);
				break;
			case 2:
				// cameraFile must already be set by whoever started the camera. If the camera
				// returned the same file URI, the gallery is not rescanned; otherwise a scan
				// broadcast is sent.
				Uri target = Uri.fromFile(cameraFile);
				if (data != null && data.getData() != null && data.getData().equals(target)) {
					LogObvalin.d(LOG_TAG, "返回了数据,无需刷新图库");
				} else {
					sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", target));
				}
				// A compressed copy of the photo is written to the cache dir under a time-based
				// name. The copy is sent as the attachment, and the original path is kept as the
				// HD image.
				File smallCameraFile = new File(ImagePipelineConfigUtils.getExternalCacheDir(this), System.currentTimeMillis() + "camera.jpg");
				BitmapUtils.writeBitmapToFile(BitmapUtils.getimage(cameraFile.getAbsolutePath()), Bitmap.CompressFormat.JPEG, 100, smallCameraFile);
				ArrayList<Attachment> imagessample = new ArrayList<Attachment>();
				Attachment image = new Attachment();
				image.localType = 4;
				image.type = 4;
				image.hdImageUri = cameraFile.getAbsolutePath();
				image.localAttachmentUri = smallCameraFile.getAbsolutePath();
				image.size = FileUtil.getFileSizes(smallCameraFile);
				Bitmap bimg = BitmapFactory.decodeFile(smallCameraFile.getAbsolutePath());
				// Width and height are set only when the compressed copy decodes.
				if(bimg != null){
					image.width = bimg.getWidth();
					image.height = bimg.getHeight();
				}
				imagessample.add(image);
				sendAttachments(publicSession, imagessample);
				break;
			case 7://发送名片
				RFContactInfo card = (RFContactInfo) data.getSerializableExtra("send_card");
				// The card is read and its portrait logged; nothing is sent.
				String name = card.getPortrait();
				LogObvalin.i(LOG_TAG, "get  card  name: " + name);
				break;
			case 4:
                // Handling is posted to the list, so the images are sent after the list's pending
                // layout.
                messageListView.post(new ImageResultRunnable(this, data));
                break;
			case 6:
				// The returned video attachment goes straight to the subclass's sendVideo.
				Attachment video = (Attachment) data.getSerializableExtra("send_attachment_video");
				LogObvalin.i(LOG_TAG, "get  video  localThumbUri : " + video.localThumbUri);
				sendVideo(publicSession, video);
				break;
			}
		}
	}

	/**
	 * Subclasses decide how each kind of content is sent; the base calls these with publicSession.
	 */
	public abstract void sendAttachment(RFSessionBase session, Attachment attachment);
	
	public abstract void sendText(RFSessionBase session, String text, boolean isFake, List<ExtensionAtItem> atItems);
	
	public abstract void sendLocation(RFSessionBase session, LocationBean location);
	
	public abstract void sendAttachments(RFSessionBase session, List<Attachment> attachments);
	
	public abstract void sendVideo(RFSessionBase session, Attachment attachment);
	
	
	private void registerVideoReceiver() {
		videoReceiver = new RecorderVideoBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obvalin.rongfly.record.video");
		// Only senders holding the package's own permission string can deliver to this receiver.
		registerReceiver(videoReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
	}
	
	public class RecorderVideoBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The received list is only logged, not sent; a page's reply (RFBrowserActivity) carries none.
				List<Attachment> video = (ArrayList<Attachment>) intent.getSerializableExtra("send_file");
				LogObvalin.i(LOG_TAG, "onReceive file"+(video == null ? 0 : video.size()));
			}
		}
	}
	
	/**
	 * 语音录制回调
	 */
	public class AudioCallback implements AudioRecordView.AudioRecordCallback {
		@Override
		public void onMoveOut() {
		}
		/**
		 * 按住说话点击回调
		 */
		@Override
		public void onStartRecord() {
			// The duration is reset before each press, so a new recording starts counting from 0.
			audioRecordManager.duration = 0;
			recordHint.setText("松开结束");
			chatViewBuilder.stopPlayAudio();
			// SD卡可用时开始录音
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				if (AudioRecordManager.recordEnabled) {
					// 录音类创建文件目录
					audioRecordManager.setRecordState(true);
					Vibrator vibrator = (Vibrator) activityContext.getSystemService(Context.VIBRATOR_SERVICE);
					// A 100 ms vibration marks the start of recording.
					vibrator.vibrate(100);
					startRecordAudio();
				} else {
					ToastUtil.show(activityContext, "sd卡不能用");
				}
			} else {
				ToastUtil.show(activityContext, "sd卡不能用");
			}
		}

		@Override
		public void onMoveIn() {
		}

		@Override
		public void onFinishRecord() {
			recordHint.setText("按住说话");
			// Recording stops only under the same conditions that allowed it to start.
			if (SystemUtils.isSdcardReady() && AudioRecordManager.recordEnabled) {
				// 停止录音
				stopRecordAudio();
			}
			// Example: a duration of 7999 is too short, so the state is reset and nothing is sent.
			// A duration of 16000 gives 16000 / 8 = 2000. Anything above 480000 is capped at
			// 60000.
			if (audioRecordManager.duration < 8000) {
				audioRecordView.showTooShort(true);
				audioRecordManager.setRecordState(false);
			} else {
				audioRecordView.showTooShort(false);
				long audioSecond = audioRecordManager.duration / 8;
				long time = 60000;
				audioSecond = audioSecond <= time ? audioSecond : time;
				LogObvalin.i(LOG_TAG,"mAudioRecordManager.getLocalUrl():" + audioRecordManager.getRecordFilePath());
				sendAudio(audioRecordManager.getRecordFilePath(), audioSecond);
			}
			// Reset for the next press, whichever branch ran.
			audioRecordManager.duration = 0;
		}

		@Override
		public void onCancelRecord() {
			//cancel
			audioRecordView.showTooShort(false);
			recordHint.setText("按住说话");
			if (SystemUtils.isSdcardReady() && AudioRecordManager.recordEnabled) {
				// 停止录音
				stopRecordAudio();
			}
			audioRecordManager.setRecordState(false);
			audioRecordManager.duration = 0;
		}
	}
	
	
	/**
	 * 打开视频录制
	 */
	private void openVideoRecorder(){
		// The bottom panels close before the recorder fragment is added.
		hideBottomPanels();
		addRecordeVideoFragment();
	}

	// ------------------------------------------------------------------------
	// The screen's listeners and runnables
	// ------------------------------------------------------------------------

	/** The input box touched: the keyboard comes back in place of the panels. */
	static class BottomInputTouchListener implements View.OnTouchListener {
		private final RFBasePublicActivity activity;

		BottomInputTouchListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, android.view.MotionEvent event) {
			// Acts on ACTION_UP and returns false, so the EditText still places the cursor itself.
			if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
				activity.focusInput(true);
			}
			return false;
		}
	}

	/** The expression panel's choices go into the input box, or out as a face message. */
	static class ExpressionOperationListener
			implements com.obvalin.rongfly.ui.uibase.view.xexpression.ExpressionOperationListener {
		private final RFBasePublicActivity activity;

		ExpressionOperationListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void selectedEmoji(com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean emoji) {
			// A selection start of -1, when there is no selection, is clamped to 0, so the emoji
			// is inserted at the start.
			int start = Math.max(activity.inputEdit.getSelectionStart(), 0);
			activity.inputEdit.getText().insert(start, emoji.getCode());
		}

		@Override
		public void selectedFace(com.obvalin.rongfly.core.modules.session.model.VemoticonBean face) {
			activity.messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// A face is sent at once as its own message rather than put into the input box.
			activity.sessionMgr.sendVemoticonMessage(activity.publicSession, face);
		}

		@Override
		public void selectedBackSpace() {
			activity.clickDeleteButton();
		}
	}

	/** Touching the messages closes the keyboard and the panels. */
	static class MessageListTouchListener implements View.OnTouchListener {
		private final RFBasePublicActivity activity;

		MessageListTouchListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, android.view.MotionEvent event) {
			// Acts on ACTION_DOWN and returns false, so the list still scrolls.
			if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
				activity.hideBottomPanels();
				activity.inputEdit.clearFocus();
			}
			return false;
		}
	}

	/** When the list comes to rest, its scroll mode follows where it stands. */
	static class MessageListScrollListener implements AbsListView.OnScrollListener {
		private final RFBasePublicActivity activity;

		MessageListScrollListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The list is checked only when scrolling stops, not on every scroll frame.
			if (scrollState == SCROLL_STATE_IDLE) {
				activity.updateScrollTranscript();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/** Pulling the list down loads the older messages; the screen shows them on LoadMessage. */
	static class MessageListLoadListener implements XListView.IXListViewListener {
		private final RFBasePublicActivity activity;

		MessageListLoadListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// Asks the session manager for PULL_MSG_COUNT more messages; nothing is displayed
			// here.
			activity.sessionMgr.loadSessionMsg(activity.publicSession, RFSessionMgr.PULL_MSG_COUNT);
		}

		@Override
		public void onLoadMore() {
		}
	}

	/** A long press on the input box leaves the box's own menu, with the popup closed. */
	static class InputLongClickListener implements View.OnLongClickListener {
		private final RFBasePublicActivity activity;

		InputLongClickListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onLongClick(View v) {
			activity.dismissPopup();
			// Returning false keeps the EditText's own long-press menu.
			return false;
		}
	}

	/** Shows the send button while there is text. */
	static class InputTextWatcher implements android.text.TextWatcher {
		private final RFBasePublicActivity activity;

		InputTextWatcher(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			activity.dirty = true;
			// Example: "  a " trims to length 1 and shows the send button, while "   " trims to 0
			// and shows the add button.
			activity.toggleSendButton(s.toString().trim().length() > 0);
		}
	}

	/** Deletes the chosen messages and leaves the choice mode. */
	static class DeleteConfirmListener implements DialogInterface.OnClickListener {
		private final RFBasePublicActivity activity;

		DeleteConfirmListener(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			RFSessionMgr sessionMgr = activity.sessionMgr;
			// The selection is copied before the delete, because setMoreBarShown(false) clears the
			// manager's list right after.
			sessionMgr.deleteMultiMsgFromDB(activity.publicSession, new ArrayList<RFBaseMessage>(sessionMgr.getSelectedMsgList()));
			activity.setMoreBarShown(false);
			// Refills the adapter's copy so the deleted rows disappear.
			activity.refreshMessages();
		}
	}

	static class DeleteCancelListener implements DialogInterface.OnClickListener {
		DeleteCancelListener(RFBasePublicActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** Opens the more panel once the keyboard has gone. */
	static class ShowInputRunnable implements Runnable {
		private final RFBasePublicActivity activity;

		ShowInputRunnable(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The custom container is shown along with the multimedia panel.
			activity.customBottomContainer.setVisibility(View.VISIBLE);
			activity.multimediaContainer.setVisibility(View.VISIBLE);
		}
	}

	/** Opens the expression panel once the keyboard has gone. */
	static class ShowSoftInputRunnable implements Runnable {
		private final RFBasePublicActivity activity;

		ShowSoftInputRunnable(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.customBottomContainer.setVisibility(View.VISIBLE);
			activity.expressionLayout.setVisibility(View.VISIBLE);
		}
	}

	static class ScrollToBottomTask implements Runnable {
		private final RFBasePublicActivity activity;

		ScrollToBottomTask(RFBasePublicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Selects the last row counted by the list.
			activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
		}
	}

	/** Sends the images that the picker returned. */
	static class ImageResultRunnable implements Runnable {
		private final RFBasePublicActivity activity;
		private final Intent data;

		ImageResultRunnable(RFBasePublicActivity activity, Intent data) {
			this.activity = activity;
			this.data = data;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			ArrayList<Attachment> images = (ArrayList<Attachment>) data.getSerializableExtra("Extra_Select_Image_Result");
			// A missing or empty image list sends nothing; otherwise the list is set to follow new
			// messages first.
			if (images != null && images.size() > 0) {
				activity.messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				activity.sendAttachments(activity.publicSession, images);
			}
		}
	}
}
