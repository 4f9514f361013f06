/*
 * Lists SMS conversations stored in the cloud, lets the user pick whole conversations or single
 * messages, and then either restores the picks to the phone or deletes them from the cloud.
 * setListView either starts a cloud fetch through CloudSMSManager or, once a reply has arrived,
 * calls refershData, which copies the manager's thread list into threadList and the adapter.
 * Replies come back as Message codes in handleMessage, and each one sets isGetNetSMS so that the
 * next setListView refreshes the list instead of fetching again. The selection is kept in
 * mRestoreThreadCount (whole threads), mRestroeCount (messages), the static selectSMSMap (partial
 * picks by row) and selectSMSListsPos; changeRestoreBtn turns these counts into the title and the
 * bottom bar. On the normal version, restore first requires this app to be the default SMS
 * package, and the result of that check returns in onActivityResult.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.adapter.SMSThreadShowAdapter;
import com.chinamobile.mcloud.sdk.backup.bean.VersionControl;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.sms.IBackupLogic;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSMSManager;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.PassValueUtil;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.backup.widget.sms.SmsItem;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.huawei.mcs.base.config.McsConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 云短信备份：可恢复的短信
 */
@NBSInstrumented
public class ShowCloudThreadActivity extends CloudSdkBaseActivity implements AbsListView.OnScrollListener {
    private static final String TAG = "ShowCloudThreadActivity";

    public NBSTraceUnit _nbs_trace;

    // 恢复
    private TextView mBtnRestore;
    // 删除
    private TextView mBtnDel;
    // 无数据提示图片
    private ImageView emptyViewBg;
    // 无数据提示层
    private LinearLayout llAddPrompt;
    // 底部按钮层
    private LinearLayout llbottomLayout;
    // 联系人和短信的列表
    private ListView lvContainer;
    // 空数据时的刷新显示
    private View loadingTip;
    // 底部“加载中”的提示图标
    private TextView tvFooterView;
    // 显示短信线程的适配器
    private SMSThreadShowAdapter mAdapter;
    // 本地联系人和短信集合
    private List<SMSThreads> threadList = new ArrayList<SMSThreads>();
    // 是否显示选择框
    private boolean showBox = true;
    // 模式（手动/自动）
    private boolean showAuto;
    // 标题
    private CloudSdkTitleBar mTitleBar;
    /**
     * Set true only when mRestoreThreadCount equals the adapter's row count; while it stays true,
     * refershData reapplies the full selection to newly loaded rows.
     */
    private boolean isSelectAll = false; // 是否为全选
    // 恢复的联系人或对话个数和短信数
    private int mRestoreThreadCount, mRestroeCount;
    // 是否从获取网络短信返回
    private boolean isGetNetSMS;
    // 是否有网络
    private boolean isGetNet;
    // 是否已完成删除
    private boolean isAfterDel = false;
    // 正在获取网络短信
    private boolean isGettingMessage = false;
    // 是否已开始恢复
    private boolean isClickRestore = true;
    // 获取网络短信的管理器
    private CloudSMSManager smsManager;
    // 底部提示
    private LinearLayout tvFootViewLoadmore;
    // 最后的可见的item
    private int lastVisiableItem;
    /**
     * Resolved in initLogic, which onCreate runs after initView; restore() shows a failure toast
     * when it is still null.
     */
    private IBackupLogic mBackupLogic;

    /**
     * Keys for intent extras and PassValueUtil values passed between screens; in this class
     * onActivityResult reads SMS_FROM_THREAD, SMS_LIST_SELECTED_POS, THREAD_POSITION and
     * SMS_FROM_THREAD_SELECT_ALL.
     */
    public static final String SMS_COUNT_THREAD = "sms_count_thread";

    public static final String THREAD_SELECTED_ALL = "thread_selected_all";

    /**
     * PassValueUtil key for the list of message positions returned for one thread;
     * onActivityResult stores it in selectSMSListsPos and then clears it.
     */
    public static final String SMS_LIST_SELECTED_POS = "sms_list_selected_pos";

    public static final String SMS_SELECTED_ALL = "sms_selected_all";

    public static final String SMS_LIST_SELECTED = "sms_list_selected";

    public static final String SMS_LIST_ALL = "sms_list_all";

    public static final String SMS_OF_THREADID = "cloud_thread_id";

    public static final String THREAD_POSITION = "thread_position";

    public static final String THREAD_ID = "thread_id";

    public static final String SMS_PERSON_NAME = "cloud_person_name";

    public static final String THREAD_SHOWBOX = "thread_showbox";

    public static final String SMS_FROM_THREAD_SELECT_ALL = "sms_from_thread_select_all";

    /**
     * PassValueUtil key for the List of SMSModel picked inside one thread; onActivityResult clears
     * it after reading so a later result never sees an old list.
     */
    public static final String SMS_FROM_THREAD = "sms_from_thread";

    public static final String THREAD_HAS_SELECTED = "thread_has_selected";

    // 用来保存每个item中选中的短信
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, List<SMSModel>> selectSMSMap = new HashMap<Integer, List<SMSModel>>();

    // 用来保存选中的Thread
    private List<Integer> selectThreadList = new ArrayList<Integer>();

    /**
     * Maps a thread row position to the message positions last picked inside it. onActivityResult
     * fills it, and it is cleared when a thread row is untoggled, on select-all or clear, and
     * after a successful delete.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<Integer>> selectSMSListsPos = new HashMap<Integer, List<Integer>>();

    // 是否从切换后台返回
    private boolean isScreenPuase = false;

    // 是否从切换后台返回
    private boolean isScreenOpen = false;

    /**
     * 恢复所有的申请码
     */
    private static final int RESTORE_ALL_REQUEST = 1101;

    /**
     * 恢复选择的申请码
     */
    private static final int RESTORE_SELECT_REQUEST = 1102;

    // 是否已经删除短信，删除要刷新列表，不保存数据
    private boolean isdeleted = false;

    /**
     * initView builds the views and the CloudSMSManager, and through initListView and setListView
     * it already starts the first cloud fetch. initLogic then resolves mBackupLogic and registers
     * mHandler with MessageCenter. Only after both is the account token copied into McsConfig
     * under "user_token".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cloud_thread);
        initView();
        initLogic();
        McsConfig.setString("user_token", CloudSdkAccountManager.getUserInfo().getToken());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * selectSMSMap is static, so setting it to null here also affects any later instance. Every
     * reader in this class checks it for null, and onActivityResult recreates it when needed.
     */
    @Override
    protected void onDestroy() {
        selectThreadList = null;
        selectSMSMap = null;
        selectSMSListsPos = null;

        super.onDestroy();
        // isClickRestore starts true and is set false only by the handled message that also
        // refreshes the list, so the stored "last_sms_restore_time" is reset to 0 unless that
        // message arrived.
        if (isClickRestore) {
            SharePreferencesUtil.putLong("last_sms_restore_time", 0L);
        }
        // Unregisters the handler added in initLogic so MessageCenter stops delivering to a
        // destroyed screen.
        MessageCenter.getInstance().removeHandler(mHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back finishes the screen and returns false, so the superclass never handles that key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 改变 恢复按钮的可点击状态
     */
    private void changeRestoreBtn() {
        // Any selection, whether whole threads or loose messages, shows the bottom bar with the
        // slide-up animation, but only if the bar is hidden and ShowSMSUtil reports the last
        // operation as successful. The title counts threads only: two whole threads plus five
        // loose messages show "已选中2项".
        if (mRestoreThreadCount > 0 || mRestroeCount > 0) {
            if (llbottomLayout != null && !llbottomLayout.isShown() && ShowSMSUtil.isOperateSucess()) {
                llbottomLayout.setVisibility(View.VISIBLE);
                llbottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_panel_up));
            }
            mTitleBar.setTitle("已选中" + mRestoreThreadCount + "项");
        } else {
            if (llbottomLayout != null && llbottomLayout.isShown()) {
                llbottomLayout.setVisibility(View.GONE);
                llbottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_panel_down));
            }
            mTitleBar.setTitle(getResources().getString(R.string.sms_cloud_sms_title));
        }
        // Select-all needs a non-zero count equal to the row count, so an empty list never
        // switches the right text to "select none"; 3 of 3 threads does, 2 of 3 does not.
        if (mRestoreThreadCount != 0 && mRestoreThreadCount == mAdapter.getCount()) {
            isSelectAll = true;
            mTitleBar.setRightText(getResources().getString(R.string.select_none));
        } else {
            isSelectAll = false;
            mTitleBar.setRightText(getResources().getString(R.string.file_manager_selector_all));
        }
    }

    @Override
    protected void onPause() {
        // While isScreenPuase is true, deleteSucc postpones clearing the list, setShow skips
        // notifyDataSetChanged and setListView skips refershData.
        isScreenPuase = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // isScreenOpen is set before refershData so this refresh clears the flag instead of
        // reapplying select-all. Checkboxes are hidden while ShowSMSUtil reports the operation as
        // not successful, and after the refresh the loading tip is hidden if a deletion is still
        // running that this screen has not completed.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        isScreenPuase = false;
        isScreenOpen = true;
        checkBtnStatus(false);
        changeRestoreBtn();
        if (!ShowSMSUtil.isOperateSucess()) {
            setShow(showAuto, false);
        }
        refershData();

        if (ShowSMSUtil.isDeling() && !isAfterDel) {
            showLoadingTip(false);
        }

        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The restart, start and stop overrides only wrap the superclass call with instrumentation
     * hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);

        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        SystemUtil.resizeTitleBar(mTitleBar);

        // Both counters start at zero and isGetNetSMS is false, so the setListView call from
        // initListView starts a cloud fetch rather than a refresh.
        mRestoreThreadCount = 0;
        mRestroeCount = 0;
        isGetNetSMS = false;
        loadingTip = findViewById(R.id.loadingTip);
        // The manager receives mHandler and reports fetch progress through it; the same "1"
        // argument is passed again to getNetSMS and getNextNetSMS.
        smsManager = new CloudSMSManager(this, mHandler, "1", null, false);

        mBtnRestore = (TextView) findViewById(R.id.btn_restore);
        mBtnDel = (TextView) findViewById(R.id.btn_delete);
        checkBtnStatus(false);

        emptyViewBg = (ImageView) findViewById(R.id.img_no_data_bg_prompt);
        llAddPrompt = (LinearLayout) findViewById(R.id.ll_cloud_add_prompt);
        llbottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_button);
        mTitleBar.setTitle(getResources().getString(R.string.sms_cloud_sms_title));
        // showBox starts as true, so the bottom layout is only hidden here if that initial value
        // is changed.
        if (!showBox) {
            llbottomLayout.setVisibility(View.GONE);
        }
        // Taps on both buttons arrive in onClickNoDouble.
        setOnNoDoubleClickListener(R.id.btn_restore, R.id.btn_delete);

        mTitleBar.setBackClickListener(v -> finish());

        // The right title text toggles between select-all and select-none, then redraws the title
        // and the bottom bar from the new counts.
        mTitleBar.setRightTextClickListener(v -> {
            onSelectAll(true);
            changeRestoreBtn();
        });

        initListView();
    }

    /**
     * Acts only when isCanSelectAll is true, both buttons exist, ShowSMSUtil reports success and
     * no fetch is running. In that case it hides the footer, empties threadList, clears
     * isGetNetSMS so setListView starts a fresh cloud fetch, and then clears the whole selection.
     */
    public void checkBtnStatus(boolean isCanSelectAll) {
        if (mBtnDel == null || mBtnRestore == null) {
            return;
        }

        if (!ShowSMSUtil.isOperateSucess()) {
            return;
        }

        if (isGettingMessage) {
            return;
        }

        if (!isCanSelectAll) {
            return;
        }

        if (tvFootViewLoadmore != null) {
            tvFootViewLoadmore.setVisibility(View.GONE);
        }
        isGetNetSMS = false;
        if (null != threadList) {
            threadList.clear();
        }

        setListView();
        onSelectClear();
    }

    /**
     * 初始化侦听器
     */
    private void initLogic() {
        // Gets the IBackupLogic implementation that restore and delete calls go through, then
        // subscribes mHandler to broadcast messages.
        mBackupLogic = (IBackupLogic) LogicBuilder.getInstance(ShowCloudThreadActivity.this)
                .getLogicByInterfaceClass(IBackupLogic.class);
        MessageCenter.getInstance().addHandler(mHandler);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        lvContainer = (ListView) findViewById(R.id.lv_container);
        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                NBSActionInstrumentation.onItemClickEnter(arg1, position, this);
                // Row taps are ignored while ShowSMSUtil reports the last operation as not
                // successful, so the selection cannot change during a running operation.
                if (ShowSMSUtil.isOperateSucess()) {
                    clickSelectBoxEvent(position);
                }

                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The footer is added before setAdapter and as non-selectable, so it never counts as a
        // data row; setSMSGetFinish shows it later.
        tvFootViewLoadmore = createFooterView();
        lvContainer.addFooterView(tvFootViewLoadmore, null, false);
        tvFootViewLoadmore.setVisibility(View.GONE);
        // 滚动监听
        lvContainer.setOnScrollListener(this);

        setTitle(getString(R.string.sms_mms_cloud));
        // The adapter starts with no data, and refershData supplies threadList later. Of the three
        // callbacks, only clickCheckBox acts, and it shares the row-tap path.
        mAdapter = new SMSThreadShowAdapter(getApplicationContext(), null, new OnClickEvent() {

            @Override
            public void clickCheckBoxBefore(int pos) {
            }

            @Override
            public void clickThread(int pos, SMSThreads selectedThread) {

            }

            @Override
            public void clickCheckBox(int pos) {
                clickSelectBoxEvent(pos);
            }
        }, showBox, false);
        lvContainer.setAdapter(mAdapter);
        setListView();
    }

    /**
     * 点击CheckBox事件
     *
     * @param position
     */
    private void clickSelectBoxEvent(int position) {
        try {
            // Positions at or beyond the adapter's row count are ignored.
            if (position >= mAdapter.getCount()) {
                return;
            }
            // A tap always replaces any partial pick for the row. For a 10-message thread with 3
            // loose picks (mRestroeCount 3), the 3 are removed, giving 0. When setSelect returns
            // true the thread adds 1 and 10, giving 1 and 10; a second tap returns false and
            // brings both back to 0.
            threadList.get(position).setSelectHalf(false);
            threadList.get(position).setSelectAll(false);
            // 当前项选中的恢复短信
            if (selectSMSMap != null && selectSMSMap.containsKey(position)) {
                mRestroeCount -= selectSMSMap.get(position).size();
                selectSMSMap.remove(position);
            }
            if (mAdapter.setSelect(position)) {
                mRestoreThreadCount++;
                mRestroeCount += threadList.get(position).getMessageCount();
            } else {
                // Untoggling a row drops the stored message positions for every thread, not only
                // this one.
                if (null != selectSMSListsPos) {
                    selectSMSListsPos.clear();
                }

                mRestoreThreadCount--;
                mRestroeCount -= threadList.get(position).getMessageCount();
            }
            changeRestoreBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除失败
     */
    private void deleteFailed() {
        // Keeps the list and selection and shows the checkboxes again; ShowSMSUtil.mhasDeleted is
        // set as it is on success.
        setShow(showAuto, true);
        ShowSMSUtil.mhasDeleted = true;
    }

    /**
     * 删除成功后，更新所有的数据
     */
    private void deleteSucc() {
        isAfterDel = true;
        ShowSMSUtil.mhasDeleted = true;
        // Puts the shared backup status back to the code that the delete-failure message also
        // sets, ending the state that restore() set.
        GlobalConfig.getInstance().setSmsBackupStatus(-2147483614);
        isGetNetSMS = false;
        if (tvFootViewLoadmore != null) {
            tvFootViewLoadmore.setVisibility(View.GONE);
        }
        mRestoreThreadCount = 0;
        mRestroeCount = 0;

        // 清空列表
        if (!isScreenPuase) {
            if (threadList != null) {
                threadList.clear();
            }
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            isdeleted = true;
        }
        if (selectSMSMap != null) {
            selectSMSMap.clear();
        }

        if (null != selectSMSListsPos) {
            selectSMSListsPos.clear();
        }
        // With isGetNetSMS now false, this starts a new cloud fetch, so the list reloads from the
        // cloud.
        setListView();

        setShow(showAuto, true);
    }

    /**
     * 确认删除选中的短信
     */
    private void restore() {
        // Runs from the delete confirmation dialog. It sends the addresses of whole selected
        // threads plus the loose picks from selectSMSMap, both as message nodes and as SMSModel
        // objects, to deleteMsgCallback.
        if (mBackupLogic == null) {
            showToast("操作失败");
            return;
        }

        isAfterDel = false;
        // Marks an operation as in progress in GlobalConfig until deleteSucc or the failure
        // message puts the status back.
        GlobalConfig.getInstance().setSmsBackupStatus(-2147483615);
        mAdapter.notifyDataSetChanged();
        mBackupLogic.deleteMsgCallback(getThreadIds(mAdapter.getSelect()),
                ShowSMSUtil.getMsgNodes(this, getSMSList(selectSMSMap), false), getSMSList(selectSMSMap));
        // 隐藏选择框
        setShow(showAuto, false);
        // The bar is hidden with an animation even though the counters remain as they were until
        // the success message arrives.
        isSelectAll = false;
        llbottomLayout.setVisibility(View.GONE);
        llbottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_panel_down));
    }

    /**
     * 获取选中会话的地址
     *
     * @param selectedList
     * @return
     */
    private String[] getThreadIds(List<SMSThreads> selectedList) {
        // Order follows the adapter's selected list; an empty selection gives an empty array.
        String[] strings = new String[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            SMSThreads gt = selectedList.get(i);
            strings[i] = gt.getAddress();
        }
        return strings;
    }

    /**
     * 设置短信的同步状态
     *
     * @param parm
     */
    private void setSMSGetFinish(boolean parm) {
        // Adds the footer back if it is missing, before any attempt to show it.
        if (lvContainer != null && lvContainer.getFooterViewsCount() < 1) {
            lvContainer.addFooterView(tvFootViewLoadmore, null, false);
        }
        // The footer only appears after the user has scrolled (lastVisiableItem above 0) and the
        // list holds at least 20 rows; with 15 rows nothing shows. parm true shows the all-loaded
        // text, false shows the loading text.
        if (lastVisiableItem > 0) {
            if (mAdapter.getCount() >= 20) {
                tvFootViewLoadmore.setVisibility(View.VISIBLE);
                if (parm) {
                    tvFooterView.setVisibility(View.VISIBLE);
                    tvFooterView.setText(R.string.sms_load_net_succeed);
                } else {
                    tvFooterView.setVisibility(View.VISIBLE);
                    tvFooterView.setText(R.string.common_loadmore_ing);
                }
            }
        }
    }

    /**
     * 刷新界面
     */
    protected void refershData() {
        // The list is rebuilt from the manager each time, so rows fetched by earlier pages stay
        // only as long as the manager keeps them.
        if (threadList != null) {
            threadList.clear();
            threadList.addAll(smsManager.getThreadLists());
        }
        int size = 0;
        if (threadList != null) {
            size = threadList.size();
        }

        // With no fetched data and no connection, the footer text stays visible and the select-all
        // text is hidden.
        if (!isGetNet && !com.chinamobile.mcloud.sdk.backup.bean.NetworkUtil.checkNetwork(this)) {
            tvFooterView.setVisibility(View.VISIBLE);
            mTitleBar.setRightTextVisibility(View.GONE);
        }
        // 如果获取不到信息，显示无网络提示
        if (size < 1 && !isGetNet && !isGettingMessage) {
            mTitleBar.setRightTextVisibility(View.GONE);
            llAddPrompt.setVisibility(View.VISIBLE);
            emptyViewBg.setImageResource(R.mipmap.home_page_no_network_background);
            tvFootViewLoadmore.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.setThreadLists(threadList);
                mAdapter.notifyDataSetChanged();
            }
        } else
            // 如果云端无短信
            if (isGetNet && size < 1) {
                emptyViewBg.setImageResource(R.mipmap.category_empty_file_icon);
                llAddPrompt.setVisibility(View.VISIBLE);
                tvFootViewLoadmore.setVisibility(View.GONE);
                mTitleBar.setRightTextVisibility(View.GONE);
            } else {
                llAddPrompt.setVisibility(View.GONE);
                lvContainer.setBackgroundDrawable(null);

                // When the manager reports no next page, the footer switches to its all-loaded
                // text.
                if (!smsManager.hasNextPage()) {
                    setSMSGetFinish(true);
                }
                mTitleBar.setRightTextVisibility(showBox ? ((threadList == null || threadList.size() <= 0) ? View.GONE : View.VISIBLE) : View.GONE);
            }
        // Completes a clear that deleteSucc postponed while the screen was paused; setThreadLists
        // then refills the adapter from the fresh list.
        if (isdeleted) {
            if (mAdapter != null) {
                isdeleted = false;
                mAdapter.clear();
            }
        }

        if (mAdapter != null) {
            mAdapter.setThreadLists(threadList);
        }

        // Rows loaded by later pages become selected too while select-all is on, except on the
        // first refresh after onResume.
        if (isSelectAll && !isScreenOpen) {
            onSelectAll(false);
        } else {
            isScreenOpen = false;
        }
        changeRestoreBtn();
    }

    /**
     * 显示加载框
     */
    protected void showLoadingTip(boolean isShow) {
        // loadingTip covers the list during a fetch; setListView shows it when a fetch starts and
        // hides it on the next call.
        if (loadingTip != null) {
            loadingTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks the adapter makes for row actions; this screen handles only clickCheckBox.
     */
    public interface OnClickEvent {
        void clickCheckBoxBefore(int position);
        void clickCheckBox(int position);
        void clickThread(int position, SMSThreads selectedThread);
    }

    /**
     * 全选和取消全选
     */
    public void onSelectAll(boolean scanByClickSelectAll) {
        // Partial picks are dropped first so they are never counted twice. From the title bar
        // (true) the adapter toggles: all is selected unless every row already is. With false,
        // every row is selected.
        if (selectSMSMap != null) {
            selectSMSMap.clear();
        }
        if (selectSMSListsPos != null) {
            selectSMSListsPos.clear();
        }
        selectThreadList.clear();
        // An empty list tapped from the title bar only shows a toast, and the counts stay as they
        // were.
        if (mAdapter.getCount() == 0 && scanByClickSelectAll) {
            // 显示没有照片提示信息
            ToastUtil.showDefaultToast(this, R.string.backup_image_no_items);
        } else {
            if (!scanByClickSelectAll) {
                mRestoreThreadCount = mAdapter.setSelectAll(true);
            } else {
                mRestoreThreadCount = mAdapter.setSelectAll(mRestoreThreadCount != mAdapter.getCount());
            }
            // The adapter's return value becomes mRestoreThreadCount. A full selection sums
            // getMessageCount over threadList: threads of 3, 4 and 10 messages give 17; anything
            // less resets the message count to 0.
            if (mRestoreThreadCount == mAdapter.getCount()) {
                isSelectAll = true;
                mRestroeCount = 0;
                for (SMSThreads t : threadList) {
                    mRestroeCount += t.getMessageCount();
                }
            } else {
                isSelectAll = false;
                mRestroeCount = 0;
            }
            changeRestoreBtn();
        }
    }

    public void onSelectClear() {
        if (mAdapter != null) {
            // The value returned by the adapter is overwritten below; both counters end at zero no
            // matter what the adapter reports.
            mRestoreThreadCount = mAdapter.setSelectAll(false);
        }

        if (selectSMSMap != null) {
            selectSMSMap.clear();
        }

        if (selectThreadList != null) {
            selectThreadList.clear();
        }

        if (selectSMSListsPos != null) {
            selectSMSListsPos.clear();
        }
        mRestoreThreadCount = 0;
        mRestroeCount = 0;
        changeRestoreBtn();
    }

    /**
     * 创建底部的foot
     * @return
     */
    private LinearLayout createFooterView() {

        // Assigns both footer fields here, so tvFooterView exists only after initListView has run.
        tvFootViewLoadmore = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_sms_footer, null);
        tvFooterView = (TextView) tvFootViewLoadmore.findViewById(R.id.tv_footer_view);

        tvFooterView.setText(R.string.common_loadmore_ing);

        return tvFootViewLoadmore;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts visible data rows up to the last one shown. With 20 rows plus one footer, first
        // 10 and 11 visible give 10 + 11 - 1 = 20, which equals getCount.
        lastVisiableItem = firstVisibleItem + visibleItemCount - lvContainer.getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops at the bottom (lastVisiableItem equals the row count), the next
        // page is requested and the footer shows its loading text; if no further page exists, the
        // footer shows the all-loaded text.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastVisiableItem == mAdapter.getCount()) {
                smsManager.getNextNetSMS("1");
                setSMSGetFinish(false);
            }

            if (!smsManager.hasNextPage()) {
                setSMSGetFinish(true);
            }
        }
    }

    /**
     * 设置当前是否处于显示check状态
     *
     * @param showAuto
     * @param showBox
     */
    public void setShow(boolean showAuto, boolean showBox) {
        // changeRestoreBtn runs before the fields change. The select-all text shows only when
        // checkboxes are on and threadList is non-empty, and the adapter is redrawn only while the
        // screen is not paused.
        changeRestoreBtn();
        mTitleBar.setRightTextVisibility(showBox ? ((threadList == null || threadList.size() <= 0) ? View.GONE : View.VISIBLE) : View.GONE);
        this.showBox = showBox;
        this.showAuto = showAuto;
        mAdapter.isShowCheck(showBox);
        if (!isScreenPuase) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        int id = v.getId();
        // Restore needs a live connection and no running, deleting or pending operation. It also
        // needs either a whole thread or at least one loose message in selectSMSMap.
        if (id == R.id.btn_restore) {

            if (!NetworkUtil.isActiveNetworkConnected(this)) {
                showToast(this.getResources().getString(R.string.net_error_tip));
                return;
            }

            if (ShowSMSUtil.isOperateing() || ShowSMSUtil.isDeling() || ShowSMSUtil.isPendding()) {
                showToast(getString(R.string.please_wait));
                return;
            }
            // 恢复选中的短信
            if (mRestoreThreadCount > 0 || getSMSListAll().size() > 0) {
                doRestoring();
            } else {
                // 没有选择会话或短信
                showToast(getString(R.string.please_select_sms));
            }
        } else if (id == R.id.btn_delete) {
            if (!NetworkUtil.isActiveNetworkConnected(this)) {
                showToast(this.getResources().getString(R.string.net_error_tip));
                return;
            }
            if (ShowSMSUtil.isOperateing() || ShowSMSUtil.isDeling() || ShowSMSUtil.isPendding()) {
                showToast(getString(R.string.please_wait));
                return;
            }
            // Delete is gated on mRestroeCount, which counts both whole-thread and loose messages.
            if (mRestroeCount > 0) {
                deleteSMS();
            } else {
                // 没有选择会话或短信
                showToast(getString(R.string.please_select_sms));
            }
        }
    }

    /**
     * 恢复所有的短信
     */
    private void restoreSMSAll() {
        // Passes null nodes and thread ids with a fixed caller string. An item marked as a full
        // restore rather than a backup is posted through MessageCenter unless the app is in the
        // background, and the screen always finishes.
        SmsItem item = new SmsItem();
        item.setBackup(false);
        item.setAll(true);
        mBackupLogic.restoreMsg(null, null, "com.chinamobile.mcloud.client.ui.backup.sms.shownetthreadactivity");
        mBackupLogic.showToast(true);
        if (!ShowSMSUtil.isBackground(this)) {
            MessageCenter.getInstance().sendMessage(-2147483607, item);
        }
        this.finish();
    }

    /**
     * 恢复点击选中的短信
     */
    private void restoreSelected() {
        // Sends the loose picks as message nodes plus the addresses of whole threads, then hides
        // the checkboxes and clears the selection before posting the item and finishing.
        SmsItem item = new SmsItem();
        item.setBackup(false);
        item.setAll(false);
        // 获得Map 中的值生成list,开启service备份
        // 此处获取选中的短息信息
        mBackupLogic.restoreMsg(ShowSMSUtil.getMsgNodes(this, getSMSList(selectSMSMap), false), getThreadIds(mAdapter.getSelect()), "com.chinamobile.mcloud.client.ui.backup.sms.shownetthreadactivity");
        mBackupLogic.showToast(true);
        setShow(showAuto, false);
        onSelectClear();
        // 后台调用
        if (!ShowSMSUtil.isBackground(this)) {
            MessageCenter.getInstance().sendMessage(-2147483607, item);
        }
        this.finish();
    }

    /**
     * Flattens all values of the map into one list in the map's iteration order, which a HashMap
     * does not define; a null map gives an empty list.
     */
    private List<SMSModel> getSMSList(Map<Integer, List<SMSModel>> selectMap) {
        List<SMSModel> listNet = new ArrayList<SMSModel>();

        if (selectMap != null) {
            Iterator it = selectMap.entrySet().iterator();
            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) it.next();
                @SuppressWarnings("unchecked")
                List<SMSModel> temp = (List<SMSModel>) entry.getValue();
                for (SMSModel model : temp) {
                    listNet.add(model);
                }
            }
        }

        return listNet;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message sets this first, so any setListView call below refreshes the list from the
        // manager instead of starting another fetch.
        isGetNetSMS = true;
        switch (msg.what) {
            // A fetch finished with data and the list refreshes; the next case does the same but
            // clears isGetNet, so an empty result shows the no-network prompt.
            case -2147483647: {
                isGettingMessage = false;
                isGetNet = true;
                setListView();
            }
            break;
            case -2147483646: {
                isGetNet = false;
                isGettingMessage = false;
                setListView();
            }
            break;
            // Three codes show a delete-success toast and reset the selection and list through
            // deleteSucc.
            case -2147483622: {
                isGettingMessage = false;
                showToast(getString(R.string.sms_batch_delete_success));
                deleteSucc();
            }
            break;
            // Puts the backup status back before restoring the checkboxes.
            case -2147483623: {
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483614);
                deleteFailed();
            }
            break;
            case -2147483625: {
                setListView();
            }
            break;
            case -2147483627: {
                isGettingMessage = false;
                showToast(getString(R.string.sms_delete_sucess));
                deleteSucc();
            }
            break;
            case -2147483620: {
                isGettingMessage = false;
                showToast(getString(R.string.sms_delete_sucess));
                deleteSucc();
            }
            break;
            // Clearing isClickRestore stops onDestroy from resetting the stored restore time.
            case -2147483626: {
                isClickRestore = false;
                setListView();
            }
            break;
            // Clears the selection, refreshes and shows the checkboxes again; the next code only
            // shows them.
            case -2147483633: {
                onSelectClear();
                setListView();
                setShow(showAuto, true);
            }
            break;
            case -2147483635: {
                setShow(showAuto, true);
            }
            break;
            // Stops paging: the footer is hidden, the manager's getting flag is cleared, and
            // isGetNet false makes an empty list show the no-network prompt.
            case -2147483617: {
                if (lvContainer != null && lvContainer.getFooterViewsCount() > 0) {
                    tvFootViewLoadmore.setVisibility(View.GONE);
                }
                smsManager.setGetting(false);
                isGettingMessage = false;
                isGetNet = false;
                tvFooterView.setVisibility(View.GONE);
                setListView();
            }
            break;
            // These codes show a network dialog and then refresh with whatever data the manager
            // holds.
            case 335544321:
            case 335544324:
            case 335544330: {
                // 网络异常
                hintNoWIfi();
                setListView();
            }
            break;
        }
    }

    /**
     * 显示网络不可用
     */
    private void hintNoWIfi() {
        // The dialog cannot be closed with back or an outside touch, and no button listener is set
        // on it.
        CloudSdkBaseDialog dialog = new CloudSdkBaseDialog.Builder(ShowCloudThreadActivity.this)
                .canBack(false).
                        setTouchOutside(false)
                .setTitle(getString(R.string.dialog_title_info))
                .setMessage(getString(R.string.mms_oprating_net_2g3g))
                .setWidthScale(0.7f)
                .create();
        dialog.show();
    }


    private void deleteSMS() {
        // Only the right button of the confirmation acts, by calling restore(), which issues the
        // cloud delete.
        CloudSdkBaseDialog dialog = new CloudSdkBaseDialog.Builder(this).
                canBack(false).setTouchOutside(false)
                .setTitle(getResources().getString(R.string.sms_delete_net_dialog_title))
                .setMessage(getResources().getString(R.string.sms_delete_dialog_info_select))
                .setOnRightClickListener(view -> {
                    restore();
                }).create();
        dialog.show();

    }

    /**
     *  执行 恢复
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void doRestoring() {
        // 清除短信恢复的停止命令
        SmsProgressManager.getInstance().clearProgress();
        // The progress is cleared before restoreSMS so that a stop request left from an earlier
        // restore does not affect this one.
        restoreSMS();
    }

    /**
     * 检测是否已经选择了短信默认应用
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void restoreSMS() {
        // On the normal version, the default-SMS check runs at once; otherwise a confirmation
        // dialog comes first. If the app is not the default, the user is sent to choose it, and
        // RESTORE_SELECT_REQUEST resumes the restore in onActivityResult.
        if (VersionControl.VersionType.isNormalVer()) {
            if (SMSUtil.isNotDefaultSmsPackage()) {
                SMSUtil.jumpSelectDefaultSmsPackage(this, RESTORE_SELECT_REQUEST, true);
            } else {
                restoreSelected();
            }
        } else {
            CloudSdkBaseDialog dialog = new CloudSdkBaseDialog.Builder(ShowCloudThreadActivity.this).canBack(false).
                    setTouchOutside(false)
                    .setWidthScale(0.7f)
                    .setTitle(getResources().getString(R.string.sms_restore_dialog_title))
                    .setMessage(getResources().getString(R.string.sms_restore_dialog_info_select))
                    .setOnRightClickListener(view -> {
                        if (SMSUtil.isNotDefaultSmsPackage()) {
                            SMSUtil.jumpSelectDefaultSmsPackage(ShowCloudThreadActivity.this, RESTORE_SELECT_REQUEST, true);
                        } else {
                            restoreSelected();
                        }

                    }).create();
            dialog.show();
        }
    }

    /**
     * Fetches while no reply has been handled since the last reset of isGetNetSMS and the screen
     * is not finishing. Otherwise it hides the loading tip and refreshes, unless the screen is
     * paused.
     */
    private void setListView() {

        // 获取数据
        if (!isGetNetSMS && !isFinishing()) {
            smsManager.getNetSMS("1");
            isGettingMessage = true;
            showLoadingTip(true);
        } else {
            showLoadingTip(false);
            if (!isScreenPuase) {
                // 刷新ListView
                refershData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //显示短信来源的联系人的解析结果
        LogUtil.d(TAG, "paramInt1 = " + requestCode);
        // Both restore request codes continue only if the user returned OK and the app really is
        // the default SMS package now; otherwise a toast explains that it must be.
        if (requestCode == RESTORE_ALL_REQUEST) {
            LogUtil.d(TAG, "paramInt2 = " + resultCode);
            if (resultCode == RESULT_OK && SMSUtil.isDefaultSmsPackage()) {
                restoreSMSAll();
            } else {
                showToast(getResources().getString(R.string.sms_restore_defaultapp));
            }
        } else if (requestCode == RESTORE_SELECT_REQUEST) {
            LogUtil.d(TAG, "paramInt2 = " + resultCode);
            if (resultCode == RESULT_OK && SMSUtil.isDefaultSmsPackage()) {
                restoreSelected();
            } else {
                showToast(getResources().getString(R.string.sms_restore_defaultapp));
            }
        } else {
            // Any other code is read as a result carrying either an isRestore flag, which finishes
            // the screen, or one thread's message picks.
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            try {
                boolean isRestore = data.getBooleanExtra("isRestore", false);
                if (isRestore) {
                    this.finish();
                } else {
                    // 获得当前会话选中的短信列表
                    List<SMSModel> selectList = (List<SMSModel>) PassValueUtil.getValue(SMS_FROM_THREAD);
                    // THREAD_POSITION defaults to 0 if the extra is missing, so the result then
                    // applies to the first row.
                    int pos = data.getExtras().getInt(THREAD_POSITION);
                    boolean hasAll = data.getBooleanExtra(SMS_FROM_THREAD_SELECT_ALL, false);
                    // 记录以前选中的短信的位置
                    List<Integer> tempPos = (List<Integer>) PassValueUtil.getValue(SMS_LIST_SELECTED_POS);
                    selectSMSListsPos.put(pos, tempPos);
                    // Both passed values are cleared after reading, so a later result cannot reuse
                    // them.
                    PassValueUtil.clearValue(SMS_FROM_THREAD);
                    PassValueUtil.clearValue(SMS_LIST_SELECTED_POS);
                    if (selectList != null && selectList.size() > 0 && threadList != null && threadList.size() > 0) {
                        // Returning all messages, or the select-all flag, counts the whole thread.
                        // For an 8-message thread, 8 picks mark it fully selected; 3 picks go into
                        // selectSMSMap and mark the row half-selected.
                        if (selectList.size() == threadList.get(pos).getMessageCount() || hasAll) {
                            // 全部选中
                            threadList.get(pos).setSelectHalf(false);
                            if (selectThreadList != null) {
                                selectThreadList.add(pos);
                            }
                            if (selectThreadList != null) {
                                mAdapter.setSelectedList(selectThreadList);
                            }
                            mRestoreThreadCount++;
                        } else {
                            if (selectSMSMap == null) {
                                selectSMSMap = new HashMap<Integer, List<SMSModel>>();
                            }
                            selectSMSMap.put(pos, selectList);
                            threadList.get(pos).setSelectAll(false);
                            threadList.get(pos).setSelectHalf(true);
                        }

                        // The message count grows by the thread's full size when the select-all
                        // flag is set, otherwise by the number of returned picks, so 3 picks add
                        // 3.
                        if (hasAll) {
                            mRestroeCount += threadList.get(pos).getMessageCount();
                        } else {
                            mRestroeCount += selectList.size();
                        }
                    } else {
                        // An empty result only removes the row's half-selected mark; the counts
                        // stay unchanged.
                        if (threadList != null && threadList.size() > 0) {
                            threadList.get(pos).setSelectHalf(false);
                        }
                    }
                    changeRestoreBtn();
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判定指定的短信是否选中
     *
     * @param selectList
     * @param pos
     * @return
     */
    public boolean isThreadSelected(List<Integer> selectList, int pos) {
        // Linear scan that checks every element; a null list or a missing position gives false.
        boolean isContain = false;
        if (selectList != null) {
            for (int i = 0; i < selectList.size(); i++) {
                if (Integer.valueOf(pos).equals(selectList.get(i))) {
                    isContain = true;
                }
            }
        }
        return isContain;
    }

    /**
     * Returns the loose picks stored for that row, or null when the row has none.
     */
    public List<SMSModel> getSMSSelected(int position) {
        List<SMSModel> list = null;
        if (selectSMSMap != null && selectSMSMap.containsKey(position)) {
            list = selectSMSMap.get(position);
        }
        return list;
    }

    /**
     * Totals the loose picks across all rows; onClickNoDouble uses its size to allow a restore
     * when no whole thread is selected.
     */
    public List<SMSModel> getSMSListAll() {
        List<SMSModel> listNet = new ArrayList<SMSModel>();
        if (selectSMSMap != null) {
            for (Map.Entry<Integer, List<SMSModel>> entry : selectSMSMap.entrySet()) {
                listNet.addAll(entry.getValue());
            }
        }
        return listNet;
    }
}
