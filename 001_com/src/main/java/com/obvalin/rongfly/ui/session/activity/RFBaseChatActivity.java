/*
 * Runs one chat screen for a contact, group (cluster) or device session. onCreate reads intent
 * extras, opens the session through RFSessionMgr, loads its messages into messageList, then builds
 * the list, input bar, expression panel and multimedia panel around that session. Subclasses
 * supply the send methods and the multimedia items; this class routes clicks, activity results,
 * permission results and broadcasts to them. currentSession is read by most methods and must be
 * set before initViews; when it stays null, onCreate stops early and onDestroy skips its cleanup.
 * Draft text and @ items are restored on entry and saved on home, screen-off and destroy.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.RFMultiCallInterface;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.IRFBaseChatActivity;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiFloatWindowMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiSession;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.a.AtItemHelper;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.browser.RFBrowserActivity;
import com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivity;
import com.obvalin.rongfly.ui.select.file.activity.SelectFileActivity;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.ui.ImageGridActivity;
import com.obvalin.rongfly.ui.session.MultimediaItem;
import com.obvalin.rongfly.ui.session.MultimediaType;
import com.obvalin.rongfly.ui.session.UploadProgressListener;
import com.obvalin.rongfly.ui.session.adapter.ChatAdapter;
import com.obvalin.rongfly.ui.session.adapter.ChatViewBuilder;
import com.obvalin.rongfly.ui.session.view.ChatPopupWindow;
import com.obvalin.rongfly.ui.session.view.MultimediaViewPager;
import com.obvalin.rongfly.ui.session.view.UnreadHintLinearLayout;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.ActionSheetDialog2;
import com.obvalin.rongfly.ui.uibase.view.emoji.EmojiconEditText;
import com.obvalin.rongfly.ui.uibase.view.expression.ExpressionHelper;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionViewPagerAdapter;
import com.obvalin.rongfly.ui.uibase.view.xexpression.RFXExpressionRelativeLayout;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.vowifi.RFVoWifiMultiFreeCallActivity;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天界面基类
 */
public abstract class RFBaseChatActivity extends BaseActivity implements View.OnFocusChangeListener, RFMultiCallInterface,
        IRFBaseChatActivity, MultimediaViewPager.MultimediaClickListener, UnreadHintLinearLayout.UnreadHintListener,
        PrinofenExpressionViewPagerAdapter.OnExpressionClickListener
{
    /**
     * Log tag prefix; protected, so subclasses log under the same tag.
     */
    protected static final String TAG = "RF_Session_" + RFBaseChatActivity.class.getSimpleName();

    /**
     * The same map instance is given to progressListener when it is constructed. As a
     * ConcurrentHashMap it allows reads and writes from several threads without outside locking.
     */
    public ConcurrentHashMap<String, View> progressViews = new ConcurrentHashMap<>();

    /**
     * 界面初始化完成标识
     */
    public boolean initialized;

    /**
     * Root and bottom containers found in initViews. bottomCustomContainer is hidden whenever
     * another panel or mode takes the bottom area.
     */
    protected View mainChatView;
    protected View bottomContainer;
    protected View bottomCustomContainer;
    protected View responseLine;
    public UnreadHintLinearLayout unreadHintLayout;
    public XListView messageListView;
    public ImageView addButton;

    public RelativeLayout speakerModeHint;
    public ImageView redHintIcon;
    public RelativeLayout addLayout;
    public View guidePagesView;
    public View guideFourthImage;
    public EmojiconEditText inputEditText;
    public TextView audioRecordText;
    public ImageView expressionGridIcon;
    public ImageView addTextIcon;
    protected ImageView addTextRightIcon;
    public ImageView addAudioIcon;
    public RFXExpressionRelativeLayout expressionContainer;
    public InputMethodManager inputMethodManager;
    /**
     * 发送按钮
     */
    public TextView sendButton;
    /**
     * Built in initViews over messageList and chatViewBuilder. reloadMessages and
     * setMoreBarVisible(false) call notifyDataSetChanged on it after the list or display flags
     * change.
     */
    public ChatAdapter chatAdapter;
    /**
     * AudioRecordListener resets and reads its duration field to decide whether a finished
     * recording is sent.
     */
    public AudioRecordManager audioRecorder;
    public AudioRecordView audioRecordView;
    AudioRecordListener audioRecordListener;
    public int tabIndex = 0;
    /**
     * Replaced by each call to showSendCardDialog, so only the most recent card dialog is held
     * here.
     */
    ConfirmDialog confirmDialog;
    /**
     * Created once in initSession and reused by showCallMenu, which sets fresh items each time it
     * opens.
     */
    private ActionSheetDialog2 listPopupMenu;
    /**
     * dismissPopup closes it only when it is non-null and showing, so the many dismissPopup calls
     * are harmless when no popup exists.
     */
    ChatPopupWindow chatPopupWindow;
    public View normalBottomBar;
    private View moreBottomBar;
    private ImageView moreForwardView;
    private ImageView moreCollectView;
    private ImageView moreDeleteView;
    private ImageView moreEmailView;
    private LinearLayout multimediaPanel;
    protected LinearLayout multimediaContainer;
    public MultimediaViewPager multimediaViewPager;
    /**
     * Filled by the subclass's createMultimediaItems during initSession, before initViews gives it
     * to the view pager.
     */
    public List<MultimediaItem> multimediaItems;
    protected boolean pendingFlag;

    /**
     * Added to sessionMgr in initSession. It is removed in onPause when the activity is finishing,
     * or in onDestroy while EventBus still holds this activity.
     */
    private UploadProgressListener progressListener = new UploadProgressListener(progressViews);

    /**
     * Backing list of chatAdapter. loadMessages clears and refills this same instance, so the
     * adapter never needs a new list reference.
     */
    List<RFBaseMessage> messageList = new ArrayList<>();

    /**
     * Its refresh flag is set true by clicks and input focus changes and set false in onPause.
     */
    public ChatViewBuilder chatViewBuilder;

    /**
     * Read from the "session_current_type" extra: 10 opens a contact session, 11 a cluster session
     * by group URI, 12 a device session. Any other value opens none.
     */
    public int sessionType;

    /**
     * Read from the "session_chat_entry" extra. 1 and 3 take their own branches in initSession,
     * and 2 stops scrollToBottomIfNeeded from scrolling.
     */
    public int entryType;

    /**
     * Read by initViews for the bottom container background and the panels' overlay mode. This
     * class never assigns it.
     */
    protected boolean isVoWifi;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private ScreenStateReceiver screenReceiver;

    /**
     * Assigned as a side effect of isGuidePagesFirstEnter. toggleMultimediaPanel writes through it
     * right after that call has set it.
     */
    private SharedPreferenceUtils guidePrefs;

    /**
     * The open session. Its type (contact, cluster or device) selects branches in sending, title
     * bar, @ handling and multimedia actions.
     */
    public RFSessionBase currentSession;

    /** 用户在界面上至少有过一次交互 */
    boolean userInteracted;

    /**
     * Set by initInboxMgr before initSession. restoreDraft, updateUnreadHint and onResume read it.
     */
    public RFInboxMgr inboxMgr;

    public RFSessionMgr sessionMgr;

    /**
     * Created only when the session has no receiver registered yet. onDestroy unregisters it and
     * clears the session's flag so a later screen for the same session registers again.
     */
    public RecorderVideoBroadCast recorderVideoReceiver;

    /**
     * Last received message already reported as displayed. markMessagesDisplayed(false) compares
     * against it so the same message is not reported twice.
     */
    private RFBaseMessage lastReceivedMsg;

    /**
     * Set as a show listener on dialogs; when a dialog appears it hides the panels and clears the
     * input focus.
     */
    public DialogShowListener dialogShowListener;

    /**
     * Always this activity, set in onCreate. Used as the Context for intents, toasts and system
     * services.
     */
    Context selfContext;

    private PermissionsChecker permissionsChecker;
    /**
     * Requested together under request code 0; when both are granted, onRequestPermissionsResult
     * opens the location screen.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** 等待选择要@的成员 */
    boolean atSelectPending;

    /**
     * 会话开始时间，只显示晚于该时间的消息。
     * 若未设置，则显示所有消息。
     */
    private long sessionStartTime;


    /**
     * Initialization order matters: inboxMgr before initSession, initSession (which also calls
     * setContentView) before initViews, and views before updateUnreadHint and the receiver
     * registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Called before super.onCreate, and therefore before setContentView in initSession.
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        LogObvalin.i(TAG, "RFBaseChatActivity onCreate");
        // Set before the session check, so the flag is true even when onCreate returns early
        // without views.
        initialized = true;
        selfContext = this;
        initInboxMgr();
        initSession();
        // When no session could be opened, for example an entry type 3 with a non-contact type, no
        // views are built. onDestroy checks the same null to skip the cleanup that needs them.
        if (currentSession == null)
        {
            return;
        }
        initViews();
        updateUnreadHint();
        // true makes this the entry report: the last received message is reported displayed only
        // if the session still has unread messages.
        markMessagesDisplayed(true);
        // Registered last, after the views exist, because screen-off calls saveDraft, which reads
        // inputEditText.
        registerScreenReceiver();
    }

    /**
     * 初始化收件箱控制模块
     */
    protected void initInboxMgr()
    {
        inboxMgr = RFInboxMgr.getInstance();
    }

    /**
     * 初始化数据
     */
    @SuppressWarnings("unchecked")
    protected void initSession()
    {
        // Creates the popup menu and permission checker, reads the intent extras and opens
        // currentSession. It then registers the listener and EventBus, sets the content view,
        // builds the multimedia items and registers the video receiver. setContentView is called
        // here, so initViews depends on this method having run first.
        sessionMgr = RFSessionMgr.getInstance();
        listPopupMenu = new ActionSheetDialog2(this);
        permissionsChecker = new PermissionsChecker(this);
        // All three extras default to 0 when absent. A sessionType of 0 matches no branch and
        // leaves currentSession null.
        sessionType = getIntent().getIntExtra("session_current_type", 0);
        entryType = getIntent().getIntExtra("session_chat_entry", 0);
        sessionStartTime = getIntent().getLongExtra("session_start_time", 0);
        LogObvalin.i(TAG, "initData mCurrentSessionTye = " + sessionType + "  mCurrentEntryTye = " + entryType);

        // Entry 1 shows the VoWiFi float window first, then opens the session by type. It reads
        // both the contact URI and the group URI extras even though each type uses only one.
        if (entryType == 1)
        {
            {// 显示VoWiFi浮窗
                RFVoWifiFloatWindowMgr.getInstance().floatWindow();
            }

            RFUriInfo uri = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
            String GroupUri = getIntent().getStringExtra("groupUri");

            // Each open is asserted non-null in this branch only. The other branches rely on the
            // common assertion after the if chain.
            if (sessionType == 10)
            {
                currentSession = sessionMgr.openSessionContact(uri);
                RFAssert.rfAssert(currentSession != null);
            }
            else if (sessionType == 11)
            {
                currentSession = sessionMgr.openSessiononCluster(GroupUri);
                RFAssert.rfAssert(currentSession != null);
            }
            else if (sessionType == 12)
            {
                currentSession = sessionMgr.openSessionDevice();
                RFAssert.rfAssert(currentSession != null);
            }
        }
        else if (entryType == 3)
        {
            // Entry 3 supports only contact sessions. Other types finish the activity and return
            // with currentSession still null, which makes onCreate return before building views.
            if (sessionType != 10)
            {// 仅支持单聊
                finish();
                return;
            }

            // The contact is built from a user id (default 0) and a phone number extra rather than
            // from a serialized RFUriInfo.
            int userid = getIntent().getIntExtra("userid", 0);
            String number = getIntent().getStringExtra("phoneNum");

            RFUriInfo info = new RFUriInfo();
            info.setUid(userid);
            info.setTel(number);

            currentSession = sessionMgr.openSessionContact(info);
        }
        else
        {
            // Default entry: opens the session by type, then acts on optional extras. A contact
            // card or public-platform card opens a send confirmation dialog, and a log file list
            // is sent at once.
            if (sessionType == 10)
            {
                RFUriInfo uri = (RFUriInfo) getIntent().getSerializableExtra("uriInfo");
                currentSession = sessionMgr.openSessionContact(uri);
            }
            else if (sessionType == 11)
            {
                String GroupUri = getIntent().getStringExtra("groupUri");
                currentSession = sessionMgr.openSessiononCluster(GroupUri);
            }
            else if (sessionType == 12)
            {
                currentSession = sessionMgr.openSessionDevice();
            }

            // Both card extras may be present; each shows its own dialog, and confirmDialog keeps
            // only the second.
            RFContactInfo info = (RFContactInfo) getIntent().getSerializableExtra("CardInfo");
            if (info != null)
            {
                showSendCardDialog(info);
            }

            RFPublicPlatformInfo info2 = (RFPublicPlatformInfo) getIntent().getSerializableExtra("PublicInfo");
            if (info2 != null)
            {
                showSendCardDialog(info2);
            }

            // 如果有日志文件，直接发送
            List<Attachment> file = (List<Attachment>) getIntent().getSerializableExtra("LogsFile");
            // The attachment list is sent without confirmation through the session manager.
            if (file != null)
            {
                RFSessionMgr.getInstance().sendFileMsg(currentSession, file);
            }
        }
        // Publishes this session as the one on screen; RecorderVideoBroadCast compares against it.
        // The messages are then loaded so that loadMessages in initViews can read getMsgList.
        RFAssert.rfAssert(currentSession != null);
        sessionMgr.setUISession(currentSession);
        /*
         * 加载聊天记录
         */
        sessionMgr.loadSessionMsg(currentSession);

        // EventBus registration is what onDestroy tests to decide whether this listener still
        // needs removing.
        sessionMgr.addUploadProgressListener(progressListener);
        EventBus.getDefault().register(this);
        dialogShowListener = new DialogShowListener();
        // Content view set here, after the session is known. Every findViewById in initViews
        // depends on it.
        setContentView(R.layout.rf_activity_session_chat_main_layout);
        // Subclass hook called before initViews, which gives the list to multimediaViewPager.
        multimediaItems = createMultimediaItems();
        // 录制视频功能
        if (!currentSession.isRegisteredRecorderVideoBroadCast())
        {
            // The session object remembers that a receiver was registered, so another screen on
            // the same session does not register a second one.
            registerVideoReceiver();
            currentSession.setRegisteredRecorderVideoBroadCast(true);
        }
        // 清除通知栏
        NotificationUtils.cancelAllNotification(mContext);

        // 加载并判断是否需要刷新群信息数据
        loadGroupInfo();

        // Records an entry statistic for contact and cluster sessions only.
        logChatEntry();

    }

    /**
     * Wires the title bar, message list, adapter, input bar, recorder, expression and multimedia
     * panels, guide pages and multi-select bar. Draft restore, input mode and listeners follow in
     * that order, then the scroll to bottom.
     */
    private void initViews()
    {
        mTitleViewLeft.setOnClickListener(this);
        showWindowLeftImageView();
        updateTitleBar();

        mainChatView = findViewById(R.id.main_chat_view);
        bottomContainer = findViewById(R.id.layout_session_chat_bottom_container);
        bottomCustomContainer = findViewById(R.id.layout_session_chat_bottom_customview_container);

        if (isVoWifi)
        {
            // In VoWiFi mode the custom bottom container gets a fully transparent background.
            bottomCustomContainer.setBackgroundColor(0x00000000);
        }
        responseLine = findViewById(R.id.layout_session_chat_response_line);
        // The builder is created before the adapter because ChatAdapter takes it, and setAdapter
        // then links the builder back to the adapter.
        messageListView = (XListView) findViewById(R.id.listview_session_chat_message);

        /*
         * 根据消息类型逻辑和消息显示页面要求，创建adapter
         */
        chatViewBuilder = new ChatViewBuilder(this, messageListView, isVoWifi, currentSession);

        // 更新数据显示
        loadMessages();

        // messageList has already been filled by loadMessages, so the first layout shows the
        // session's messages.
        chatAdapter = new ChatAdapter(messageList, chatViewBuilder);

        chatViewBuilder.setAdapter(chatAdapter);

        // Lets the list take focus before its rows.
        messageListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        messageListView.setAdapter(chatAdapter);

        // Pull-up loading is switched off; older messages come through the pull-down refresh in
        // MessageListXListener.
        messageListView.setPullLoadEnable(false);

        // Always-scroll keeps the newest message in view as rows are added. onListScrolled turns
        // it off while the user is reading older messages.
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        /*
         * 正常使用界面
         */
        normalBottomBar = findViewById(R.id.layout_session_chat_normal_bottom_bar_view);
        addButton = (ImageView) findViewById(R.id.iv_session_chat_add);
        addButton.setOnClickListener(this);
        redHintIcon = (ImageView) findViewById(R.id.iv_inbox_chat_message_red_hint);
        // The red dot beside the add button shows until toggleMultimediaPanel records that the
        // guide was seen.
        if (isGuidePagesFirstEnter())
        {
            redHintIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            redHintIcon.setVisibility(View.GONE);
        }

        addLayout = (RelativeLayout) findViewById(R.id.layout_session_chat_add);
        inputEditText = (EmojiconEditText) findViewById(R.id.et_session_chat_response_input);
        // Touch and focus listeners on the input both switch to text mode. bindListeners adds the
        // long-press and text watchers later.
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        // 焦点监听
        inputEditText.setOnFocusChangeListener(this);

        audioRecordText = (TextView) findViewById(R.id.tv_session_chat_audio_record);
        ViewGroup audioRecordGroup = (ViewGroup) findViewById(R.id.audio_record_viewgroup);
        audioRecordListener = new AudioRecordListener();
        audioRecordView = new AudioRecordView(audioRecordGroup, audioRecordText, audioRecordListener, this);
        // The recorder and its view share the listener, whose callbacks drive start, finish and
        // cancel.
        audioRecorder = new AudioRecordManager(audioRecordView, this);

        expressionGridIcon = (ImageView) findViewById(R.id.iv_session_chat_add_express_grid);
        expressionGridIcon.setOnClickListener(this);
        addTextIcon = (ImageView) findViewById(R.id.iv_session_chat_add_text);
        addTextIcon.setOnClickListener(this);
        addTextRightIcon = (ImageView) findViewById(R.id.iv_session_chat_add_text_right);
        addTextRightIcon.setOnClickListener(this);
        addAudioIcon = (ImageView) findViewById(R.id.iv_session_chat_add_audio);
        addAudioIcon.setOnClickListener(this);

        sendButton = (TextView) findViewById(R.id.btn_session_chat_send);
        sendButton.setOnClickListener(this);

        expressionContainer = (RFXExpressionRelativeLayout) findViewById(R.id.layout_session_chat_expression_container);

        // Starts with the face set and passes VoWiFi mode through. Panel choices arrive in
        // ExpressionOperationListener.
        expressionContainer.setOverlayVoWifi(isVoWifi);
        expressionContainer.setFaceData(true);
        expressionContainer.setOnOperationListener(new ExpressionOperationListener(this));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        multimediaPanel = (LinearLayout) findViewById(R.id.viewGroup);
        // The pager's indicator panel starts hidden and is handed to the pager together with the
        // items.
        multimediaPanel.setVisibility(View.GONE);
        multimediaContainer = (LinearLayout) findViewById(R.id.layout_session_chat_multimedia_container);
        multimediaViewPager = (MultimediaViewPager) findViewById(R.id.viewpager_session_chat_multimedia);
        multimediaViewPager.setOnMultimediaClickListener(this);

        guidePagesView = findViewById(R.id.layout_session_chat_guide_pages);
        guidePagesView.setOnTouchListener(new GuidePagesTouchListener(this));
        guideFourthImage = findViewById(R.id.iv_guide_pages_image_fourth);
        guideFourthImage.setOnClickListener(this);

        multimediaViewPager.setOverlayVoWifi(isVoWifi);
        multimediaViewPager.setMultimediaList(multimediaItems, multimediaPanel);

        // restoreDraft runs before updateInputMode. With a non-empty draft, showTextInput(false)
        // sets the session's send model to 0, so updateInputMode then keeps text mode even if the
        // session was in voice mode.
        restoreDraft();

        // Applies the mode stored on the session: 0 is text, anything else voice.
        updateInputMode();

        // Listeners are attached after the draft is restored. The text watcher therefore does not
        // see the restored text, and restoreDraft shows the send button itself.
        bindListeners();

        // Posted so that it runs after the list has laid out its rows.
        scrollToBottomIfNeeded();

        moreBottomBar = findViewById(R.id.layout_session_chat_more_bottom_bar_view);
        moreForwardView = (ImageView) findViewById(R.id.iv_more_forward);
        moreCollectView = (ImageView) findViewById(R.id.iv_more_collect);
        moreDeleteView = (ImageView) findViewById(R.id.iv_more_delete);
        moreEmailView = (ImageView) findViewById(R.id.iv_more_email);
        moreForwardView.setOnClickListener(this);
        // Forward, collect and email start disabled. updateMoreBarState keeps them disabled and
        // only changes delete.
        moreForwardView.setEnabled(false);
        moreCollectView.setOnClickListener(this);
        moreCollectView.setEnabled(false);
        moreDeleteView.setOnClickListener(this);
        moreEmailView.setOnClickListener(this);
        moreEmailView.setEnabled(false);

        unreadHintLayout = (UnreadHintLinearLayout) findViewById(R.id.rf_session_chat_main_flag_msg_hint_layout);
        // Receives unread-hint callbacks through the UnreadHintListener interface this class
        // implements.
        unreadHintLayout.setUnreadHintListerner(this);

        speakerModeHint = (RelativeLayout) findViewById(R.id.rf_session_chat_speaker_mode_layout);
        ImageView hintClose = (ImageView) findViewById(R.id.iv_session_chat_audio_mode_hint_close);
        // The close icon is handled in onNoDoubleClick by hiding the speaker hint.
        hintClose.setOnClickListener(this);

    }

    /**
     * 群聊加载群信息
     */
    protected void loadGroupInfo()
    {
        // Only cluster sessions need group data. A fetch by group URI is requested when the group
        // info is missing or has no member list.
        if (currentSession instanceof RFSessionCluster)
        {
            String groudUri = ((RFSessionCluster) currentSession).getGroupURI();
            if(RFClusterMgr.getInstance().getGroupInfo(groudUri) == null
                    || RFClusterMgr.getInstance().getGroupInfo(groudUri).getMemberList() == null)
            {
                RFClusterMgr.getInstance().getGroupInfoByGroupUri(groudUri);
            }
        }
    }

    /**
     * Empty hook that MessageListTouchListener calls for every touch event on the list; subclasses
     * may override it.
     */
    protected void handleTouch(MotionEvent event) {

    }

    /**
     * 绑定输入等监听器
     */
    private void bindListeners()
    {
        // Touch closes panels, scroll updates transcript mode and unread hint, pull-down loads
        // history, long-press dismisses the popup, and typing drives the send button and '@'
        // choice.
        messageListView.setOnTouchListener(new MessageListTouchListener(this));

        messageListView.setOnScrollListener(new MessageListScrollListener(this));

        messageListView.setXListViewListener(new MessageListXListener(this));

        inputEditText.setOnLongClickListener(new InputLongClickListener(this));

        inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * 按会话当前的输入模式切换界面
     */
    public void updateInputMode()
    {
        // 文字输入模式
        if (currentSession.getSendMsgModel() == 0)
        {
            // Text mode also resets the icons to show the expression button.
            setSendMode(false);
            setAddIconMode(true);
        }
        else
        {
            // Voice mode; setSendMode(true) hides the input and panels and stores model 1 on the
            // session.
            setSendMode(true);
        }
    }

    /**
     * 更新收件箱中最后一条语音消息的播放状态
     */
    private void updateAudioStatus()
    {
        // Only the newest message in messageList counts. When it is an audio message, the inbox
        // gets status 2 if its isplay flag is set, else 1.
        if (messageList != null && messageList.size() > 0)
        {
            RFBaseMessage message = messageList.get(messageList.size() - 1);
            if (message != null && message instanceof RFAudioMessage)
            {
                int status = ((RFAudioMessage) message).isplay ? 2 : 1;
                inboxMgr.updateInboxAudioStatus(currentSession, status);
            }
        }
    }

    public void restoreDraft()
    {
        // Restores the saved draft text; in cluster sessions it also restores the @ items saved
        // with it. Afterwards the cursor is at the end, the send button shows and text mode is
        // active without forcing the keyboard.
        String draft = currentSession.getDraft();
        /*
         * 还原草稿
         */
        if (!TextUtils.isEmpty(draft))
        {
            // Cluster drafts carry their @ items as JSON in the inbox's draftAt field, written by
            // saveDraft.
            if (currentSession instanceof RFSessionCluster)
            {
                // The inbox is looked up by session and then read without a null check, so a
                // cluster draft assumes an inbox exists.
                RFInbox inbox = inboxMgr.findInbox(currentSession);
                Spannable insert;
                LogObvalin.e(TAG, " inbox.getDraftAt() = " + inbox.getDraftAt());
                RFSessionCluster clusterSession = (RFSessionCluster) currentSession;
                Gson gson = new Gson();

                // The TypeToken subclass gives Gson the generic type List<ExtensionAtItem>.
                List<ExtensionAtItem> list = gson.fromJson(inbox.getDraftAt(), new AtItemsTypeToken(this).getType());

                // The decoded items are passed through filterAtItems together with the draft text.
                // The result decides whether the highlighting path runs.
                list = AtItemHelper.getInstance().filterAtItems(draft, list);
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        ExtensionAtItem item = list.get(i);
                        // Each keyword is registered with a trailing space, the same form
                        // insertAtItem registers.
                        AtItemHelper.getInstance().addAtKeyword(mContext, inputEditText, item.getKeyword() + " ");
                    }
                    // 过滤草稿，需要保存 @的item
                    clusterSession.setSessionAtItems(list);

                    // 显示 @的高亮,且转为对应名字字符串
                    insert = AtSpannableHelper.toSpannable(this, draft, inputEditText);
                    // The kept items are stored on the session, so a later send or saveDraft sees
                    // them. The text is then highlighted against those items before being set.
                    inputEditText.setText(AtItemHelper.getInstance().highlightAtItems(mContext, insert, clusterSession.getSessionAtItems()));
                }
                else
                {
                    // No @ items survived, so the draft is shown through the plain @ span
                    // conversion only.
                    insert = AtSpannableHelper.toSpannable(this, draft, inputEditText);
                    inputEditText.setText(insert);
                }
            }
            else
            {
                // Contact and device drafts have no @ items, so only the span conversion is
                // applied.
                Spannable insert = AtSpannableHelper.toSpannable(this, draft, inputEditText);
                inputEditText.setText(insert);
            }
            // Cursor placed after the draft's last character.
            inputEditText.setSelection(draft.length());
            // The text watcher is attached later in initViews, so the send button is shown here
            // directly.
            setSendButtonVisible(true);
            showTextInput(false);
        }
        else
        {
            // An empty draft clears the box explicitly.
            inputEditText.setText("");
        }
    }

    /**
     * 发送最后一条接收消息的已读状态
     * 
     * @param sendFlag true 首次进入时发送；false 仅在最后一条接收消息发生变化时发送
     */
    public void markMessagesDisplayed(boolean sendFlag)
    {
        // true is the entry path: it stores the last received message and reports it only when the
        // unread count is above 0. false reports only when the last received message differs from
        // the stored one. For example, after entry with message A stored, a screen-on with A still
        // last sends nothing; once B arrives, B is sent and stored.
        if (sendFlag)
        {
            // Stored even when nothing is sent, so the later false calls compare against the
            // message that was last on entry.
            lastReceivedMsg = currentSession.getLastReceivedMsg();
            if (lastReceivedMsg != null && currentSession.getUnreadCount() > 0)
            {
                // 标记消息为已读
                sessionMgr.sendDisplayedStatusMsg(currentSession, lastReceivedMsg.msgid);
            }
        }
        else
        {
            RFBaseMessage last = currentSession.getLastReceivedMsg();
            // Reference comparison: a different object counts as a new message even if its msgid
            // is the same.
            if (last != null && last != lastReceivedMsg)
            {
                lastReceivedMsg = last;
                // 标记消息为已读
                sessionMgr.sendDisplayedStatusMsg(currentSession, last.msgid);
            }
        }

    }

    /**
     * 更新标题栏显示
     */
    public void updateTitleBar()
    {
        // Right icon per type: contact chat, group (shown only while the group item exists) or
        // device settings. The second right icon is hidden in every type. Both icons route to
        // onNoDoubleClick.
        showWindowRightAllImageView();
        // 更新右边图标
        if (sessionType == 10)
        {
            mTitleRightImageView.setImageResource(R.drawable.rf_img_nav_chat);
            mTitleRightImageView.setVisibility(View.VISIBLE);
            mTitleRightSedImageView.setVisibility(View.GONE);

        }
        else if (sessionType == 11)
        {
            RFSessionCluster custerSession = (RFSessionCluster) currentSession;
            // When the group is not known to RFClusterMgr, both right icons are hidden, so group
            // info cannot be opened.
            if (RFClusterMgr.getInstance().getGroupItem(custerSession.getUri()) != null)
            {
                mTitleRightImageView.setVisibility(View.VISIBLE);
                mTitleRightSedImageView.setVisibility(View.GONE);
            }
            else
            {
                mTitleRightImageView.setVisibility(View.GONE);
                mTitleRightSedImageView.setVisibility(View.GONE);
            }

            // The group drawable is set in both cases; only visibility depends on the group
            // lookup.
            mTitleRightImageView.setImageResource(R.drawable.rf_img_nav_group);
        }
        else if (sessionType == 12)
        {
            mTitleRightImageView.setVisibility(View.VISIBLE);
            mTitleRightSedImageView.setVisibility(View.GONE);
            mTitleRightImageView.setImageResource(R.drawable.rf_img_mass_helper_setting);
        }

        // Listeners are attached for every type; clicks are sorted by view id in onNoDoubleClick.
        mTitleRightImageView.setOnClickListener(this);
        mTitleRightSedImageView.setOnClickListener(this);
    }

    /**
     * 插入@item
     * 
     * @param isAtAll 是否@全体成员
     */
    public void insertAtItem(boolean isAtAll, String groupUri, String name, boolean isSingle)
    {
        // Cluster sessions only; the cast fails for other session types.
        RFSessionCluster custerSession = (RFSessionCluster) currentSession;

        // Builds the keyword and session item in one of three forms and inserts the text at the
        // cursor. It then re-highlights all text against the session's items and moves the cursor
        // past the insertion.
        if (isAtAll)
        {
            name = "全体成员" + " ";
            AtItemHelper.getInstance().addAtKeyword(mContext, inputEditText, "@" + name);
            custerSession.addSessionAtItems(groupUri, ("@" + name).trim(), 0);
        }
        else
        {
            // isSingle puts the '@' into name itself. The other two paths register "@" + name but
            // insert name without the '@'; their only caller in this class is result 9, which
            // follows an '@' typed in the box.
            if (isSingle)
            {
                name = "@" + name + " ";
                AtItemHelper.getInstance().addAtKeyword(mContext, inputEditText, name);
                custerSession.addSessionAtItems(groupUri, name.trim(), 0);
            }
            else
            {
                // Example: name "Ann" becomes "Ann ", the keyword "@Ann " is registered and "@Ann"
                // is stored for groupUri.
                name += " ";
                AtItemHelper.getInstance().addAtKeyword(mContext, inputEditText, "@" + name);
                custerSession.addSessionAtItems(groupUri, ("@" + name).trim(), 0);
            }
        }

        // 插入文本
        int start = inputEditText.getSelectionStart();
        // Inserts name plus one more space; for "Ann " that is "Ann  ", five characters.
        inputEditText.getText().insert(start, name + " ");

        /*
         * 高亮@部分字符串
         */
        String s = inputEditText.getText().toString();
        // The whole text is rebuilt as a new spannable and set again, so every stored @ item is
        // highlighted, not just the new one.
        SpannableString spannableString = new SpannableString(s);
        inputEditText.setText(AtItemHelper.getInstance().highlightAtItems(mContext, spannableString, custerSession.getSessionAtItems()));
        // Cursor goes to start + name.length() + 1, right after the inserted text. With start 5
        // and name "Ann " the cursor lands at 10.
        inputEditText.setSelection(name.length() + start + 1);

        // Switches to text mode and forces the keyboard open.
        showTextInput(true);
    }

    /**
     * 隐藏所有面板，包括软键盘，多媒体面板，表情选择区域和录音
     */
    public void hideAllPanels()
    {
        // 隐藏弹出窗口
        dismissPopup();

        // Closes popup, keyboard, expression, multimedia and custom panels, resets the icons and
        // calls onHideExtras.
        hideSoftInput(inputEditText);

        expressionContainer.setVisibility(View.GONE);

        multimediaContainer.setVisibility(View.GONE);

        bottomCustomContainer.setVisibility(View.GONE);

        // Shows the expression icon again, in case the expression panel had replaced it with the
        // text icon.
        setAddIconMode(true);

        // Subclass hook, also called when toggleMultimediaPanel closes the panel.
        onHideExtras();
    }

    /**
     * Empty by default; subclasses hide their own extra views here.
     */
    protected void onHideExtras() {

    }

    /**
     * 显示/隐藏多媒体面板
     */
    protected void toggleMultimediaPanel()
    {
        // 恢复滚动到最后一条
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // Leaves voice mode and restores the icons before the panel is shown.
        setSendMode(false);
        setAddIconMode(true);

        // Keyboard hidden and focus cleared so the multimedia panel does not sit together with the
        // keyboard.
        hideSoftInput(inputEditText);

        inputEditText.clearFocus();
        expressionContainer.setVisibility(View.GONE);

        // Toggles: when not visible, the panel is shown 100 ms later through AddPanelRunnable,
        // after the keyboard has been asked to close. When visible, it hides at once with the
        // custom container.
        if (multimediaContainer.getVisibility() != View.VISIBLE)
        {
            new Handler().postDelayed(new AddPanelRunnable(this), 100);
        }
        else
        {
            bottomCustomContainer.setVisibility(View.GONE);
            multimediaContainer.setVisibility(View.GONE);
            onHideExtras();
        }

        // 判断是不是首次进入聊天界面,如果是则显示引导界面
        if (isGuidePagesFirstEnter())
        {
            // First time only: the flag is written false and the red dot hidden, then the guide
            // pages appear after 100 ms. guidePrefs was set by the isGuidePagesFirstEnter call
            // just above.
            guidePrefs.setValue(SharedPreferencesConfig.IMAGE_GUIDE_PAGES_FIRST_ENTER, false);
            redHintIcon.setVisibility(View.GONE);
            new Handler().postDelayed(new GuideHintRunnable(this), 100);
        }
        else
        {
            // Any later toggle keeps the guide hidden.
            guidePagesView.setVisibility(View.GONE);
        }

    }

    /**
     * 显示软键盘，用于文字输入
     */
    protected void showTextInput(boolean attachFlag)
    {
        // 隐藏引导界面
        guidePagesView.setVisibility(View.GONE);
        // 恢复滚动到最后一条
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // Puts the bar in text mode, focuses the input and hides the multimedia, expression and
        // custom panels.
        setSendMode(false);
        setAddIconMode(true);

        inputEditText.requestFocus();

        multimediaContainer.setVisibility(View.GONE);
        expressionContainer.setVisibility(View.GONE);
        bottomCustomContainer.setVisibility(View.GONE);
        // true forces the soft keyboard open; false only focuses the input, as on draft restore or
        // a touch on the input.
        if (attachFlag)
        {
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 显示表情面板
     */
    protected void showExpressionPanel()
    {
        // 隐藏引导界面
        guidePagesView.setVisibility(View.GONE);
        // 恢复滚动到最后一条
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // Text mode with the expression icon swapped for the right-hand text icon, so the user can
        // return to the keyboard.
        setSendMode(false);

        expressionGridIcon.setVisibility(View.GONE);
        addTextRightIcon.setVisibility(View.VISIBLE);

        inputEditText.requestFocus();
        multimediaContainer.setVisibility(View.GONE);

        // The keyboard is closed while the input keeps focus, so the cursor stays for inserted
        // expressions.
        hideSoftInput(inputEditText);

        // Only a hidden panel is shown, 100 ms later; a panel already visible stays as it is.
        if (expressionContainer.getVisibility() == View.GONE)
        {
            new Handler().postDelayed(new ExpressionPanelRunnable(this), 100);
        }
    }

    /**
     * true shows the expression icon and hides both text icons. false shows the left text icon in
     * place of the expression icon and leaves the right text icon as it was.
     */
    private void setAddIconMode(boolean mode)
    {
        if (mode)
        {
            addTextIcon.setVisibility(View.GONE);
            addTextRightIcon.setVisibility(View.GONE);
            expressionGridIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            expressionGridIcon.setVisibility(View.GONE);
            addTextIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示/隐藏发送按钮
     */
    final void setSendButtonVisible(boolean visible)
    {
        // The send button and the add layout occupy the same place, so exactly one of them is
        // visible.
        if (visible)
        {
            addLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
        else
        {
            addLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * 切换语音输入模式和文字输入模式
     */
    private void setSendMode(boolean audioModel)
    {
        // 隐藏引导界面
        guidePagesView.setVisibility(View.GONE);
        // true hides the input and every panel and shows the hold-to-talk text. false restores the
        // input. Either way the mode is written to the session, where updateInputMode reads it.
        if (audioModel)
        {
            // Blank-only text is cleared before the input is hidden.
            checkDraft();
            multimediaContainer.setVisibility(View.GONE);
            expressionContainer.setVisibility(View.GONE);
            inputEditText.setVisibility(View.GONE);
            bottomCustomContainer.setVisibility(View.GONE);
            audioRecordText.setVisibility(View.VISIBLE);
            addAudioIcon.setImageResource(R.drawable.rf_img_session_chat_add_text);
            setAddIconMode(true);
            // 1 marks voice mode on the session; updateInputMode maps any non-zero value to voice.
            currentSession.setSendMsgModel(1);
        }
        else
        {
            audioRecordText.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            addAudioIcon.setImageResource(R.drawable.rf_img_session_chat_add_audio);
            // 0 marks text mode.
            currentSession.setSendMsgModel(0);
        }
    }

    /**
     * 在语音模式和文字输入之间切换
     */
    private void toggleVoiceMode()
    {
        // The visible hold-to-talk text means voice mode is on, so the click returns to text with
        // the keyboard. Otherwise voice mode starts and the send button gives way to the add
        // layout.
        if (audioRecordText.getVisibility() == View.VISIBLE)
        {
            showTextInput(true);
        }
        else
        {
            setSendMode(true);
            setSendButtonVisible(false);
        }
    }

    /**
     * 滚动到最后一条消息
     */
    public void scrollToBottomIfNeeded()
    {
        // Entry type 2 keeps the list where it is. Others post the scroll so it runs after layout.
        if (entryType != 2)
        {
            messageListView.post(new ScrollToBottomRunnable(this));
        }
    }

    /**
     * 输入内容为空白时清空输入框
     */
    protected void checkDraft()
    {
        // An input of only whitespace is reset to empty, so later checks see an empty box.
        try
        {
            String value = inputEditText.getText().toString().trim();
            if (value.length() == 0)
            {
                inputEditText.setText("");
            }
        }
        catch (Exception ex)
        {
            LogObvalin.e(TAG, "checkDraft ex:", ex);
        }

    }

    @Override
    protected void onResume()
    {
        // Each resume re-publishes this session as the UI session, clears notifications, refreshes
        // the unread count and title icons, and re-renders rows with the user's own info.
        super.onResume();
        LogObvalin.d(TAG, "RFBaseChatActivity onResume");
        // Set again because onPause while finishing clears it.
        sessionMgr.setUISession(currentSession);

        // Starts the image service each time the screen returns.
        startService(new Intent(this, RFImageService.class));

        NotificationUtils.cancelAllNotification(mContext);

        // 更新未读数
        inboxMgr.updateUnreadCount(currentSession);

        // 更新消息通知
        updateNotifyIcon();

        // 更新语音模式显示
        updateVoiceIcon();
        // Returning from the member choice, or from any other screen, re-enables the '@' trigger.
        atSelectPending = false;

        // chatViewBuilder is null when onCreate returned before initViews.
        if (chatViewBuilder != null)
        {
            chatViewBuilder.updateOwnInfo();
            chatAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onPause()
    {
        // Always stops builder refreshes. Teardown (progress listener, UI session, selected list,
        // EventBus) runs only when the activity is finishing, so a pause for a child screen keeps
        // them.
        super.onPause();
        LogObvalin.d(TAG, "RFBaseChatActivity onPause");
        chatViewBuilder.refresh = false;
        if (isFinishing())
        {
            LogObvalin.d(TAG, "RFBaseChatActivity isFinishing");
            
            // Removed here while finishing; onDestroy removes it again only if EventBus still
            // holds this activity, which it no longer does after the unregister below.
            sessionMgr.removeUploadProgressListener(progressListener);

            sessionMgr.setUISession(null);

            // 退出页面时，清空列表
            sessionMgr.clearSelectedMsgList();

            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onStop()
    {
        // Playback stops unless the builder reports it must keep playing. Focus and keyboard are
        // dropped so they do not come back on return.
        super.onStop();
        // 停止音频播放
        if (!chatViewBuilder.isNotNeedStopPlay())
        {
            // Stops any audio message playing in the list.
            chatViewBuilder.stopPlayAudio();
        }
        LogObvalin.d(TAG, "RFBaseChatActivity onStop ");
        inputEditText.clearFocus();
        hideSoftInput(inputEditText);
    }

    /**
     * 更新通知图标
     */
    public void updateNotifyIcon()
    {
        // The title's first middle icon follows the session's notify status from the inbox.
        boolean enable = inboxMgr.getNotifyStatus(currentSession);
        showWindowMiddleIconOne(enable);
    }

    /**
     * 更新音频图标
     */
    public void updateVoiceIcon()
    {
        // The receiver-mode preference defaults to false when never set.
        boolean closed = SharedPreferenceUtils.getSharedPreference(mContext, "rfsetting")
                .getValue("setting_voice_by_receiver", false);

        showWindowMiddleIconTwo(closed);
    }

    /**
     * 根据列表是否滑到底部设置滚动模式
     */
    public void onListScrolled()
    {
        // 如果滑到底部，则始终滚动到最后一条
        if (messageListView.getLastVisiblePosition() == messageListView.getCount() - 1)
        {
            // At the last row the list keeps auto-scrolling; above it, auto-scroll is turned off.
            // With 20 rows and the last visible at 19 the mode is always-scroll; with the last
            // visible at 15 it is disabled.
            LogObvalin.d(TAG, "onScrollStateChanged 滑到底部");
            messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        else
        {
            messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onNoDoubleClick(View v)
    {
        // Every click marks user interaction and enables builder refresh before dispatching by
        // view id.
        userInteracted = true;
        chatViewBuilder.refresh = true;
        switch (v.getId())
        {
            // 点击了发送按钮
            case R.id.btn_session_chat_send:

                // Send: runs only when ExpressionHelper finds the input valid. Cluster sends carry
                // @ data; contact and device sends carry none. The box and the helper's keyword
                // list are cleared afterwards.
                dismissPopup();

                if (!ExpressionHelper.isInputInvalid(this, inputEditText, true))
                {
                    String text = inputEditText.getText().toString();
                    boolean hasAt;
                    // In a cluster, stored @ items are filtered against the current text first, so
                    // items whose text was deleted are dropped.
                    if (currentSession instanceof RFSessionCluster)
                    {
                        RFSessionCluster clusterSession = (RFSessionCluster) currentSession;
                        List<ExtensionAtItem> atItems = clusterSession.getSessionAtItems();
                        if (atItems != null && atItems.size() > 0)
                        {
                            LogObvalin.d(TAG, "发送文本 有@ ");
                            atItems = AtItemHelper.getInstance().filterAtItems(text, atItems);
                            // An item whose URI equals the group URI is the at-all item stored by
                            // insertAtItem(true, ...). It is removed from the list and turned into
                            // the hasAt flag instead.
                            hasAt = false;
                            Iterator<ExtensionAtItem> iterator = atItems.iterator();
                            while (iterator.hasNext())
                            {
                                ExtensionAtItem item = iterator.next();
                                if (item.getUri().equals(clusterSession.getGroupURI()))
                                {
                                    iterator.remove();
                                    hasAt = true;
                                }
                            }
                            // The remaining member items go with the text; the list may be empty
                            // when only at-all was present.
                            sendTextMessage(currentSession, text, hasAt, atItems);
                        }
                        else
                        {
                            LogObvalin.d(TAG, "发送文本 无@ ");
                            sendTextMessage(currentSession, text, false, null);
                        }

                        // Session @ items are cleared after any cluster send, with or without
                        // items.
                        clearSessionAtItems();
                    }
                    else if (currentSession instanceof RFSessionContact)
                    {
                        sendTextMessage(currentSession, text, false, null);
                    }
                    else if (currentSession instanceof RFSessionDevice)
                    {
                        sendTextMessage(currentSession, text, false, null);
                    }
                    inputEditText.setText("");
                    // Keyword list on the shared helper is cleared together with the text, so old
                    // keywords do not affect the next message.
                    AtItemHelper.getInstance().atKeywords.clear();
                }
                break;

            // 点击了添加内容按钮
            case R.id.iv_session_chat_add:

                // Add button toggles the multimedia panel.
                toggleMultimediaPanel();
                break;

            // 点击了表情按钮
            case R.id.iv_session_chat_add_express_grid:

                dismissPopup();
                // Records a statistics code for contact or cluster sessions before opening the
                // expression panel; device sessions record none.
                if (sessionType == 10)
                {
                    RFStatisticsManager.writeMessageActionToFile("00041");
                }
                else if (sessionType == 11)
                {
                    RFStatisticsManager.writeClusterChatActionToFile("00065");
                }

                showExpressionPanel();
                break;

            // 点击了文字输入按钮
            case R.id.iv_session_chat_add_text:

                showTextInput(true);
                break;

            // 点击了文字输入按钮
            case R.id.iv_session_chat_add_text_right:

                showTextInput(true);
                break;

            // 点击了语音输入按钮
            case R.id.iv_session_chat_add_audio:

                dismissPopup();
                // Switches between voice and text.
                toggleVoiceMode();
                break;

            // The hold-to-talk text does nothing on click; recording is driven by the record
            // view's callbacks.
            case R.id.tv_session_chat_audio_record:

                break;

            case R.id.et_session_chat_response_input:

                dismissPopup();

                showTextInput(false);
                break;

            // 右边按钮
            case R.id.iv_base_titlebar_right_icon:

                dismissPopup();
                // Right icon opens group info (11), chat settings (10) or the device settings
                // screen (12).
                if (sessionType == 11)
                {
                    openGroupInfo();
                }
                else if (sessionType == 10)
                {
                    openChatSettings();
                }
                else if(sessionType == 12)
                {
                    Intent intent = new Intent(selfContext,RFDeviceSettingActivity.class);
                    startActivity(intent);
                }
                break;

            // 点击了左边按钮
            case R.id.layout_base_titlebar_left:
                dismissPopup();
                // Left title button closes the screen without the draft save of onUserLeaveHint;
                // onDestroy saves it.
                finish();
                break;

            // 点击了转发按钮
            case R.id.iv_more_forward:
                ToastUtil.show(this, "敬请期待");
                break;
            // 点击收藏按钮
            case R.id.iv_more_collect:
                ToastUtil.show(this, "敬请期待");
                break;
            // 点击了邮件按钮
            case R.id.iv_more_email:
                ToastUtil.show(this, "敬请期待");
                break;
            // 点击了删除按钮
            case R.id.iv_more_delete:
                // Delete records a statistic, then asks for confirmation; showDeleteConfirm does
                // nothing when no message is selected.
                RFStatisticsManager.writeMessageActionToFile("00013");
                showDeleteConfirm();
                break;
            case R.id.iv_session_chat_audio_mode_hint_close:
                dismissPopup();
                speakerModeHint.setVisibility(View.GONE);
                break;

            // 点击右边小按钮
            case R.id.iv_base_titlebar_second_right_icon:
                dismissPopup();
                // Second right icon: in a contact session it opens the call menu. In a cluster
                // session it starts a multi-party free call only when VoWiFi is idle and the login
                // carrier is "CMCC" or "CMHK". Device sessions do nothing.
                if (sessionType == 10)
                {
                    showCallMenu();
                }
                else if (sessionType == 11)
                {
                    // A busy VoWiFi manager blocks the call with a toast.
                    boolean isIdle = RFVoWifiMgr.getInstance().isIdle();
                    if (!isIdle)
                    {
                        ToastUtil.show(this, getString(R.string.rf_str_vowifi_busy));
                    }
                    else
                    {
                        // 如果是移动号码才支持多方免费通话
                        String carrier = RFLoginMgr.getInstance().getLoginBean().getCarrier();
                        // A null carrier counts as unsupported and shows the free call hint.
                        if(carrier != null && (carrier.equals("CMCC") || carrier.equals("CMHK")))
                        {
                            RFStatisticsManager.writeNewCallingActionToFile("00063");
                            RFStatisticsManager.writeNewCallingActionToFile("00062");
                            RFVoWifiMultiFreeCallActivity.start(this, ((RFSessionCluster) currentSession).getGroupURI(), null);
                        }
                        else
                        {
                            ToastUtil.showRes(mContext,R.string.rf_str_free_call_hint);
                            RFStatisticsManager.getInstance();
                            RFStatisticsManager.writeNewCallingActionToFile("00078");
                        }
                    }
                }
                else if(sessionType == 12)
                {

                }
                break;
            case R.id.iv_guide_pages_image_fourth:
                // 关闭引导界面
                dismissPopup();
                // The guide's last image closes the guide and makes the multimedia container
                // focusable.
                multimediaContainer.setFocusable(true);
                guidePagesView.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 关闭弹出窗口
     */
    public void dismissPopup()
    {
        // Closes the chat popup if one is shown; called before most click actions.
        if (chatPopupWindow != null && chatPopupWindow.isShowing())
        {
            chatPopupWindow.dismiss();
        }
    }

    /**
     * 更新列表可见状态
     * 
     * @param view
     * @param firstVisibleItem
     */
    public void onScrollAt(AbsListView view, int firstVisibleItem)
    {
        // Negative positions are ignored.
        if (firstVisibleItem < 0)
        {
            return;
        }

        // Scrolls the row at firstVisibleItem to the top when it is not already aligned. A row not
        // laid out always triggers the post.
        View child = getChildViewAt((AdapterView) view, firstVisibleItem);
        // && binds tighter than ||. Top 0 never posts. Top -30 posts. Top 40 posts only while the
        // list can still scroll down, so at the bottom a partly shown top row is left alone.
        if (child == null || child.getTop() != 0 && (child.getTop() <= 0 || view.canScrollVertically(1)))
        {
            // Posted so setSelection runs after the current scroll or layout pass.
            new Handler().post(new ListScrollRunnable(this, view, firstVisibleItem));
        }
    }

    /***
     * 根据位置获取当前View
     *
     * @param adapterView
     * @param i
     * @return 位置不在可见范围内时返回null
     */
    public View getChildViewAt(AdapterView adapterView, int i)
    {
        // Converts an adapter position to a child index. With first visible position 10, position
        // 12 gives child 2; positions outside the laid-out children return null.
        int wantedChild = i - adapterView.getFirstVisiblePosition();
        if (wantedChild >= 0 && wantedChild < adapterView.getChildCount())
        {
            return adapterView.getChildAt(wantedChild);
        }
        else
        {
            return null;
        }
    }

    // ------------------------------------------------------------------------
    // 内部操作
    // ------------------------------------------------------------------------

    /**
     * 录音过程回调
     */
    public class AudioRecordListener implements AudioRecordView.AudioRecordCallback
    {

        @Override
        public void onStartRecord()
        {
            // true makes the title, add, audio, expression and right icons unclickable while
            // recording; onFinishRecord and onCancelRecord pass false to restore them.
            setInputClickable(true);

            // Counter reset before each recording; it is reset again after finish and cancel.
            audioRecorder.duration = 0;
            audioRecordText.setText("松开结束");
            chatViewBuilder.stopPlayAudio();
            // Recording needs mounted external storage and AudioRecordManager.recordEnabled. In
            // either failing case a toast appears and no recording starts, but the icons stay
            // unclickable until finish or cancel.
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
            {
                if (AudioRecordManager.recordEnabled)
                {
                    audioRecorder.setRecordState(true);
                    // 振动
                    Vibrator vibrator = (Vibrator) selfContext.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 100 ms vibration marks the start of recording.
                    vibrator.vibrate(100);
                    startRecordingAudio();
                }
                else
                {
                    ToastUtil.show(selfContext, "sd卡不能用");
                }
            }
            else
            {
                ToastUtil.show(selfContext, "sd卡不能用");
            }
        }


        @Override
        public void onMoveOut()
        {
        }

        @Override
        public void onMoveIn()
        {
        }

        @Override
        public void onFinishRecord()
        {

            // Icons become clickable again and the text returns to the idle prompt.
            setInputClickable(false);

            audioRecordText.setText("按住说话");
            // 停止录音
            if (SystemUtils.isSdcardReady() && AudioRecordManager.recordEnabled)
            {
                // The recorder is stopped only under the same storage and enable conditions that
                // allowed it to start.
                stopRecordingAudio();
            }
            // 发送语音
            if (audioRecorder.duration < 8000)
            {
                // 时间太短，不发送该语音
                audioRecordView.showTooShort(true);
                audioRecorder.setTipText("");
            }
            else
            {
                audioRecordView.showTooShort(false);
                // A counter under 8000 is flagged too short and nothing is sent. Otherwise the
                // counter is divided by 8 and capped at 60000 before sending. A counter of 16000
                // sends 2000; 600000 would give 75000, which is capped to 60000.
                long duration = audioRecorder.duration / 8;
                if (duration > 60000)
                {
                    duration = 60000;
                }
                sendAudioMessage(audioRecorder.getRecordFilePath(), duration);
            }
            // Reset so the next recording starts from 0.
            audioRecorder.duration = 0;

        }

        @Override
        public void onCancelRecord()
        {
            // Cancel never sends: it clears the too-short flag and the tip, stops the recorder if
            // it could have started and resets the counter.
            setInputClickable(false);

            audioRecordView.showTooShort(false);
            audioRecordText.setText("按住说话");
            if (SystemUtils.isSdcardReady() && AudioRecordManager.recordEnabled)
            {
                // 停止录音
                stopRecordingAudio();
            }
            audioRecorder.setTipText("");
            audioRecorder.duration = 0;
        }
    }

    /**
     * Shown dialogs hide every panel and the keyboard, drop the input focus and clear blank-only
     * text.
     */
    class DialogShowListener implements DialogInterface.OnShowListener
    {

        @Override
        public void onShow(DialogInterface arg0)
        {
            // 确保没有聊天面板显示
            hideAllPanels();
            // 消除输入焦点
            inputEditText.clearFocus();
            // Clears a whitespace-only input so it does not linger behind the dialog.
            checkDraft();
        }
    }

    /**
     * 开始录制音频
     */
    private void startRecordingAudio()
    {
        // Thin wrappers over AudioRecordManager, called only after the storage and enable checks.
        audioRecorder.startRecord();
    }

    /**
     * 停止录制音频
     */
    private void stopRecordingAudio()
    {
        audioRecorder.stopRecord();
    }


    /**
     * 发送语音消息
     * 
     * @param fileName
     * @param duration
     */
    private void sendAudioMessage(String fileName, long duration)
    {
        // The list is set to auto-scroll so the sent message comes into view.
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        Attachment audioAttachment = new Attachment();
        // localType 3 marks the attachment as audio. The same path is stored as the local and
        // original URI.
        audioAttachment.localType = 3;
        audioAttachment.localAttachmentUri = fileName;
        audioAttachment.audioOriginalUri = fileName;
        audioAttachment.duration = (int) duration;
        // Size is read from the recorded file before the subclass sends it.
        audioAttachment.size = FileUtil.getFileSizes(new File(fileName));
        // Subclass send hook for a single attachment.
        sendAttachment(currentSession, audioAttachment);
    }


    /**
     * true disables the title left, audio, add, expression and title right icons; false enables
     * them. The recording callbacks use it to lock the bar.
     */
    public void setInputClickable(boolean isClick) {

        if (isClick){
            mTitleViewLeft.setClickable(false);
            addAudioIcon.setClickable(false);
            addButton.setClickable(false);
            expressionGridIcon.setClickable(false);
            mTitleRightImageView.setClickable(false);

        }else
        {
            mTitleViewLeft.setClickable(true);
            addAudioIcon.setClickable(true);
            addButton.setClickable(true);
            expressionGridIcon.setClickable(true);
            mTitleRightImageView.setClickable(true);

        }

    }

    /**
     * 从会话加载消息列表，设置了会话开始时间时只加载之后的消息
     */
    protected void loadMessages()
    {
        // Clears and refills the adapter's own list. Without a start time every message is copied;
        // with one, only messages whose time is strictly greater are kept, so a message at exactly
        // sessionStartTime is left out.
        messageList.clear();
        if (sessionStartTime == 0)
        {
            messageList.addAll(currentSession.getMsgList());
        }
        else
        {
            for (RFBaseMessage msg : currentSession.getMsgList())
            {
                if (msg.time > sessionStartTime)
                {
                    messageList.add(msg);
                }
            }
        }
    }

    protected void reloadMessages()
    {
        // Rebuilds messageList from the session and redraws; used after messages are deleted.
        loadMessages();
        chatAdapter.notifyDataSetChanged();
    }


    public void clearSessionAtItems()
    {
        // Only cluster sessions hold @ items.
        if (currentSession instanceof RFSessionCluster)
        {
            ((RFSessionCluster) currentSession).clearSessionAtItems();
        }
    }


    public void saveDraft()
    {
        // Saves the input as the session draft together with any @ items as JSON, and only when
        // the text differs from the stored draft.
        String newDraft = inputEditText.getText().toString();
        String newAt = "";
        // Passes for non-blank text and for an empty box, so clearing the box clears the saved
        // draft. Whitespace-only text is skipped and the stored draft stays.
        if (!TextUtils.isEmpty(newDraft.trim()) || newDraft.length() <= 0)
        {
            // Stored draft value, used below to skip an unchanged text.
            String draft = currentSession.getDraft();// 草稿数据库记录值
            if (currentSession instanceof RFSessionCluster)
            {
                RFSessionCluster clusterSession = (RFSessionCluster) currentSession;
                List<ExtensionAtItem> atItems = clusterSession.getSessionAtItems();
                if (atItems != null && atItems.size() > 0)
                {
                    // @ items are filtered against the draft text before being serialized, the
                    // same filtering the send path uses.
                    atItems = AtItemHelper.getInstance().filterAtItems(newDraft, atItems);
                    Gson gson = new Gson();
                    newAt = gson.toJson(atItems);
                }
            }
            // 如果草稿值发生变化，保存草稿数据
            if (!newDraft.equals(draft))
            {
                // A change only in @ items with identical text is not written.
                RFInboxMgr.getInstance().saveSessionDraft(currentSession, newDraft, newAt);
            }
        }
    }

    /**
     * 获取群负责人名字
     * 
     * @return 非群聊时返回null
     */
    public String getOwnerName()
    {
        // Group owner's display name in cluster sessions, falling back to the user's own nickname
        // when no owner is found; null for other session types.
        String owner = null;
        if (currentSession instanceof RFSessionCluster)
        {
            RFSessionCluster custerSession = (RFSessionCluster) currentSession;
            String groupUri = custerSession.getGroupURI();
            // RFClusterUtils finds the owner within the group info fetched by group URI.
            RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(RFClusterMgr.getInstance().getGroupInfo(groupUri));
            if (ownerBean != null)
            {
                owner = ownerBean.getDisplayName();
            }
            else
            {
                // Falls back to the personal profile's nickname when no owner bean comes back.
                owner = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
            }
        }
        return owner;
    }

    // ------------------------------------------------------------------------
    // 多媒体操作
    // ------------------------------------------------------------------------

    @Override
    public void onMultimediaClick(int type)
    {

        // Dispatches a multimedia pager click by MultimediaType. Most branches record a statistics
        // code per session type, then either open a screen, check permissions first, or show a
        // coming-soon toast.
        dismissPopup();
        // The int from the pager is converted to a MultimediaType before the comparisons.
        MultimediaType multimediaType = MultimediaType.valueOf(type);
        LogObvalin.i(TAG, "clickMultimedia : multimediaType = " + multimediaType);
        if (multimediaType == MultimediaType.Image)
        {
            if (sessionType == 10)
            {
                RFStatisticsManager.writeMessageActionToFile("00025");
            }
            else if (sessionType == 11)
            {
                RFStatisticsManager.writeClusterChatActionToFile("00054");
            }
            else if (sessionType == 12)
            {
                RFStatisticsManager.writeDeviceActionToFile("00006");
            }
            // Image picker results come back under request code 1.
            openImagePicker();
        }
        else if (multimediaType == MultimediaType.Video)
        {
            if (sessionType == 10)
            {
                RFStatisticsManager.writeMessageActionToFile("00032");
            }
            else if (sessionType == 11)
            {
                RFStatisticsManager.writeClusterChatActionToFile("00061");
            }
            else if (sessionType == 12)
            {
                RFStatisticsManager.writeDeviceActionToFile("00007");
            }
            // Video recording requires an idle VoWiFi manager.
            boolean isIdle = RFVoWifiMgr.getInstance().isIdle();
            if (isIdle)
            {

                // The flag is true when any permission is still lacking. It then requests
                // microphone and camera under code 4, which leads to showVideoRecorder once both
                // are granted.
                boolean hasPermission = permissionsChecker.lacksPermissions(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }).size() > 0;
                if (hasPermission)
                {
                    permissionsChecker.requestPermission(this, new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }, 4);
                }
                else
                {
                    // Both permissions present: panels close and the recorder opens.
                    showVideoRecorder();
                }
            }
            else
            {
                ToastUtil.show(this, "语音/视频通话中，请稍后再试");
            }
        }
        else if (multimediaType == MultimediaType.VideoChat)
        {

            // Video call: permissions are requested under code 2, otherwise the call starts and
            // two statistics codes are recorded.
            boolean hasPermission = permissionsChecker.lacksPermissions(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }).size() > 0;
            if (hasPermission)
            {
                permissionsChecker.requestPermission(this, new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }, 2);
            }
            else
            {
                // 开始可视电话
                startVoWifiVideoCall();

                RFStatisticsManager.writeNewCallingActionToFile("00023");
                RFStatisticsManager.writeNewCallingActionToFile("00061");
            }
        }
        else if (multimediaType == MultimediaType.AudioChat)
        {

            // Voice call: microphone permission is requested under code 1, otherwise the call
            // starts directly.
            boolean hasPermission = permissionsChecker.lacksPermissions(new String[] { Manifest.permission.RECORD_AUDIO }).size() > 0;

            if (hasPermission)
            {
                permissionsChecker.requestPermission(this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
            }
            else
            {

                startVoWifiAudioCall();

                RFStatisticsManager.writeNewCallingActionToFile("00007");
                RFStatisticsManager.writeNewCallingActionToFile("00060");
            }
        }
        else if (multimediaType == MultimediaType.RedEnvelope)
        {
            // Red envelope screens are started under request code 2. The contact variant adds the
            // phone number when known; the cluster variant adds the group URI and member count.
            if (currentSession instanceof RFSessionContact)
            {
                Intent intent = new Intent("com.obvalin.rongfly.action.ACTION_RED_PACKET_SEND");
                intent.setPackage(this.getPackageName());
                RFUriInfo uriInfo = ((RFSessionContact) currentSession).getContact();
                // Without a phone number the screen still opens, just without the receiver extra.
                if (uriInfo != null && !TextUtils.isEmpty(uriInfo.getTel()))
                {
                    intent.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_RECEIVER_MOBILE_NUMBER", uriInfo.getTel());
                }
                startActivityForResult(intent, 2);
            }
            else if (currentSession instanceof RFSessionCluster)
            {
                Intent intent = new Intent("com.obvalin.rongfly.action.ACTION_GROUP_RED_PACKET");
                intent.setPackage(this.getPackageName());
                String uri = ((RFSessionCluster) currentSession).getGroupURI();
                if (uri != null && !TextUtils.isEmpty(uri))
                {
                    intent.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_RECEIVER_GROUP_URI", uri);
                    RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(uri);
                    LogObvalin.i(TAG, "GroupInfo = " + groupInfo);
                    // The member count is attached only when group info is cached.
                    if (groupInfo != null)
                    {
                        List<RFGroupMemberBean> groupMemberBeans = groupInfo.getMemberList();
                        LogObvalin.i(TAG, "群成员数量 = " + groupMemberBeans.size());
                        // The member list is read for its size without a null check.
                        intent.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_RECEIVER_GROUP_NUMBER", groupMemberBeans.size());
                    }

                }
                startActivityForResult(intent, 2);
            }

        }
        else if (multimediaType == MultimediaType.CanReplyMsg)
        {
            if (currentSession instanceof RFSessionCluster)
            {
                RFStatisticsManager.writeClusterChatActionToFile("00064");
                RFSessionCluster clusterSession = (RFSessionCluster) currentSession;
                // Opens the replyable-message page with the owner name, group URI and display name
                // under code 14.
                RFBrowserActivity.createReplyableMsg(this, getOwnerName(), clusterSession.getGroupURI(), clusterSession.getDisplayName(), 14);
            }
        }
        else if (multimediaType == MultimediaType.BurnAfterReading)
        {
            ToastUtil.show(selfContext, "敬请期待");
        }
        else if (multimediaType == MultimediaType.Address)
        {
            if (sessionType == 10)
            {
                RFStatisticsManager.writeMessageActionToFile("00033");
            }
            else if (sessionType == 11)
            {
                RFStatisticsManager.writeClusterChatActionToFile("00062");
            }
            else if (sessionType == 12)
            {
                RFStatisticsManager.writeDeviceActionToFile("00009");
            }
            // Location permissions are requested under code 0 when any is missing; otherwise the
            // location screen opens under code 5.
            boolean hasPermission = permissionsChecker.lacksPermissions(locationPermissions).size() > 0;
            if (hasPermission)
            {
                permissionsChecker.requestPermission(this, locationPermissions, 0);
            }
            else
            {
                startActivityForResult(new Intent(selfContext, RFLocationActivity.class), 5);
            }
        }
        else if (multimediaType == MultimediaType.Card)
        {
            // Card only records statistics here; card results arrive under code 7.
            if (sessionType == 10)
            {
                RFStatisticsManager.writeMessageActionToFile("00035");
            }
            else if (sessionType == 11)
            {
                RFStatisticsManager.writeClusterChatActionToFile("00069");
            }
            else if (sessionType == 12)
            {
                RFStatisticsManager.writeDeviceActionToFile("00010");
            }
        }
        else if (multimediaType == MultimediaType.Collect)
        {
            ToastUtil.show(selfContext, "敬请期待");
        }
        else if (multimediaType == MultimediaType.AdminMsg)
        {
            ToastUtil.show(selfContext, "敬请期待");
        }
        else if  (multimediaType == MultimediaType.File)
        {
            // Device sessions record a statistic for files. The file picker is started without a
            // request code, so no result returns to onActivityResult.
            if (sessionType == 12)
            {
                // 设备发送文件
                RFStatisticsManager.writeDeviceActionToFile("00008");
            }
            Intent chooseFileIntent = new Intent(selfContext, SelectFileActivity.class);
            chooseFileIntent.putExtra("fileType", 3);
            // startActivity, not startActivityForResult.
            startActivity(chooseFileIntent);
        }
    }

    /**
     * 发起直接可视电话
     */
    public void startVoWifiVideoCall()
    {
        // Only contact sessions (type 10) can place the call; others get a coming-soon toast.
        if (sessionType == 10)
        {
            // A busy VoWiFi manager gives a toast instead of a call.
            boolean isVoWifiIdle = RFVoWifiMgr.getInstance().isIdle();
            if (isVoWifiIdle)
            {
                String targetNumber;
                {
                    // The number comes from the contact session's URI info.
                    RFUriInfo uriInfo = ((RFSessionContact) currentSession).getContact();
                    targetNumber = uriInfo.getTel();
                }
                // An empty number does nothing, with no message to the user.
                if (!TextUtils.isEmpty(targetNumber))
                {
                    RFVoWifiMgr.getInstance().gotoVoWifiVoiceCallActivity(this, targetNumber, true, RFVoWifiSession.CallStartPosition.ChatDialog);
                }
            }
            else
            {
                ToastUtil.show(this, "语音/视频通话中，请稍后再试");
            }

        }
        else
        {
            ToastUtil.show(selfContext, "敬请期待");
        }
    }

    /**
     * 发起直接语音通话
     */
    public void startVoWifiAudioCall()
    {
        // Same flow as the video call but with video false.
        if (sessionType == 10)
        {
            boolean isVoWifiIdle = RFVoWifiMgr.getInstance().isIdle();
            if (isVoWifiIdle)
            {
                String targetNumber;
                {
                    RFUriInfo uriInfo = ((RFSessionContact) currentSession).getContact();
                    targetNumber = uriInfo.getTel();
                }
                if (!TextUtils.isEmpty(targetNumber))
                {
                    RFVoWifiMgr.getInstance().gotoVoWifiVoiceCallActivity(this, targetNumber, false, RFVoWifiSession.CallStartPosition.ChatDialog);
                }
            }
            else
            {
                ToastUtil.show(this, "语音/视频通话中，请稍后再试");
            }
        }
        else
        {
            ToastUtil.show(selfContext, "敬请期待");
        }
    }




    /**
     * Builds a confirm dialog for a contact card or public platform card; the positive button
     * sends it through sessionMgr. For any other object the dialog has only a message-less cancel
     * button.
     */
    protected void showSendCardDialog(Object info)
    {// 发送名片弹出框
        // A new builder each time, so the dialog is not reused.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        if (info instanceof RFContactInfo)
        {
            RFContactInfo contactInfo = (RFContactInfo) info;
            builder.setMessage(String.format(getString(R.string.rf_str_session_chat_send_card), contactInfo.getDisplayName()));
            builder.setPositiveButton(R.string.rf_str_session_chat_send, new SendCardListener(this, contactInfo));
        }
        else if (info instanceof RFPublicPlatformInfo)
        {
            RFPublicPlatformInfo pubInfo = (RFPublicPlatformInfo) info;
            builder.setMessage(String.format(getString(R.string.rf_str_session_chat_send_card), pubInfo.getName()));
            builder.setPositiveButton(R.string.rf_str_session_chat_send, new SendPublicCardListener(this, pubInfo));
        }

        builder.setNegativeButton(R.string.rf_cancel, new CancelCardListener(this));
        confirmDialog = builder.create();
        // Touching outside cancels the dialog without sending.
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }

    /**
     * 显示扬声器模式提示
     */
    public void showSpeakerHint()
    {
        // Hint shown, then hidden after 800 ms by HideSpeakerHintRunnable.
        speakerModeHint.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new HideSpeakerHintRunnable(this), 800);
    }

    @Override
    protected void onUserLeaveHint()
    {
        LogObvalin.d(TAG, "点击了home键");
        // The draft is saved when the user leaves with the home key, before the superclass call.
        saveDraft();
        super.onUserLeaveHint();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back exits multi-select first. Otherwise a first back press either closes the video
        // recorder (while bVideoRecording is set) or finishes the screen. Any other key, and
        // repeats of back, go to the superclass.
        boolean f = true;
        // 多选模式下按返回键退出多选
        if (keyCode == KeyEvent.KEYCODE_BACK && moreBottomBar.isShown())
        {
            // Leaving multi-select also clears the selected list and hides the checkboxes.
            setMoreBarVisible(false);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // While bVideoRecording is set, back calls removeRecordeVideoFragment and the screen
            // stays open.
            if (bVideoRecording)
            {
                // 如果在录像时点击back键，取消掉，不退出页面
                removeRecordeVideoFragment();
            }
            else
            {
                // Finishes directly; onDestroy saves the draft.
                finish();
            }
        }
        else
        {
            // Returns what the superclass returns for unhandled keys; handled backs return true.
            f = super.onKeyDown(keyCode, event);
        }
        return f;
    }

    // ------------------------------------------------------------------------
    // 图片操作
    // ------------------------------------------------------------------------

    /**
     * 打开图片选择界面
     */
    protected void openImagePicker()
    {
        // Configures the shared picker config: multi-select up to 9, camera and videos shown, no
        // crop, no original option. The config is stamped with the account number and session
        // type.
        ImagePickerConfig config = ImagePickerConfig.getInstance();
        config.setCrop(false);
        config.setShowCamera(true);
        config.setMultiMode(true);
        config.setSelectLimit(9);
        config.setShowVideo(true);
        config.setShowOriginal(false);
        config.setMobileNum(RFAccountMgr.getInstance().getLastAccountMobilenum());
        config.setSessionType(sessionType);


        Intent intent;
        intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("Extra_Session_Select_Image_For3th", false);
        // The config goes to the picker as Gson JSON rather than as a shared object.
        intent.putExtra("Extra_Select_Image_Config_Json", new Gson().toJson(config));
        // Results return under request code 1.
        startActivityForResult(intent, 1);
    }

    private void showVideoRecorder()
    {
        // Panels and keyboard are closed before the recorder is added.
        hideAllPanels();
        addRecordeVideoFragment();
    }

    /**
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including cancels.
        if (resultCode != Activity.RESULT_OK)
        {// 如果返回的是取消，直接return
            return;
        }
        switch (requestCode)
        {
            case 1:// 图片选择返回
                // Code 1: images are sent together through sendAttachments, videos one at a time
                // through sendImage.
                if (data != null)
                {
                    ArrayList<Attachment> imageList = (ArrayList<Attachment>) data.getSerializableExtra("Extra_Select_Image_Result");
                    ArrayList<Attachment> videoList = (ArrayList<Attachment>) data.getSerializableExtra("Extra_Select_Video_Result");
                    if (imageList != null && imageList.size() > 0)
                    {
                        // Image list sent as a single batch.
                        sendAttachments(currentSession, imageList);
                    }
                    if (videoList != null && videoList.size() > 0)
                    {
                        for (Attachment video : videoList)
                        {
                            // Each video goes through the single-attachment image hook.
                            sendImage(currentSession, video);
                        }
                    }
                }
                break;
            case 2:// 发送红包返回
                // Code 2: red envelope data is sent as JSON when present.
                String json = data.getStringExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA");
                if (json != null)
                {
                    sessionMgr.sendRedbagMsg(currentSession, json);
                }

                break;
            case 4:
                // Code 4: handled after the list has processed pending work, by
                // ActivityResultRunnable on the list's message queue.
                messageListView.post(new ActivityResultRunnable(this, data));
                break;

            case 5:// 发送地理位置
                // Code 5: the chosen location is sent.
                LocationBean bean = (LocationBean) data.getSerializableExtra("session_chat_send_address");
                sendLocation(currentSession, bean);
                break;
            case 6:
                // Code 6: the recorded video attachment is sent.
                Attachment attachment = (Attachment) data.getSerializableExtra("send_attachment_video");
                LogObvalin.i(TAG, "get  video  localThumbUri : " + attachment.localThumbUri);
                sendVideo(currentSession, attachment);// 发送视频消息
                break;
            case 7:// 联系人名片发送
                // Code 7: a chosen contact card opens the send confirmation.
                RFContactInfo info = (RFContactInfo) data.getSerializableExtra("send_card");
                LogObvalin.i(TAG, "get  card  name: " + info.getPortrait());
                showSendCardDialog(info);// 弹出名片发送确认框
                break;

            case 9:// 选出一个@的联系人

                // Code 9 answers the '@' typed in a group. The '@' trigger is re-armed, and either
                // an at-all item or a member item is inserted.
                atSelectPending = false;
                // When "response_select_at_all" is true, the at-all item is inserted using the
                // group URI, which the send path later turns into the at-all flag.
                boolean canceled = data.getBooleanExtra("response_select_at_all", false);
                if (canceled)
                {// at全体
                    RFSessionCluster clusterSession = (RFSessionCluster) currentSession;
                    insertAtItem(true, clusterSession.getGroupURI(), clusterSession.getDisplayName(), false);
                }
                else
                {
                    RFGroupMemberBean memberBean = (RFGroupMemberBean) data.getSerializableExtra("response_select_member");
                    // Member path: the item's display name comes from RFClusterUtils, and the
                    // member must have a mobile number above 0 and a non-empty name.
                    String name = RFClusterUtils.getGroupMemberAtName(memberBean);
                    long moblie = memberBean.getMobilenum();
                    if (moblie > 0)
                    {
                        if (!TextUtils.isEmpty(name))
                        {
                            // The member URI is "tel:+86" followed by the number; a number of 123
                            // gives "tel:+86123".
                            String uri = "tel:+86" + moblie;
                            insertAtItem(false, uri, name, false);
                        }
                    }
                }
                break;

            case 13:
                if (data != null)
                {
                    // Code 13: when members and a group URI are both present, each member's mobile
                    // number is turned into a decimal string for a group free-call log entry.
                    ArrayList<RFGroupMemberBean> members = (ArrayList<RFGroupMemberBean>) data.getSerializableExtra("Extra_Session_Call_Result");
                    String groupUri = data.getStringExtra("Extra_Session_Call_GroupUri");

                    if ((members != null && members.size() > 0) && (!TextUtils.isEmpty(groupUri)))
                    {
                        List<String> mobleNumbers = new ArrayList<String>();
                        for (int i = 0; i < members.size(); i++)
                        {
                            mobleNumbers.add("" + members.get(i).getMobilenum());
                        }
                        RFCallLogMgr.getInstance().FreeCallLogForGroup(this, groupUri, mobleNumbers);
                    }
                }
                break;
            case 15:
                // Code 15 only redraws the list.
                chatAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onStart()
    {
        // Only logs; startup work happens in onCreate and onResume.
        super.onStart();
        LogObvalin.d(TAG, "RFBaseChatActivity onStart");
    }

    @Override
    protected void onDestroy()
    {
        LogObvalin.i(TAG, "RFBaseChatActivity onDestroy");
        // No session means initSession or onCreate stopped early and no views or receivers exist,
        // so only the superclass runs.
        if (currentSession == null)
        {
            super.onDestroy();
            return;
        }
        // Still registered means onPause did not finish its teardown, so the progress listener and
        // EventBus are released here.
        if (EventBus.getDefault().isRegistered(this))
        {
            sessionMgr.removeUploadProgressListener(progressListener);
            EventBus.getDefault().unregister(this);
        }
        // Panels are hidden before the draft is read and saved.
        hideAllPanels();
        // Only the screen that registered the receiver unregisters it, and clears the session flag
        // so the next screen for this session can register again.
        if (recorderVideoReceiver != null)
        {
            unregisterReceiver(recorderVideoReceiver);
            currentSession.setRegisteredRecorderVideoBroadCast(false);
        }
        // 保存草稿
        saveDraft();
        // Draft (with @ items) is saved first, then the session's @ items are cleared.
        clearSessionAtItems();
        // 离开界面，发送最后一条消息的已读状态
        markMessagesDisplayed(false);
        // 更新最后一条语音消息的状态
        updateAudioStatus();

        // 离开页面时，清空列表
        currentSession.getImageMsgList().clear();
        // The last received message is reported and the last audio message status updated before
        // the session's image list is cleared. The screen receiver and the expression panel
        // receiver are unregistered last.
        unregisterScreenReceiver();

        expressionContainer.unregisterReceiver();

        // Superclass destroy runs last, after all session cleanup.
        super.onDestroy();
    }

    /**
     * Called by the send button. isAtAll is true when the text carried the at-all item; atList
     * holds the remaining member @ items, or null when there were none.
     */
    public abstract void sendTextMessage(RFSessionBase currentSession, String text, boolean isAtAll,
            List<ExtensionAtItem> atList);

    /**
     * Called in initSession, before initViews hands the list to the pager.
     */
    public abstract List<MultimediaItem> createMultimediaItems();

    /**
     * Single attachment send; used by sendAudioMessage.
     */
    public abstract void sendAttachment(RFSessionBase currentSession, Attachment attachment);

    /**
     * Batch send; used for picker results (code 1) and by ActivityResultRunnable.
     */
    public abstract void sendAttachments(RFSessionBase currentSession, List<Attachment> attachments);

    /**
     * Called with the location returned under code 5.
     */
    public abstract void sendLocation(RFSessionBase session, LocationBean bean);

    /**
     * Called with the recorded video returned under code 6.
     */
    public abstract void sendVideo(RFSessionBase currentSession, Attachment attachment);

    /**
     * Called by RecorderVideoBroadCast with the "send_file" list.
     */
    public abstract void sendFiles(RFSessionBase currentSession, List<Attachment> attachments);

    /**
     * Called once per video returned by the image picker.
     */
    public abstract void sendImage(RFSessionBase currentSession, Attachment attachment);


    /**
     * Screen on and off both report the newest received message as displayed. Screen off also
     * saves the draft. Unlock only logs.
     */
    private class ScreenStateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
            {
                LogObvalin.d(TAG, "screen on");
                // false: only a newly arrived last message is reported.
                markMessagesDisplayed(false);
            }
            else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
            {
                LogObvalin.d(TAG, "screen off");
                // The draft is saved on screen off, as the screen may not come back before the
                // process ends.
                markMessagesDisplayed(false);

                // 保存草稿
                saveDraft();

            }
            else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
            {
                LogObvalin.d(TAG, "screen unlock");
            }
        }

    }

    /**
     * One receiver for the "com.obvalin.rongfly.record.video" action. A replyable-message intent
     * is sent to the cluster session; any other intent sends its "send_file" list.
     */
    public class RecorderVideoBroadCast extends BroadcastReceiver
    {
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String msgType = intent.getStringExtra("Extra_Session_Msg_Type");
            // Replyable messages apply only to cluster sessions; in others the broadcast is
            // dropped.
            if ("Extra_Session_Msg_Type_Reply".equals(msgType))
            {// 可回复消息
                if (currentSession instanceof RFSessionCluster)
                {
                    String json = intent.getStringExtra("Extra_WebView_ReplyableInfo");
                    RFSessionCluster custerSession = (RFSessionCluster) currentSession;
                    // The JSON from the web page is passed through unchanged.
                    sessionMgr.sendReplyableMsg(custerSession, json);
                }
            }
            else
            {
                // Files are sent only while this screen's session is the UI session, set in
                // onResume and cleared in onPause when finishing.
                if (intent != null && sessionMgr.getUISession() == currentSession)
                {
                    ArrayList<Attachment> fileSend = (ArrayList<Attachment>) intent.getSerializableExtra("send_file");
                    sendFiles(currentSession, fileSend);
                }
            }
        }
    }

    /**
     * Only delete follows the selection; forward, collect and email stay disabled.
     */
    public void updateMoreBarState(boolean deleteEnable)
    {
        moreForwardView.setEnabled(false);
        moreCollectView.setEnabled(false);
        moreDeleteView.setEnabled(deleteEnable);
        moreEmailView.setEnabled(false);
    }

    /**
     * 注册接受视频通知
     */
    private void registerVideoReceiver()
    {
        // Registered with a broadcast permission, so only senders holding the package's
        // ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" can deliver to it.
        recorderVideoReceiver = new RecorderVideoBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obvalin.rongfly.record.video");

        registerReceiver(recorderVideoReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

    }

    /**
     * 打开群信息
     */
    private void openGroupInfo()
    {
        // Group info screen gets the group URI under "group".
        Intent submitIntent = new Intent(selfContext, GroupInfoActivity.class);
        RFSessionCluster custerSession = (RFSessionCluster) currentSession;
        String uri = custerSession.getGroupURI();
        submitIntent.putExtra("group", uri);
        startActivity(submitIntent);
    }

    /**
     * 点击表情列表事件回调
     */
    @Override
    public void clickPrinofenExpression(int selectIndex)
    {
        // Inserts the chosen expression at the input's cursor through ExpressionHelper.
        ExpressionHelper.insertExpression(selfContext, selectIndex, inputEditText, 0);
    }

    /**
     * 表情面板中点击删除按钮回调
     */
    @Override
    public void clickDeleteButton()
    {
        // Backspace in the panel deletes through ExpressionHelper, which also backs
        // selectedBackSpace.
        ExpressionHelper.deleteInput(inputEditText);
    }

    /**
     * EditText获取焦点改变事件回调
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Any focus change re-enables auto-scroll, marks interaction and enables builder refresh.
        messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Losing focus closes the keyboard.
        if (!hasFocus && inputMethodManager != null)
        {
            hideSoftInput(view);
        }
        if (hasFocus)
        {
            // Gaining focus hides the multimedia panel so it does not show together with the
            // keyboard.
            multimediaContainer.setVisibility(View.GONE);
        }
        userInteracted = true;
        chatViewBuilder.refresh = true;
    }

    private void hideSoftInput(View view)
    {
        // Null views are ignored; otherwise the keyboard is closed for the view's window.
        if (null != view)
        {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 注销屏幕状态监听器
     */
    public void unregisterScreenReceiver()
    {
        // Registered and unregistered on mContext as a matching pair.
        mContext.unregisterReceiver(screenReceiver);
    }

    /**
     * 注册屏幕状态监听器
     */
    private void registerScreenReceiver()
    {
        // Listens for screen on, screen off and user unlock.
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(screenReceiver, filter);
    }

    /**
     * 记录进入单聊或群聊的统计
     */
    public void logChatEntry()
    {
        // Device sessions record no entry statistic.
        if (currentSession instanceof RFSessionContact/* 单聊 */)
        {
            RFStatisticsManager.writeMessageActionToFile("00019");
        }
        else if (currentSession instanceof RFSessionCluster/* 群聊 */)
        {
            RFStatisticsManager.writeClusterChatActionToFile("00044");
        }
    }

    /**
     * Interface method with no action here.
     */
    @Override
    public void openMultiCallSelectContacts(List<RFContactInfo> mobileNums)
    {

    }

    /**
     * Starts the multi-party free call with the chosen numbers.
     */
    @Override
    public void startMultiFreeCallActivity(String groupUri, List<RFMultSelectInfo> mobileNums)
    {
        RFVoWifiMultiFreeCallActivity.start(this, groupUri, mobileNums);
    }

    /**
     * Shows the free call hint string.
     */
    @Override
    public void openShowToast()
    {
        ToastUtil.showRes(this, R.string.rf_str_free_call_hint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Codes: 0 location screen, 1 voice call, 2 video call, 3 no action, 4 video recorder. Any
        // other code, or any denied permission, shows the help dialog. An empty grantResults
        // counts as granted.
        if (requestCode == 0 && allGranted(grantResults))
        {
            startActivityForResult(new Intent(selfContext, RFLocationActivity.class), 5);
        }
        else if (requestCode == 1 && allGranted(grantResults))
        {
            // 开始语音通话
            startVoWifiAudioCall();
            RFStatisticsManager.writeNewCallingActionToFile("00007");
            RFStatisticsManager.writeNewCallingActionToFile("00060");

        }
        else if (requestCode == 2 && allGranted(grantResults))
        {
            // 开始可视电话
            startVoWifiVideoCall();

            RFStatisticsManager.writeNewCallingActionToFile("00023");
            RFStatisticsManager.writeNewCallingActionToFile("00061");
        }
        else if (requestCode == 3 && allGranted(grantResults))
        {

        }else if (requestCode == 4 && allGranted(grantResults))
        {
            // Code 4 was requested by the video multimedia item.
            showVideoRecorder();
        }
        else
        {
            // Also reached for code 3 when a permission was denied.
            showPermissionHelpDialog();
        }

    }

    /**
     * OK opens the app's system settings through HelpOkListener; cancel only dismisses.
     */
    private void showPermissionHelpDialog()
    {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(getString(R.string.string_help_text));
        builder.setTitle(R.string.help);
        builder.setPositiveButton(R.string.rf_ok, new HelpOkListener(this));
        builder.setNegativeButton(R.string.rf_cancel, new HelpCancelListener(this));

        builder.create().show();
    }

    /**
     * Returns false at the first PERMISSION_DENIED; an empty array returns true.
     */
    private boolean allGranted(@NonNull int[] grantResults)
    {
        boolean isAllGranted = true;
        for (int result : grantResults)
        {
            LogObvalin.d(TAG, "grantResult:" + result);
            if (result == PackageManager.PERMISSION_DENIED)
            {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    /**
     * 打开应用设置页面
     */
    final void openAppSettings()
    {
        // Opens the system details page for this package, built as a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /***
     * 判断是不是第一次进入聊天界面
     *
     * @return true 第一次进入 false 不是第一次进入
     */
    public boolean isGuidePagesFirstEnter()
    {
        // The preference file and the key share one name. The default true means the first call on
        // a fresh install reports a first entry.
        guidePrefs = SharedPreferenceUtils.getSharedPreference(mContext, SharedPreferencesConfig.IMAGE_GUIDE_PAGES_FIRST_ENTER);
        return guidePrefs.getValue(SharedPreferencesConfig.IMAGE_GUIDE_PAGES_FIRST_ENTER,true);
    }

    /**
     * 在输入框中显示消息的调试信息
     * 
     * @param msgId
     * @param uuid
     */
    public void setMsgDebugInfo(long msgId, String uuid)
    {
        // Replaces the input text with the id and uuid.
        inputEditText.setText("msgId:" + msgId + " uuid:" + uuid);
    }

    /**
     * Updates the unread hint from the session's first unread id and count and the inbox's flagged
     * message; nothing happens when no inbox exists.
     */
    public void updateUnreadHint()
    {
        RFInbox inbox = inboxMgr.findInbox(currentSession);
        if (inbox != null)
        {
            long unreadFirstId = currentSession.getUnreadMsgId();
            int unreadCount = currentSession.getUnreadCount();
            unreadHintLayout.setUnreadHintVisibility(unreadCount, unreadFirstId, inbox.getFlagMsgIdBean());
        }
    }

    /**
     * 滚动时，更新未读消息提示
     */
    final void updateUnreadFlagOnScroll()
    {
        // 减去列表头部的数量
        int first = messageListView.getFirstVisiblePosition() - messageListView.getHeaderViewsCount();
        // Header rows are subtracted. With the first visible position 3 and one header,
        // messageList index 2 is used.
        LogObvalin.d(TAG, "setUnreadMsgFlagHint firstVisible = " + first + "  mMsgList.size() = " + messageList.size());
        long displayMsgId = 0;
        boolean showAttach = false;
        // A header at the top gives a negative index; the hint then gets id 0 and false.
        if (first >= 0)
        {
            // The indexed message supplies its id and whether it is the user's own.
            RFBaseMessage msg = messageList.get(first);
            displayMsgId = msg.msgid;
            showAttach = msg.isOwen();
        }
        unreadHintLayout.setUnreadMsgVisibilityOnScroll(showAttach, displayMsgId);
    }

    private void showDeleteConfirm()
    {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        // No dialog appears when nothing is selected.
        if (sessionMgr.getSelectedMsgList().size() > 0)
        {
            builder.setMessage("确认删除?");
            builder.setTitle("删除");
            builder.setPositiveButton(R.string.rf_str_common_btn_ok, new DeleteConfirmListener(this));
            builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new DeleteCancelListener(this));
            builder.create().show();
        }
    }

    /**
     * 打开单聊设置
     */
    private void openChatSettings()
    {
        // Contact chat settings open only when RFContactMgr knows the contact's number; otherwise
        // the click does nothing.
        Intent submitIntent = new Intent(selfContext, RFChatSettingActivity.class);
        RFSessionContact contactSession = (RFSessionContact) currentSession;
        RFUriInfo uri = contactSession.getContact();

        UserInfo userbean = RFContactMgr.getInstance().getUserInfo(uri.getTel());

        if (userbean != null)
        {
            RFContactInfo contactBean = null;
            contactBean = toContactInfo(userbean);
            submitIntent.putExtra("ContactInfo", contactBean);
            submitIntent.putExtra("uriInfo", uri);
            startActivity(submitIntent);
        }
    }

    /**
     * Maps a UserInfo to a contact info. The display name falls back to the number, and the index
     * key is the pinyin's first character or "#" when there is no pinyin. Example: empty name and
     * pinyin with number "123" give display name "123", pinyin "123" and key "#".
     */
    private RFContactInfo toContactInfo(UserInfo user)
    {
        RFContactInfo info = new RFContactInfo();
        if (TextUtils.isEmpty(user.name))
        {
            info.setDisplayName(user.number);
        }
        else
        {
            info.setDisplayName(user.name);
        }

        info.setPortrait(user.portrait);

        if (!TextUtils.isEmpty(user.pinyin))
        {
            info.setPinyin(user.pinyin);
            // substring(0, 1) is safe here because the pinyin was checked non-empty just above.
            info.setIndexKey(user.pinyin.substring(0, 1));
        }
        else
        {

            // Without pinyin, the lowercased display name stands in as pinyin.
            info.setPinyin(info.getDisplayName().toLowerCase());

            info.setIndexKey("#");
        }
        info.setPhone(user.number);

        return info;
    }

    /**
     * 显示/隐藏底部多选操作栏
     */
    public void setMoreBarVisible(boolean visible)
    {
        // true shows the multi-select bar and the message checkboxes and hides the normal bar and
        // panels. false clears the selection, restores the normal bar and redraws.
        if (visible)
        {
            moreBottomBar.setVisibility(View.VISIBLE);
            normalBottomBar.setVisibility(View.GONE);
            multimediaContainer.setVisibility(View.GONE);
            expressionContainer.setVisibility(View.GONE);
            // Rows draw their checkboxes from this builder flag.
            chatViewBuilder.setMoreCbShowFlag(true);
        }
        else
        {
            // Selection cleared before the bar is hidden, so a later delete starts empty.
            sessionMgr.clearSelectedMsgList();
            moreBottomBar.setVisibility(View.GONE);
            normalBottomBar.setVisibility(View.VISIBLE);
            chatViewBuilder.setMoreCbShowFlag(false);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示语音通话菜单
     */
    private void showCallMenu()
    {

        // The icon, id and name arrays are parallel: row 0 is voice (1), row 1 is video (2).
        // CallTypeListener relies on this order.
        int[] imageId = new int[] { R.drawable.rf_img_session_chat_call_audio, R.drawable.rf_img_session_chat_call_video };
        int[] callTypeId = new int[] { 1, 2 };
        String[] callTypeName = new String[] { getResources().getString(R.string.rf_str_session_chat_call_super), getResources().getString(R.string.rf_str_session_chat_call_video) };

        listPopupMenu.setItems(callTypeName, imageId, new CallTypeListener(this, callTypeId));
        // Dropped below the title bar.
        listPopupMenu.showAsDropDown(mTitleBarView);
    }

    /**
     * 根据不同类型发起不同类型的通话
     * 
     * @param typeId 1 语音通话，2 可视电话
     */
    private void startCallByType(int typeId)
    {
        // Same permission flow as the multimedia items, but with its own statistics codes. When
        // permission has to be requested first, onRequestPermissionsResult later records the
        // multimedia path's codes instead.
        switch (typeId)
        {
            case 1:
                // Voice needs the microphone; request code 1 resumes the call after the grant.
                boolean hasPermission1 = permissionsChecker.lacksPermissions(new String[] { Manifest.permission.RECORD_AUDIO }).size() > 0;

                if (hasPermission1)
                {
                    permissionsChecker.requestPermission(this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
                }
                else
                {
                    // 开始语音通话
                    startVoWifiAudioCall();
                    RFStatisticsManager.writeNewCallingActionToFile("00051");
                }
                break;
            case 2:
                // Video needs microphone and camera; request code 2 resumes it.
                boolean hasPermission2 = permissionsChecker.lacksPermissions(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }).size() > 0;

                if (hasPermission2)
                {
                    permissionsChecker.requestPermission(this, new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA }, 2);
                }
                else
                {
                    // 开始可视电话
                    startVoWifiVideoCall();
                    RFStatisticsManager.writeNewCallingActionToFile("00053");
                }
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------------
    // The screen's listeners and runnables
    // ------------------------------------------------------------------------

    /** The input box touched: the keyboard comes back in place of the panels. */
    static class InputTouchListener implements View.OnTouchListener
    {
        private final RFBaseChatActivity activity;

        InputTouchListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Only the finger lift switches to text with the keyboard. Returning false leaves the
            // touch to the input box, so cursor placement still works.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                activity.showTextInput(true);
            }
            return false;
        }
    }

    /** A long press on the input box leaves the box's own menu, with the panels closed. */
    static class InputLongClickListener implements View.OnLongClickListener
    {
        private final RFBaseChatActivity activity;

        InputLongClickListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View v)
        {
            activity.dismissPopup();
            // false leaves the long press unconsumed.
            return false;
        }
    }

    /** Shows the send button while there is text; an '@' typed in a group opens the member choice. */
    static class InputTextWatcher implements android.text.TextWatcher
    {
        private final RFBaseChatActivity activity;

        InputTextWatcher(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // count == 1 reacts only to one inserted character, so a paste of "@abc" (count 4)
            // does not open the choice. It also needs a cluster session and no choice already
            // pending.
            if (count == 1 && s.charAt(start) == '@' && !activity.atSelectPending
                    && activity.currentSession instanceof RFSessionCluster)
            {
                activity.atSelectPending = true;
                Intent intent = new Intent(activity, RFChatSelectResponseActivity.class);
                intent.putExtra("group", ((RFSessionCluster) activity.currentSession).getGroupURI());
                // The result returns under code 9, where insertAtItem adds the member or at-all
                // item.
                activity.startActivityForResult(intent, 9);
            }
        }

        @Override
        public void afterTextChanged(android.text.Editable s)
        {
            // Whitespace-only text hides the send button.
            activity.setSendButtonVisible(s.toString().trim().length() > 0);
        }
    }

    /** Touching the guide pages closes them. */
    static class GuidePagesTouchListener implements View.OnTouchListener
    {
        private final RFBaseChatActivity activity;

        GuidePagesTouchListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            activity.guidePagesView.setVisibility(View.GONE);
            // Returning true consumes the touch, so it does not reach the views under the guide.
            return true;
        }
    }

    /** The expression panel's choices go into the input box, or out as a face message. */
    static class ExpressionOperationListener
            implements com.obvalin.rongfly.ui.uibase.view.xexpression.ExpressionOperationListener
    {
        private final RFBaseChatActivity activity;

        ExpressionOperationListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void selectedEmoji(com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean emoji)
        {
            // getSelectionStart is -1 without a cursor; clamping to 0 inserts at the start instead
            // of failing.
            int start = Math.max(activity.inputEditText.getSelectionStart(), 0);
            activity.inputEditText.getText().insert(start, emoji.getCode());
        }

        @Override
        public void selectedFace(com.obvalin.rongfly.core.modules.session.model.VemoticonBean face)
        {
            // A face is sent at once as its own message and the list scrolls to show it.
            activity.messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            activity.sessionMgr.sendVemoticonMessage(activity.currentSession, face);
        }

        @Override
        public void selectedBackSpace()
        {
            activity.clickDeleteButton();
        }
    }

    /** Touching the messages closes the keyboard and the panels. */
    static class MessageListTouchListener implements View.OnTouchListener
    {
        private final RFBaseChatActivity activity;

        MessageListTouchListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Panels close only on the first touch of a gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                activity.hideAllPanels();
                activity.inputEditText.clearFocus();
            }
            // Every event reaches the subclass hook. false keeps the list's own scrolling.
            activity.handleTouch(event);
            return false;
        }
    }

    /** When the list comes to rest, its scroll mode and the unread hint follow where it stands. */
    static class MessageListScrollListener implements AbsListView.OnScrollListener
    {
        private final RFBaseChatActivity activity;

        MessageListScrollListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Work waits until scrolling stops rather than running on each frame.
            if (scrollState == SCROLL_STATE_IDLE)
            {
                activity.onListScrolled();
                activity.updateUnreadFlagOnScroll();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }
    }

    /** Pulling the list down loads the older messages; the chat screen shows them on LoadMessage. */
    static class MessageListXListener implements XListView.IXListViewListener
    {
        private final RFBaseChatActivity activity;

        MessageListXListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onRefresh()
        {
            // Each pull loads PULL_MSG_COUNT more messages for the session.
            activity.sessionMgr.loadSessionMsg(activity.currentSession, RFSessionMgr.PULL_MSG_COUNT);
        }

        @Override
        public void onLoadMore()
        {
        }
    }

    /**
     * The subclass keeps the generic type List<ExtensionAtItem> at runtime for Gson. The
     * constructor argument is not stored.
     */
    static class AtItemsTypeToken extends com.google.gson.reflect.TypeToken<List<ExtensionAtItem>>
    {
        AtItemsTypeToken(RFBaseChatActivity activity)
        {
        }
    }

    /**
     * Shows the multimedia container; posted with a 100 ms delay by toggleMultimediaPanel.
     */
    static class AddPanelRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;

        AddPanelRunnable(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.multimediaContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the guide pages after the same 100 ms delay.
     */
    static class GuideHintRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;

        GuideHintRunnable(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.guidePagesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the expression panel 100 ms after showExpressionPanel closes the keyboard.
     */
    static class ExpressionPanelRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;

        ExpressionPanelRunnable(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.expressionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the last row; getCount includes header and footer rows.
     */
    static class ScrollToBottomRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;

        ScrollToBottomRunnable(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            // With no rows, getCount() - 1 is -1.
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        }
    }

    /** Brings the message at the index to the top of the list. */
    static class ListScrollRunnable implements Runnable
    {
        /**
         * Only the list and position are kept; the activity argument is not stored.
         */
        private final AbsListView view;
        private final int position;

        ListScrollRunnable(RFBaseChatActivity activity, AbsListView view, int position)
        {
            this.view = view;
            this.position = position;
        }

        @Override
        public void run()
        {
            // Selection puts the row at the given position at the top.
            view.setSelection(position);
        }
    }

    /**
     * Hides the speaker hint; posted 800 ms after showSpeakerHint.
     */
    static class HideSpeakerHintRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;

        HideSpeakerHintRunnable(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.speakerModeHint.setVisibility(View.GONE);
        }
    }

    /** Sends the pictures that a picker hands back, once the list has laid out. */
    static class ActivityResultRunnable implements Runnable
    {
        private final RFBaseChatActivity activity;
        private final Intent data;

        ActivityResultRunnable(RFBaseChatActivity activity, Intent data)
        {
            this.activity = activity;
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run()
        {
            // Only the image extra is read here; any video extra is not sent by this path.
            ArrayList<Attachment> images = (ArrayList<Attachment>) data.getSerializableExtra("Extra_Select_Image_Result");
            // The list is set to auto-scroll before sending so the new messages come into view.
            if (images != null && images.size() > 0)
            {
                activity.messageListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                activity.sendAttachments(activity.currentSession, images);
            }
        }
    }

    /**
     * Dismisses the dialog, then sends the contact card to the current session.
     */
    static class SendCardListener implements DialogInterface.OnClickListener
    {
        private final RFBaseChatActivity activity;
        private final RFContactInfo contactInfo;

        SendCardListener(RFBaseChatActivity activity, RFContactInfo contactInfo)
        {
            this.activity = activity;
            this.contactInfo = contactInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Dismissal comes before the send.
            dialog.dismiss();
            activity.sessionMgr.sendCardMsg(activity.currentSession, contactInfo);
        }
    }

    /**
     * Same as SendCardListener for a public platform card.
     */
    static class SendPublicCardListener implements DialogInterface.OnClickListener
    {
        private final RFBaseChatActivity activity;
        private final RFPublicPlatformInfo pubInfo;

        SendPublicCardListener(RFBaseChatActivity activity, RFPublicPlatformInfo pubInfo)
        {
            this.activity = activity;
            this.pubInfo = pubInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            activity.sessionMgr.sendPublicCardMsg(activity.currentSession, pubInfo);
        }
    }

    /**
     * Only dismisses. The activity argument is not kept, which is also true of the other cancel
     * listeners.
     */
    static class CancelCardListener implements DialogInterface.OnClickListener
    {
        CancelCardListener(RFBaseChatActivity activity)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    /** The permission help dialog's OK opens the app's settings. */
    static class HelpOkListener implements DialogInterface.OnClickListener
    {
        private final RFBaseChatActivity activity;

        HelpOkListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            activity.openAppSettings();
        }
    }

    /**
     * Cancel on the permission help dialog only dismisses it.
     */
    static class HelpCancelListener implements DialogInterface.OnClickListener
    {
        HelpCancelListener(RFBaseChatActivity activity)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    /** Deletes the chosen messages and leaves the choice mode. */
    static class DeleteConfirmListener implements DialogInterface.OnClickListener
    {
        private final RFBaseChatActivity activity;

        DeleteConfirmListener(RFBaseChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            RFSessionMgr sessionMgr = activity.sessionMgr;
            // A new ArrayList with the selected messages is passed, and the selection is then
            // cleared by setMoreBarVisible(false).
            sessionMgr.deleteMultiMsgFromDB(activity.currentSession, new ArrayList<RFBaseMessage>(sessionMgr.getSelectedMsgList()));
            activity.setMoreBarVisible(false);
            // messageList is rebuilt from the session after the delete and the list redrawn.
            activity.reloadMessages();
        }
    }

    /**
     * Dismisses without deleting; the multi-select bar stays open.
     */
    static class DeleteCancelListener implements DialogInterface.OnClickListener
    {
        DeleteCancelListener(RFBaseChatActivity activity)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    /** The call menu's row starts the call of its type (1 voice, 2 video). */
    static class CallTypeListener implements ActionSheetDialog2.OnItemClickListener
    {
        private final RFBaseChatActivity activity;
        /**
         * Parallel to the menu rows built in showCallMenu.
         */
        private final int[] callTypeId;

        CallTypeListener(RFBaseChatActivity activity, int[] callTypeId)
        {
            this.activity = activity;
            this.callTypeId = callTypeId;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The clicked row's position indexes callTypeId; a menu with more rows than ids would
            // index past the array.
            activity.startCallByType(callTypeId[position]);
        }
    }
}
