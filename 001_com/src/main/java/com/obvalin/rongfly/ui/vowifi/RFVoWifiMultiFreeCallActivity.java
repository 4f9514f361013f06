/*
 * Runs the screen for a multi-party free VoWiFi call: it gathers callees into a grid, dials them
 * through the VoWiFi manager, and follows each member's state until the call ends. Members can
 * arrive from the launching intent, a new intent, an activity result or a cluster multi-select
 * event. All of these go through addCallMembers, which keeps callInfos (the grid list, ending in
 * placeholder tiles while fewer than five members are shown) in step with contactInfos. Call
 * progress comes back as EventBus events handled on the main thread, and onCallStatusChanged
 * updates tiles, the event log and the timer from them. The hangingUp flag lets hangUp and
 * endCallWithDelay run only once, and both lead to finishCall.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFUIExtraConfig;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.vowifi.model.RFVoWifiMultiCallInfo;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.view.SGridView;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.dialog.PromptDialog;
import com.obvalin.rongfly.ui.vowifi.adapter.CallLogAdapter;
import com.obvalin.rongfly.ui.vowifi.adapter.CallMemberAdapter;
import com.obvalin.rongfly.ui.vowifi.view.RFVoWifiMultiCallDialog;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.obvalin.util.DateUtil;
import com.obvalin.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * VoWifi多人免费通话界面
 */
public class RFVoWifiMultiFreeCallActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag shared by every log line of this screen, prefixed so VoWiFi logs can be filtered
     * together.
     */
    static final String TAG = "RF_VoWifi_" + RFVoWifiMultiFreeCallActivity.class.getSimpleName();

    private RelativeLayout buttonLayout;
    private RelativeLayout floatWindowLayout;
    private LinearLayout launchingLayout;

    private TextView statusText;
    private TextView promoterText;
    private TextView remainTimeText;
    private TextView launchInfoText;
    private TextView launchButton;
    private TextView muteButton;
    private TextView hangupButton;
    /**
     * Package-private so LogScrollRunnable can scroll it to the newest line.
     */
    ListView logList;
    private FrameLayout callingBgLayout;
    private InstrumentedDraweeView gifView;
    private InstrumentedDraweeView avatarView;
    /**
     * Built in bindViews to auto-play an animated asset once it is attached to gifView.
     */
    private DraweeController gifController;

    private SGridView memberGrid;

    private ImageView cancelButton;

    private RFCallLogMgr callLogMgr;
    private RFContactMgr contactMgr;
    private RFVoWifiMgr voWifiMgr;
    /**
     * Holds the member menu shown last, so MemberMenuListener can dismiss it when an item is
     * chosen.
     */
    RFVoWifiMultiCallDialog callDialog;

    /**
     * Started only when this device's own Connected event arrives; its ticks charge the free
     * minutes.
     */
    Chronometer callTimer;
    private boolean muted = false; //当前是否静音状态
    private boolean hangingUp = false; //正在挂机中
    private boolean localCallOffHook = false; //是否本机有电话

    /**
     * Grid data: real members first, then up to two placeholder tiles (most-five and remove), both
     * with status UnKnown and tel "-1". Code that changes members strips the placeholders first
     * and rebuilds them afterwards so they stay at the end.
     */
    List<RFVoWifiMultiCallInfo> callInfos;
    /**
     * One contact per member, used by addCallMembers to skip duplicates and trimmed by
     * removeCallInfo.
     */
    private List<RFContactInfo> contactInfos;
    CallMemberAdapter memberAdapter;

    /**
     * Member numbers joined by '&' with no repeats, for example "138&139"; this string is written
     * to the call log row.
     */
    private StringBuffer telBuffer; //改变群号码用到
    /**
     * Row id returned by addCallLogToDB, later passed to updateCallLogToDB when members are added.
     */
    private long callLogId;
    /**
     * Total free minutes, read once in initData; updateRemainTime shows nothing while it is zero
     * or less.
     */
    private long totalFreeCallTime;
    /**
     * Remaining free minutes, read in initData and lowered by one for each whole call minute by
     * ChronometerTickListener.
     */
    long remainFreeCallTime;
    private String selfNumber;

    CallLogAdapter logAdapter;
    private List<String> logLines;
    /**
     * Number of whole call minutes already charged against remainFreeCallTime; starts at 0.
     */
    long lastEventTime;

    private NotificationManager notificationManager;
    /**
     * Group address passed through start and read in initData.
     */
    private String groupUri;
    /**
     * Set true only by the freeCallSuccess event. It decides whether add, delete and mute requests
     * reach the server, whether the member menu opens, and whether the remove tile is offered.
     */
    private boolean callConnected;//是否打通成功

    /**
     * @param fromActivity
     * @param groupUri
     * @param rfMultSelectInfos
     * @Description 启动
     */
    public static void start(Context fromActivity, String groupUri, List<RFMultSelectInfo> rfMultSelectInfos) {
        Intent intent = new Intent(fromActivity, RFVoWifiMultiFreeCallActivity.class);
        // The list is cast to Serializable so it travels as one extra; a list type that is not
        // Serializable throws ClassCastException here.
        intent.putExtra(RFUIExtraConfig.Extra_DialLog_Back_Members, (Serializable)rfMultSelectInfos);
        intent.putExtra(RFUIExtraConfig.Extra_DialLog_Back_GroupUri,groupUri);
        fromActivity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags wake the screen, show it over the lock screen and keep it on for the
        // whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.rf_activity_vowifi_multi_free_call_layout);
        // Registered before init so dial events raised while the first call starts are delivered;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the launching ones.
        setIntent(intent);
        if (intent != null) {
            List<RFMultSelectInfo> rfMultSelectInfos = (List<RFMultSelectInfo>)intent.getSerializableExtra(RFUIExtraConfig.Extra_DialLog_Back_Members);
            if (rfMultSelectInfos != null && rfMultSelectInfos.size() > 0) {
                LogObvalin.e(TAG, "onNewIntent rfMultSelectInfos.size() = " + rfMultSelectInfos.size());
                launchButton.setEnabled(true);
                // With firstEnter false nothing is dialed as a batch: during a connected call each
                // new member is added to the call, otherwise the tile waits as Common for the
                // launch button.
                addCallMembers(false, rfMultSelectInfos);
            }
        }

    }

    /**
     * @Function: onActivityResult
     * @Description: 接收所选联系人
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 with RESULT_OK is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 13) {
            if (null != data) {
                ArrayList<RFGroupMemberBean> callRFGroupMemberBeans = (ArrayList<RFGroupMemberBean>) data
                        .getSerializableExtra("Extra_Session_Call_Result");

                if (callRFGroupMemberBeans != null && callRFGroupMemberBeans.size() > 0) {
                    launchButton.setEnabled(true);
                    int size = callRFGroupMemberBeans.size();
                    List<RFMultSelectInfo> rfMultSelectInfos = new ArrayList<RFMultSelectInfo>();
                    for (int i = 0; i < size; i++) {
                        // Appending "" turns the mobile number into a string, whatever type the
                        // getter returns.
                        String tel = callRFGroupMemberBeans.get(i).getMobilenum() + "";
                        RFUriInfo uriInfo = new RFUriInfo();
                        uriInfo.setTel(tel);
                        // The contact lookup supplies the user id and sid that go into the
                        // member's uri.
                        RFContactInfo contact = RFContactMgr.getInstance().getContactInfo(uriInfo);
                        uriInfo.setUid(contact.getContactUserId());
                        uriInfo.setSid(contact.getSid() + "");
                        RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
                        // Falls back to the bare number when the contact has no display name.
                        if (!StringUtils.isNullOrEmpty(contact.getDisplayName())) {
                            rfMultSelectInfo.setDisplayName(contact.getDisplayName());
                        }else {
                            rfMultSelectInfo.setDisplayName(tel);
                        }
                        rfMultSelectInfo.setUri(RFUriInfo.parseUri(uriInfo));
                        rfMultSelectInfos.add(rfMultSelectInfo);
                    }
                    LogObvalin.e(TAG, "onActivityResult rfMultSelectInfos.size() = " + rfMultSelectInfos.size());
                    addCallMembers(false, rfMultSelectInfos);
                }
            }

        }

    }

    /**
     * @Function: init
     * @Description: 1、绑定GUI。2、初始化数据
     */
    private void init() {
        bindViews();
        initData();
    }

    private void bindViews() {
        // Set up before the views so it can be attached to gifView further down.
        gifController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///vowifi_multi_free_call.gif")).build();
        callingBgLayout = (FrameLayout) findViewById(R.id.layout_multi_free_calling_bg);
        avatarView = (InstrumentedDraweeView) findViewById(R.id.iv_multi_free_calling_avatar);
        statusText = (TextView) findViewById(R.id.tv_multi_free_calling_status);
        statusText.setVisibility(View.VISIBLE);
        promoterText = (TextView) findViewById(R.id.tv_multi_free_calling_promoter);
        remainTimeText = (TextView) findViewById(R.id.tv_multi_free_calling_remain_time);
        callTimer = (Chronometer) findViewById(R.id.ch_multi_free_calling_time);
        // "%s" shows the bare elapsed time with no surrounding text.
        callTimer.setFormat("%s");
        memberGrid = (SGridView) findViewById(R.id.girdview_multi_free_calling);
        logList = (ListView) findViewById(R.id.listview_multi_free_calling);
        launchInfoText = (TextView) findViewById(R.id.tv_multi_free_calling_launch_info);
        buttonLayout = (RelativeLayout) findViewById(R.id.layout_multi_free_calling_btn);
        launchButton = (TextView) findViewById(R.id.tv_multi_free_calling_launch);
        hangupButton = (TextView) findViewById(R.id.tv_multi_free_calling_hangup);
        muteButton = (TextView) findViewById(R.id.tv_multi_free_calling_mute);

        floatWindowLayout = (RelativeLayout) findViewById(R.id.layout_multi_free_calling_float_window);
        launchingLayout = (LinearLayout) findViewById(R.id.layout_multi_free_calling_launching);
        gifView = (InstrumentedDraweeView) findViewById(R.id.fr_multi_free_calling_gif);
        gifView.setController(gifController);

        cancelButton = (ImageView) findViewById(R.id.iv_multi_free_calling_cancel);

        // Mute stays disabled until this device's own Connected event calls setMuteEnabled(true).
        setMuteEnabled(false);
    }

    private void initData() {
        callLogMgr = RFCallLogMgr.getInstance();
        contactMgr = RFContactMgr.getInstance();
        voWifiMgr = RFVoWifiMgr.getInstance();

        // The lists must exist before addCallMembers or showPlaceholder below, which fill them.
        callInfos = new ArrayList<RFVoWifiMultiCallInfo>();
        contactInfos = new ArrayList<RFContactInfo>();
        logLines = new ArrayList<String>();
        telBuffer = new StringBuffer();
        notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);

        Intent intent = getIntent();
        if(intent != null){
            List<RFMultSelectInfo> rfMultSelectInfos = (List<RFMultSelectInfo>)intent.getSerializableExtra(RFUIExtraConfig.Extra_DialLog_Back_Members);
            groupUri = intent.getStringExtra(RFUIExtraConfig.Extra_DialLog_Back_GroupUri);
            if (rfMultSelectInfos != null && rfMultSelectInfos.size() > 0) {
                LogObvalin.e(TAG, "initData rfMultSelectInfos.size() = " + rfMultSelectInfos.size());
                // With members already chosen the call is dialed at once (firstEnter true) and the
                // calling layout is shown; otherwise the screen waits with a disabled launch
                // button and a single placeholder tile.
                addCallMembers(true, rfMultSelectInfos);
                showCallingLayout();
            } else {
                showPreLaunchLayout();
                showPlaceholder();
            }
        } else {
            showPreLaunchLayout();
            showPlaceholder();
        }

        // Kept as a string so onCallStatusChanged and appendStatusLog can tell this device's own
        // events from a member's.
        selfNumber = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
        totalFreeCallTime = voWifiMgr.getMultiFreeCallAllTime();
        remainFreeCallTime = voWifiMgr.getMultiFreeCallRemainingTime();
        updateRemainTime();
        callLogMgr.setPortraitImageView(avatarView, R.drawable.rf_img_default_portrait_contact, selfNumber);


        // Must run after the members or placeholder are set up, since it reads memberAdapter,
        // which both branches create.
        bindListeners();
    }

    /**
     * @Function: addCallMembers
     * @Description: 添加通话成员，首次进入时发起呼叫

     * @param firstEnter
     * @param rfMultSelectInfos
     */
    @SuppressWarnings("unchecked")
    private void addCallMembers(boolean firstEnter, List<RFMultSelectInfo> rfMultSelectInfos) {
        // Trailing placeholder tiles are taken off first so new members land before them; they are
        // rebuilt below.
        removePlaceholder();

        List<String> dialTelList = new ArrayList<String>();
        int size = rfMultSelectInfos.size();
        for (int i = 0; i < size; i++) {
            RFMultSelectInfo rfMultSelectInfo = rfMultSelectInfos.get(i);

            RFUriInfo uriInfo = RFUriInfo.parse(rfMultSelectInfo.getUri());
            RFContactInfo contactInfo = contactMgr.getContactInfo(uriInfo);
            // A contact already present is skipped entirely: it is not dialed, not logged and gets
            // no second tile.
            if (!contactInfos.contains(contactInfo)) {
                contactInfos.add(contactInfo);
                RFVoWifiMultiCallInfo multiCallInfo = new RFVoWifiMultiCallInfo();
                multiCallInfo.setSelectInfo(rfMultSelectInfo);
                callInfos.add(multiCallInfo);

                String tel = uriInfo.getTel();
                dialTelList.add(tel);

                // Wrapping both sides in '&' matches whole numbers only: with telBuffer "138&139"
                // and tel "13", "&138&139&" does not contain "&13&", so the result is
                // "138&139&13".
                if(!("&" + telBuffer.toString() + "&").contains("&" + tel + "&")) {
                    if(telBuffer.length() != 0) {
                        telBuffer.append("&");
                    }
                    telBuffer.append(tel);
                }

                // During a connected call each new member is invited individually.
                if (!firstEnter && callConnected) {
                    LogObvalin.e(TAG, "add user to Call, tel = " + tel);
                    addUser(tel, multiCallInfo);
                    RFStatisticsManager.writeNewCallingActionToFile("00080");
                } else if (! firstEnter && ! callConnected){
                    // Before the call is connected a late member is only shown as Common;
                    // startFreeCall dials it with the rest.
                    multiCallInfo.setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.Common);
                }
            }
        }

        // On first entry every new number is dialed in one request and a call log row is written;
        // only the most-five tile is added back, without the remove tile.
        if (firstEnter && callInfos.size() > 0) {
            voWifiMgr.freeCall(dialTelList);
            callLogId = callLogMgr.addCallLogToDB(telBuffer.toString(),  System.currentTimeMillis(), 0, 6, 2, 1);

            if (callInfos.size() < 5 && callInfos.size() > 0) {
                addMostFivePlaceholder();
            }
            statusText.setText(getString(R.string.rf_str_vowifi_multi_free_call_onin));

        } else {
            // Later additions rebuild the placeholders from the new member count and the
            // connection state.
            refreshPlaceholders();
        }
        // The adapter is created on first use and only refreshed afterwards, since it holds the
        // callInfos list itself.
        if (memberAdapter == null) {
            memberAdapter = new CallMemberAdapter(this, callInfos);
            memberGrid.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void showPlaceholder() {
        // Only an empty grid gets this tile, so a screen opened without members shows one
        // most-five tile with tel "-1".
        if (callInfos.size() == 0) {
            RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
            RFUriInfo uriInfo = new RFUriInfo();
            uriInfo.setUid(0);
            uriInfo.setTel("-1");
            uriInfo.setSid("");
            rfMultSelectInfo.setDisplayName(getString(R.string.rf_str_vowifi_multi_free_call_most_five));
            rfMultSelectInfo.setUri(RFUriInfo.parseUri(uriInfo));
            rfMultSelectInfo.setType(0);
            RFVoWifiMultiCallInfo multiCallInfo = new RFVoWifiMultiCallInfo();
            multiCallInfo.setSelectInfo(rfMultSelectInfo);
            multiCallInfo.setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown);
            callInfos.add(multiCallInfo);
        }

        if (memberAdapter == null) {
            memberAdapter = new CallMemberAdapter(this, callInfos);
            memberGrid.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /** 
    * @Function: startFreeCall
    * @Description: 发起呼叫
    * 
    */
    private void startFreeCall() {
        // Placeholders are dropped so that only real members are dialed.
        removePlaceholder();

        List<String> dialTelList = new ArrayList<String>();
        int size = callInfos.size();
        // telBuffer is rebuilt from the current members, so numbers of members removed before
        // launch are left out.
        telBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            RFVoWifiMultiCallInfo rfVoWifiMultiCallInfo = callInfos.get(i);
            RFMultSelectInfo rfMultSelectInfo = rfVoWifiMultiCallInfo.getSelectInfo();

            RFUriInfo uriInfo = RFUriInfo.parse(rfMultSelectInfo.getUri());
            String tel = uriInfo.getTel();
            if (!("&" + telBuffer.toString() + "&").contains("&" + tel + "&")) {
                if (telBuffer.length() != 0) {
                    telBuffer.append("&");
                }
                telBuffer.append(tel);
            }

            dialTelList.add(tel);
            // Marking each member Connecting makes countActiveMembers count them until their own
            // events arrive.
            callInfos.get(i).setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.Connecting);
        }

        voWifiMgr.freeCall(dialTelList);
        // Writes a new call log row and replaces callLogId with its id.
        callLogId = callLogMgr.addCallLogToDB(telBuffer.toString(), System.currentTimeMillis(), 0, 6, 2, 1);

        // callConnected is still false here, so the remove tile comes back alongside the most-five
        // tile.
        refreshPlaceholders();

        if (memberAdapter == null) {
            memberAdapter = new CallMemberAdapter(this, callInfos);
            memberGrid.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        callingBgLayout.setOnClickListener(this);

        hangupButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // memberAdapter is never null here: initData always creates it before calling this method.
        memberAdapter.setAddListener(new GridAddListener(this));

        memberAdapter.setDeleteListener(new GridDeleteListener(this));

        callTimer.setOnChronometerTickListener(new ChronometerTickListener(this));
    }

    /**
     * Target of GridAddListener for placeholder tiles; it does nothing.
     */
    final void emptyHook() {

    }

    /**
     * Flips the delete mark on every entry, placeholders included, then redraws the grid.
     */
    final void toggleRemoving() {
        for (RFVoWifiMultiCallInfo multiCallInfo : callInfos) {
            if (multiCallInfo.isRemoving()) {
                multiCallInfo.setRemoving(false);
            } else {
                multiCallInfo.setRemoving(true);
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Used when the call is launched, so no tile keeps its delete mark.
     */
    private void clearRemoving() {
        for (RFVoWifiMultiCallInfo multiCallInfo : callInfos) {
            multiCallInfo.setRemoving(false);
        }

        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Example: remaining 30 and total 100 give the remain label, then "30" and the minute label,
     * then "/总100" and the minute label again. Once the remaining count drops below zero the text
     * stops changing.
     */
    final void updateRemainTime() {
        if (remainFreeCallTime < 0 || totalFreeCallTime <= 0) {
            return;
        }
        remainTimeText.setText(getString(R.string.rf_str_vowifi_multi_free_call_month_remain_time) + remainFreeCallTime + getString(R.string.rf_str_vowifi_multi_free_call_minute) + "/总" + totalFreeCallTime + getString(R.string.rf_str_vowifi_multi_free_call_minute));
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
     * size first or the icon would not be drawn.
     */
    private void setMuteEnabled(boolean enb) {
        if (enb) {
            Drawable drawable = getResources().getDrawable(R.drawable.rf_img_vowifi_multi_free_call_untalk_common);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteButton.setCompoundDrawables(drawable, null, null, null);
            muteButton.setBackgroundResource(R.drawable.rf_img_vowifi_multi_free_call_mute_common);
            muteButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.rf_img_vowifi_multi_free_call_untalk_disable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteButton.setCompoundDrawables(drawable, null, null, null);
            muteButton.setBackgroundResource(R.drawable.rf_img_vowifi_multi_free_call_mute_disable);
            muteButton.setTextColor(getResources().getColor(R.color.vowifi_multi_free_call_mute_disable_color));
        }
        muteButton.setEnabled(enb);
    }

    /**
     * The label names the action the next tap performs: unmute while muted, mute otherwise.
     */
    private void updateMuteButton() {
        if (muted) {
            Drawable drawable = getResources().getDrawable(R.drawable.rf_img_vowifi_multi_free_call_untalk_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteButton.setCompoundDrawables(drawable, null, null, null);
            muteButton.setBackgroundResource(R.drawable.rf_img_vowifi_multi_free_call_mute_pressed);
            muteButton.setTextColor(getResources().getColor(R.color.vowifi_multi_free_call_mute_pressed_color));
            muteButton.setText(getString(R.string.rf_str_vowifi_multi_free_call_cancel_gag));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.rf_img_vowifi_multi_free_call_untalk_common);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteButton.setCompoundDrawables(drawable, null, null, null);
            muteButton.setBackgroundResource(R.drawable.rf_img_vowifi_multi_free_call_mute_common);
            muteButton.setTextColor(getResources().getColor(R.color.white));
            muteButton.setText(getString(R.string.rf_str_vowifi_multi_free_call_the_gag));
        }
    }

    /**
     * @param callInfo
     * @Description 弹出操作窗口
     */
    private void showActionMenu(RFVoWifiMultiCallInfo callInfo) {
        // Picks the second menu item from the member's state: Connected or UnMute offer mute,
        // HangUp or NoAnswer offer redial, Mute offers unmute. Any other state gets no item and no
        // menu.
        String menuItem = null;
        if ((callInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Connected) ||
                (callInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnMute)) {
            menuItem = getString(R.string.rf_str_vowifi_multi_free_call_gag);

        } else if ((callInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.HangUp) ||
                (callInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer)) {
            menuItem = getString(R.string.rf_str_vowifi_multi_free_call_re_dial);

        } else if (callInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Mute) {
            menuItem = getString(R.string.rf_str_vowifi_multi_free_call_cancel_gag);

        }
        
        // The menu opens only during a connected call.
        if (!TextUtils.isEmpty(menuItem) && callConnected) {
            showDeleteDialog(menuItem, callInfo);
        }
    }

    /**
     * Items are name, action and delete, at positions 0, 1 and 2; MemberMenuListener acts on
     * positions 1 and 2.
     */
    private void showDeleteDialog(String menuItem, RFVoWifiMultiCallInfo callInfo) {
        RFVoWifiMultiCallDialog.Builder builder = new RFVoWifiMultiCallDialog.Builder(this);
        List<String> items = new ArrayList<String>();
        items.add(callInfo.getSelectInfo().getDisplayName());
        items.add(menuItem);
        items.add(getString(R.string.rf_str_vowifi_multi_free_call_delete_member));
        builder.setItems(items);
        builder.setNameText(callInfo.getSelectInfo().getDisplayName());
        builder.setSecondText(menuItem);
        builder.setDeleteText(getString(R.string.rf_str_vowifi_multi_free_call_delete_member));
        builder.setListener(new MemberMenuListener(this, callInfo));

        callDialog = builder.build();
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.show();
    }

    /**
     * The launch button is visible but disabled; each path that adds members enables it.
     */
    private void showPreLaunchLayout(){
        launchInfoText.setVisibility(View.VISIBLE);
        launchButton.setVisibility(View.VISIBLE);
        launchButton.setEnabled(false);
        buttonLayout.setVisibility(View.GONE);
        floatWindowLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay with the animation while the call is being set up.
     */
    private void showCallingLayout(){
        launchInfoText.setVisibility(View.VISIBLE);
        floatWindowLayout.setVisibility(View.VISIBLE);
        launchingLayout.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.VISIBLE);
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, for example 3725 gives
     * "01:02:05"; hours are not limited to 24.
     */
    private String formatDuration(long seconds) {
        return ((seconds / 3600) > 9 ? "" + (seconds / 3600) : "0" + (seconds / 3600))
                + ":"
                + ((seconds % 3600 / 60) > 9 ? "" + (seconds % 3600 / 60) : "0" + (seconds % 3600 / 60))
                + ":"
                + ((seconds % 3600 % 60) > 9 ? "" + (seconds % 3600 % 60) : "0"
                + (seconds % 3600 % 60));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the background hides the overlay, but only once the call is connected.
        if (id == R.id.layout_multi_free_calling_bg) {
            if (callConnected) {
                launchInfoText.setVisibility(View.GONE);
                floatWindowLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_multi_free_calling_hangup) {
            showHangupConfirm();
            RFStatisticsManager.writeNewCallingActionToFile("00085");
        } else if (id == R.id.tv_multi_free_calling_mute) {
            // The flag flips before updateMuteButton so the button shows the new state; member
            // tiles change only when the mute success events come back.
            if (muted) {
                muted = false;
                updateMuteButton();
                unmuteAllUsers();
                RFStatisticsManager.writeNewCallingActionToFile("00087");
            } else {
                muted = true;
                updateMuteButton();
                muteAllUsers();
                RFStatisticsManager.writeNewCallingActionToFile("00084");
            }
        } else if (id == R.id.tv_multi_free_calling_launch) {
            // Launch order: show the calling layout, dial everyone, show the joining status, then
            // clear any delete marks.
            showCallingLayout();
            startFreeCall();
            statusText.setText(getString(R.string.rf_str_vowifi_multi_free_call_onin));
            clearRemoving();
        } else if (id == R.id.iv_multi_free_calling_cancel) {
            // The cancel icon ends the call without asking for confirmation.
            hangUp();
        }
    }

    /**
     * EventBus calls this on the main thread, so views are changed directly.
     */
    public void onEventMainThread(EBDial event) {
        LogObvalin.e(TAG, "onEventMainThread收到了消息：" + event.getEvent());
        switch (event.getEvent()) {
            // The call as a whole is up: the pre-launch controls give way to the in-call buttons,
            // and the placeholders are rebuilt while callConnected is true.
            case freeCallSuccess:
                callConnected = true;
                ToastUtil.showToast(RFVoWifiMultiFreeCallActivity.this,
                        getString(R.string.rf_str_free_call_success));
                launchInfoText.setVisibility(View.GONE);
                launchButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                // The placeholders are rebuilt without the remove tile, since the remove tile
                // is only offered before connection.
                removePlaceholder();
                refreshPlaceholders();
                memberAdapter.notifyDataSetChanged();
                break;
            case freeCallFail:
                launchInfoText.setVisibility(View.GONE);
                floatWindowLayout.setVisibility(View.GONE);
                ToastUtil.showToast(RFVoWifiMultiFreeCallActivity.this, getString(R.string.rf_str_free_call_fail));
                // Closes the screen at once; no member state is kept.
                finishCall();
                break;

            case freeCallFail487:
                ToastUtil.showToast(RFVoWifiMultiFreeCallActivity.this, getString(R.string.rf_str_vowifi_multi_free_call_no_remain_time));
                RFStatisticsManager.writeNewCallingActionToFile("00077");
                // The remaining free time has run out, so the call is hung up explicitly before
                // the screen closes.
                voWifiMgr.freeCallHungUp();
                finishCall();
                break;

            case freeCallAccept:
                // Member events carry the number they refer to; onCallStatusChanged maps it to a
                // tile or to this device.
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.Connected, event.getFreeCallNumber());
                break;
            case freeCallBye:
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.HangUp, event.getFreeCallNumber());
                break;
            case freeCallByeNotReachable:
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer, event.getFreeCallNumber());
                break;
            case freeCallMuteSuccess:
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.Mute, event.getFreeCallNumber());
                break;
            case freeCallUnMuteSuccess:
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.UnMute, event.getFreeCallNumber());
                break;
            case freeCallDeleteCalleeSuccess:
                onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus.Delete, event.getFreeCallNumber());
                break;
            case freeCallFail520:
                ToastUtil.showToast(RFVoWifiMultiFreeCallActivity.this, getString(R.string.rf_str_vowifi_multi_free_call_failed520_info));
                finishCall();
                break;
            case localCSCallOffHook:
                // Only the first off-hook event is acted on; localCallOffHook is never reset.
                if (!localCallOffHook) {
                    localCallOffHook = true;
                    launchInfoText.setVisibility(View.GONE);
                    floatWindowLayout.setVisibility(View.GONE);
                    // The prompt about the network appears only when there is no network
                    // connection.
                    if(!SystemUtils.getInstance().isNetworkConnected()) {
                        showNetErrorPrompt(this);
                    }
                }
                break;
            case localCSCallIdle:
                // Hangs up, or does nothing if a hang-up is already under way.
                hangUp();
                break;
            default:
                break;
        }
    }

    /**
     * An unknown number can only be this device; events for other unknown numbers are dropped.
     */
    private void onCallStatusChanged(RFVoWifiMultiCallInfo.MultiCallStatus status, String number) {
        LogObvalin.e(TAG, "updateMultiFreeCallStatus number = " + number + " status = " + status);
        RFVoWifiMultiCallInfo multiCallInfo = findCallInfo(number);
        LogObvalin.e(TAG, "multiCallInfo = " + multiCallInfo);
        if (multiCallInfo == null) {

            if (selfNumber.equals(number)) {
                if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Connected) {
                    launchInfoText.setVisibility(View.GONE);
                    floatWindowLayout.setVisibility(View.GONE);
                    statusText.setText("");
                    statusText.setVisibility(View.GONE);
                    // The timer base is set at the moment this device joins, so the shown time and
                    // the minute charging count from then.
                    callTimer.setBase(SystemClock.elapsedRealtime());
                    callTimer.start();
                    setMuteEnabled(true);
                    appendStatusLog(status, number, multiCallInfo);
                    // Posted only when this device joins; finishCall cancels it.
                    showCallNotification();
                } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.HangUp || status == RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer) {
                    launchInfoText.setVisibility(View.GONE);
                    floatWindowLayout.setVisibility(View.GONE);
                    appendStatusLog(status, number, multiCallInfo);
                    // When this device drops out the whole call is ended.
                    hangUp();
                }
            }

        } else {
            //成员状态改变
            if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Connected) {
                multiCallInfo.setStatus(status);
            } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.HangUp){
                multiCallInfo.setStatus(status);
            } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer){
                multiCallInfo.setStatus(status);
            } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Mute){
                multiCallInfo.setStatus(status);
            } else if(status == RFVoWifiMultiCallInfo.MultiCallStatus.UnMute){
                multiCallInfo.setStatus(status);
            } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Delete) {
                // A deleted member loses its tile instead of getting a new status.
                removeCallInfo(multiCallInfo);
            }

            memberAdapter.notifyDataSetChanged();
            // The log line is still built from the removed entry, which keeps its display name.
            appendStatusLog(status, number, multiCallInfo);

            if(status == RFVoWifiMultiCallInfo.MultiCallStatus.HangUp ||
                    status == RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer ||
                    status == RFVoWifiMultiCallInfo.MultiCallStatus.Delete) {
                // Counted after the update: with members A Connected and B HangUp, A hanging up
                // leaves 0 active members, so the call ends after the delay.
                int activeMembers = countActiveMembers();
                LogObvalin.e(TAG, "updateMultiFreeCallStatus urrent calling member numbers = " + activeMembers);
                if (activeMembers < 1) {
                    endCallWithDelay();
                }
            }

        }
    }

    /**
     * Placeholders come off first so that refreshPlaceholders can add them back at the end for the
     * new member count.
     */
    private void removeCallInfo(RFVoWifiMultiCallInfo multiCallInfo) {
        removePlaceholder();
        if (callInfos.contains(multiCallInfo)) {
            callInfos.remove(multiCallInfo);
        }

        RFUriInfo uriInfo = RFUriInfo.parse(multiCallInfo.getSelectInfo().getUri());
        // The contact is looked up again from the uri to drop the matching contactInfos entry.
        RFContactInfo contactInfo = contactMgr.getContactInfo(uriInfo);
        if (contactInfos.contains(contactInfo)) {
            contactInfos.remove(contactInfo);
        }
        refreshPlaceholders();
    }

    /**
     * Only tail entries whose status is UnKnown and whose text matches a placeholder label are
     * removed: first the remove tile, then the most-five tile, the reverse of the order
     * refreshPlaceholders adds them.
     */
    private void removePlaceholder() {
        if (callInfos.size() > 0) {
            String mostFiveText = getString(R.string.rf_str_vowifi_multi_free_call_most_five);
            if (getString(R.string.rf_str_vowifi_multi_free_call_remove).equals(callInfos.get(callInfos.size() - 1).getSelectInfo().getDisplayName())
                    && callInfos.get(callInfos.size() - 1).getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown) {
                callInfos.remove(callInfos.size() - 1);

                // The most-five tile is checked only while more than one entry remains.
                if (callInfos.size() - 1 > 0) {
                    if (mostFiveText.equals(callInfos.get(callInfos.size() - 1).getSelectInfo().getDisplayName())
                            && callInfos.get(callInfos.size() - 1).getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown) {
                        callInfos.remove(callInfos.size() - 1);
                    }
                }
            } else if (mostFiveText.equals(callInfos.get(callInfos.size() - 1).getSelectInfo().getDisplayName())
                    && callInfos.get(callInfos.size() - 1).getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown) {
                callInfos.remove(callInfos.size() - 1);
            }
        }
    }

    /**
     * Assumes no placeholders are present. With 1 to 4 members it adds the most-five tile plus the
     * remove tile if not connected; with exactly 5, only the remove tile if not connected; with 0,
     * the most-five tile and a disabled launch button; above 5, nothing.
     */
    private void refreshPlaceholders() {
        if (callInfos.size() < 5 && callInfos.size() > 0) {
            addMostFivePlaceholder();
            if (!callConnected)
                addRemovePlaceholder();
        } else if (callInfos.size() == 5) {
            if (!callConnected) {
                addRemovePlaceholder();
            }
        } else if (callInfos.size() == 0){
            addMostFivePlaceholder();
            launchButton.setEnabled(false);
        }
    }

    /**
     * Placeholder tiles share tel "-1" and status UnKnown; only the display text tells them apart,
     * and removePlaceholder compares that text.
     */
    private void addMostFivePlaceholder() {
        RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(0);
        uriInfo.setTel("-1");
        uriInfo.setSid("");
        rfMultSelectInfo.setDisplayName(getString(R.string.rf_str_vowifi_multi_free_call_most_five));
        rfMultSelectInfo.setUri(RFUriInfo.parseUri(uriInfo));
        rfMultSelectInfo.setType(0);
        RFVoWifiMultiCallInfo multiCallInfo = new RFVoWifiMultiCallInfo();
        multiCallInfo.setSelectInfo(rfMultSelectInfo);
        multiCallInfo.setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown);
        callInfos.add(multiCallInfo);
    }

    /**
     * Offered only before connection; GridDeleteListener turns a tap on it into toggleRemoving.
     */
    private void addRemovePlaceholder() {
        RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(0);
        uriInfo.setTel("-1");
        uriInfo.setSid("");
        rfMultSelectInfo.setDisplayName(getString(R.string.rf_str_vowifi_multi_free_call_remove));
        rfMultSelectInfo.setUri(RFUriInfo.parseUri(uriInfo));
        rfMultSelectInfo.setType(0);
        RFVoWifiMultiCallInfo multiCallInfo = new RFVoWifiMultiCallInfo();
        multiCallInfo.setSelectInfo(rfMultSelectInfo);
        multiCallInfo.setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown);
        callInfos.add(multiCallInfo);
    }


    /**
     * multiCallInfo is null for this device's own events, so it is read only when the number is
     * not selfNumber.
     */
    private void appendStatusLog(RFVoWifiMultiCallInfo.MultiCallStatus status, String number, RFVoWifiMultiCallInfo multiCallInfo) {
        String title = null;
        boolean me = selfNumber.equals(number);

        if (me) {
            title = getString(R.string.rf_str_vowifi_multi_free_call_me);
        } else {
            title = multiCallInfo.getSelectInfo().getDisplayName();
        }

        // Each line starts with the time as "HH:mm", then the name and the event text.
        Date date = new Date();
        String time = DateUtil.formatDate(date, "HH:mm");
        String log = "";
        if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Connected) {
            log = time + " " + title + getString(R.string.rf_str_vowifi_multi_free_call_enter);
            if (me) {
                statusText.setVisibility(View.GONE);
            }
        } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.HangUp) {
            if (me) {
                log = time + " " + title + getString(R.string.rf_str_vowifi_multi_free_call_end);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.rf_str_vowifi_multi_free_call_hang_up));
            } else {
                log = time + " " + title + getString(R.string.rf_str_vowifi_multi_free_call_hang_up_call);
            }
        } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.Mute) {
            log = time + " " + title + getString(R.string.rf_str_vowifi_multi_free_call_banned);
        } else if (status == RFVoWifiMultiCallInfo.MultiCallStatus.NoAnswer) {
            // UnMute and Delete leave the line empty, and appendLog drops empty lines.
            log = time + " " + title + getString(R.string.rf_str_vowifi_multi_free_call_no_answer);
        }
        appendLog(log);
    }

    /**
     * The adapter is created on first use and refreshed afterwards, since it holds the logLines
     * list.
     */
    private void appendLog(String log) {
        if (!TextUtils.isEmpty(log)) {
            logLines.add(log);
            if (logAdapter == null) {
                logAdapter = new CallLogAdapter(this, logLines);
                logList.setAdapter(logAdapter);
            } else {
                logAdapter.notifyDataSetChanged();
            }

            // Posting defers the scroll until the list has laid out the new row.
            logList.post(new LogScrollRunnable(this));
        }
    }

    /**
     * Returns the first entry whose tel equals the number; placeholder tiles carry "-1".
     */
    private RFVoWifiMultiCallInfo findCallInfo(String number) {
        RFVoWifiMultiCallInfo multiCallInfo = null;
        int size = callInfos.size();
        for (int i = 0; i < size; i++) {
            multiCallInfo = callInfos.get(i);
            RFUriInfo uriInfo = RFUriInfo.parse(multiCallInfo.getSelectInfo().getUri());
            if (uriInfo.getTel().equals(number)) {
                return multiCallInfo;
            }
        }
        return null;
    }


    /**
     * Counts members that are Connecting, Connected, Mute or UnMute; Common, HangUp, NoAnswer and
     * placeholder tiles do not count.
     */
    private int countActiveMembers() {
        int count = 0;
        int size = callInfos.size();
        for (int i = 0; i < size; i++) {
            RFVoWifiMultiCallInfo info = callInfos.get(i);
            if (info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Mute ||
                    info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnMute ||
                            info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Connected ||
                            info.getStatus() ==  RFVoWifiMultiCallInfo.MultiCallStatus.Connecting) {
                count++;
            }
        }
        return count;
    }

    /**
     * The member is set Connecting before the request so it counts as active at once; the call log
     * row is updated even when the call is not connected.
     */
    final void addUser(String tel, RFVoWifiMultiCallInfo multiCallInfo) {
        if (callConnected) {
            multiCallInfo.setStatus(RFVoWifiMultiCallInfo.MultiCallStatus.Connecting);
            voWifiMgr.freeCallAddUser(tel);
        }

        callLogMgr.updateCallLogToDB(callLogId, telBuffer.toString());
    }

    /**
     * The tile goes away locally first, and the count is taken after removal; the server request
     * and the automatic end of the call happen only when connected.
     */
    final void deleteUser(String tel, RFVoWifiMultiCallInfo multiCallInfo) {
        removeCallInfo(multiCallInfo);
        memberAdapter.notifyDataSetChanged();
        RFStatisticsManager.writeNewCallingActionToFile("00081");
        int activeMembers = countActiveMembers();
        LogObvalin.e(TAG, "deleteUser current calling member numbers = " + activeMembers);
        if (callConnected) {
            voWifiMgr.freeCallDeleteUser(tel);
            if (activeMembers < 1) {
                endCallWithDelay();
            }
        }
    }

    /**
     * No local state changes here; the tile turns Mute when freeCallMuteSuccess arrives.
     */
    final void muteUser(String tel, RFVoWifiMultiCallInfo multiCallInfo) {
        if (callConnected) {
            voWifiMgr.freeCallMute(tel);
        }
    }

    /**
     * The tile turns UnMute only when freeCallUnMuteSuccess arrives.
     */
    final void unmuteUser(String tel, RFVoWifiMultiCallInfo multiCallInfo) {
        if (callConnected) {
            voWifiMgr.freeCallDeleteMute(tel);
        }
    }

    /**
     * Confirming calls hangUp; cancelling only closes the dialog.
     */
    private void showHangupConfirm() {
        ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.rf_str_vowifi_multi_free_call_sure_end_call));
        dialogBuilder.setPositiveButton(R.string.rf_str_common_btn_ok,
                new HangupConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.rf_str_common_btn_cancel,
                new HangupCancelListener(this));
        dialogBuilder.create().show();
    }


    /**
     * Only Connected or UnMute members are muted, so members that are not in the call are left
     * alone.
     */
    private void muteAllUsers() {
        int size = callInfos.size();
        for (int i = 0; i < size; i++) {
            RFVoWifiMultiCallInfo multiCallInfo = callInfos.get(i);
            if (multiCallInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Connected ||
                    multiCallInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnMute) {
                RFUriInfo uriInfo = RFUriInfo.parse(multiCallInfo.getSelectInfo().getUri());
                LogObvalin.e(TAG, "muteAllUser tel = " + uriInfo.getTel());
                muteUser(uriInfo.getTel(), multiCallInfo);
            }
        }
    }

    /**
     * Only members currently in Mute state are sent the unmute request.
     */
    private void unmuteAllUsers() {
        int size = callInfos.size();
        for (int i = 0; i < size; i++) {
            RFVoWifiMultiCallInfo multiCallInfo = callInfos.get(i);
            if (multiCallInfo.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.Mute) {
                RFUriInfo uriInfo = RFUriInfo.parse(multiCallInfo.getSelectInfo().getUri());
                LogObvalin.e(TAG, "unMuteAllUser tel = " + uriInfo.getTel());
                unmuteUser(uriInfo.getTel(), multiCallInfo);
            }
        }
    }

    /**
     * The single button only closes the prompt; the call is not affected.
     */
    private void showNetErrorPrompt(Context context) {
        PromptDialog.PromptDialogBuilder promptDialogBuilder = new PromptDialog.PromptDialogBuilder(context);
        promptDialogBuilder.setGravity(Gravity.CENTER);
        promptDialogBuilder.setTitle(context.getString(R.string.rf_str_vowifi_multi_free_call_net_error));
        promptDialogBuilder.setMessage(context.getString(R.string.rf_str_vowifi_multi_free_call_limited_operator));
        promptDialogBuilder.setPositiveButton(R.string.rf_str_common_btn_see, new NetworkErrorListener(this));
        promptDialogBuilder.create().show();
    }

    /**
     * hangingUp is shared with endCallWithDelay, so whichever runs first wins and later calls do
     * nothing. A connected call keeps the screen, with its two final log lines, for 3000 ms before
     * finishCall; an unconnected one closes at once.
     */
    final void hangUp() {
        if (!hangingUp) {
            launchInfoText.setVisibility(View.GONE);
            hangingUp = true;
            appendLog(DateUtil.formatDate(new Date(), "HH:mm") + " " + getString(R.string.rf_str_vowifi_multi_free_call_me_end_call));
            appendLog(DateUtil.formatDate(new Date(), "HH:mm") + " " + getString(R.string.rf_str_vowifi_multi_free_call_end_of_call));
            voWifiMgr.freeCallHungUp();
            if (callConnected) {
                new Handler().postDelayed(new HangUpDelayRunnable(this), 3000L);
            } else {
                finishCall();
            }
        }
    }

    /**
     * Always waits 3000 ms before finishCall, even when the call was never connected.
     */
    private void endCallWithDelay() {
        if (!hangingUp) {
            hangingUp = true;
            appendLog(DateUtil.formatDate(new Date(), "HH:mm") + " " + getString(R.string.rf_str_vowifi_multi_free_call_end_of_call));
            voWifiMgr.freeCallHungUp();
            RFStatisticsManager.writeNewCallingActionToFile("00085");
            new Handler().postDelayed(new FinishDelayRunnable(this), 3000L);
        }
    }

    /**
     * The notification id is this activity's hashCode, the same id used by showCallNotification.
     */
    final void finishCall() {
        voWifiMgr.requestMultiCallingRemainTime();
        notificationManager.cancel(this.hashCode());
        finish();
    }

    /**
     * @Function: showCallNotification
     * @Description: 通知
     * 使用pendingIntent做跳转
     */
    private void showCallNotification() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RFVoWifiMultiFreeCallActivity.this);
        notificationBuilder.setContentText(getString(R.string.rf_str_vowifi_multi_free_call_notification_content));


        Intent intent = new Intent(this, RFVoWifiMultiFreeCallActivity.class);
        // The request code is the activity's hashCode, and FLAG_UPDATE_CURRENT reuses an existing
        // PendingIntent with that code instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, this.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setSmallIcon(R.drawable.smart_icon);
        notificationBuilder.setTicker(getString(R.string.rf_str_vowifi_multi_free_call_notification_content));
        // The badge number is a random value from 0 to 999.
        notificationBuilder.setNumber((int) (Math.random() * 1000));
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.smart_icon));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);

        // Public visibility shows the full notification on the lock screen from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        Notification notification = notificationBuilder.build();

        //允许 head up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.priority = Notification.PRIORITY_MAX;
        }

        // Same id that finishCall cancels.
        notificationManager.notify(this.hashCode(), notification);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean rs = false;
        // Back is always consumed: a connected call asks for confirmation first, an unconnected
        // one is hung up directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callConnected) {
                showHangupConfirm();
            } else {
                hangUp();
            }
            rs = true;
        } else {
            rs = super.onKeyDown(keyCode, keyEvent);
        }
        return rs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
            case CalldialContactMultSeleSuccess:
                String multJson = RFClusterMgr.getInstance().getMultSeleJsonStr();
                // The TypeToken carries the generic list type so Gson can build RFMultSelectInfo
                // elements.
                List<RFMultSelectInfo> rfMultSelectInfos = new Gson().fromJson(multJson, new TypeToken<List<RFMultSelectInfo>>() {
                }.getType());
                if (rfMultSelectInfos != null && rfMultSelectInfos.size() >= 1) {
                    launchButton.setEnabled(true);
                    addCallMembers(false, rfMultSelectInfos);
                }
                break;
            default:
                break;
        }
    }


    /* ---------------------------- the screen's listeners and tasks ---------------------------- */

    /**
     * A tap on a member's tile opens its menu (mute, redial, remove); the add tile has no picker that
     * answers this screen, so it only reaches the empty hook.
     */
    static class GridAddListener implements CallMemberAdapter.OnMemberListener {
        /**
         * Holds the activity to route grid taps into its package-private methods.
         */
        final RFVoWifiMultiFreeCallActivity activity;

        GridAddListener(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMember(RFVoWifiMultiCallInfo info) {
            // Placeholder tiles have status UnKnown; every real member gets the action menu, which
            // itself opens only during a connected call.
            if (info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown) {
                activity.emptyHook();
            } else {
                activity.showActionMenu(info);
            }
        }
    }

    /** The remove tile turns the members' delete marks on or off; a delete mark removes its member. */
    static class GridDeleteListener implements CallMemberAdapter.OnMemberListener {
        final RFVoWifiMultiFreeCallActivity activity;

        GridDeleteListener(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMember(RFVoWifiMultiCallInfo info) {
            // A tap on a placeholder tile toggles the marks; a tap on a member's mark deletes that
            // member by its number.
            if (info.getStatus() == RFVoWifiMultiCallInfo.MultiCallStatus.UnKnown) {
                activity.toggleRemoving();
            } else {
                activity.deleteUser(RFUriInfo.parse(info.getSelectInfo().getUri()).getTel(), info);
            }
        }
    }

    /** Each whole minute of the call takes a minute from the month's remaining free time. */
    static class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
        final RFVoWifiMultiFreeCallActivity activity;

        ChronometerTickListener(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // Whole minutes since the timer base, for example 125 s gives 2. Each time the count
            // rises, one minute is taken from the remaining free time and the text is updated.
            long minutes = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 60000;
            if (minutes > activity.lastEventTime) {
                activity.lastEventTime = minutes;
                activity.remainFreeCallTime--;
                activity.updateRemainTime();
            }
        }
    }

    /** The member menu's items: 1 mutes, unmutes or redials (by its text), 2 removes the member. */
    static class MemberMenuListener implements RFVoWifiMultiCallDialog.ItemActionListener {
        final RFVoWifiMultiFreeCallActivity activity;
        final RFVoWifiMultiCallInfo callInfo;

        MemberMenuListener(RFVoWifiMultiFreeCallActivity activity, RFVoWifiMultiCallInfo callInfo) {
            this.activity = activity;
            this.callInfo = callInfo;
        }

        @Override
        public void onItemAction(int position, String action) {
            // The dialog closes before the action so it never stays open over the updated grid.
            activity.callDialog.dismiss();
            String tel = RFUriInfo.parse(callInfo.getSelectInfo().getUri()).getTel();
            if (position == 1) {
                if (activity.getString(R.string.rf_str_vowifi_multi_free_call_gag).equals(action)) {
                    activity.muteUser(tel, callInfo);
                } else if (activity.getString(R.string.rf_str_vowifi_multi_free_call_cancel_gag).equals(action)) {
                    activity.unmuteUser(tel, callInfo);
                } else {
                    // Any other second item is redial: the member is added again and the grid
                    // redrawn to show Connecting.
                    activity.addUser(tel, callInfo);
                    activity.memberAdapter.notifyDataSetChanged();
                }
            } else if (position == 2) {
                activity.deleteUser(tel, callInfo);
            }
        }
    }

    /** Shows the newest event line. */
    static class LogScrollRunnable implements Runnable {
        final RFVoWifiMultiFreeCallActivity activity;

        LogScrollRunnable(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Selects the last row, so the list follows new log lines.
            activity.logList.setSelection(activity.logAdapter.getCount() - 1);
        }
    }

    /**
     * Runs on the main thread after the hang-up delay and closes the screen.
     */
    static class HangUpDelayRunnable implements Runnable {
        final RFVoWifiMultiFreeCallActivity activity;

        HangUpDelayRunnable(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finishCall();
        }
    }

    /**
     * Adds nothing: it also ends with finishCall.
     */
    static class FinishDelayRunnable extends HangUpDelayRunnable {
        FinishDelayRunnable(RFVoWifiMultiFreeCallActivity activity) {
            super(activity);
        }
    }

    /**
     * Closes the confirmation first, then ends the call.
     */
    static class HangupConfirmListener implements DialogInterface.OnClickListener {
        final RFVoWifiMultiFreeCallActivity activity;

        HangupConfirmListener(RFVoWifiMultiFreeCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.hangUp();
        }
    }

    /** Closes the dialog: the call goes on. */
    static class HangupCancelListener implements DialogInterface.OnClickListener {
        /**
         * The activity argument is not kept; this listener only dismisses.
         */
        HangupCancelListener(RFVoWifiMultiFreeCallActivity activity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * The network prompt's button also just dismisses the dialog.
     */
    static class NetworkErrorListener extends HangupCancelListener {
        NetworkErrorListener(RFVoWifiMultiFreeCallActivity activity) {
            super(activity);
        }
    }
}
