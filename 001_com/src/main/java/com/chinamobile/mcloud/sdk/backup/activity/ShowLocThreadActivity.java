/*
 * Lists the phone's local SMS conversation threads and lets the user pick whole threads, or some
 * messages of one thread, for a cloud backup. onCreate gets the IBackupLogic, registers mHandler
 * with MessageCenter, then init builds the views and adapter and starts the first page request
 * through CloudSMSManager. Results come back as messages to handleMessage, which calls setListView
 * and refershData to copy the manager's threads into the static threadList that the adapter shows.
 * Selection lives in the adapter plus the static selectSMSMap and selectThreadList, the
 * selectSMSListsPos map and two counters, and changeBackupBtn mirrors it on screen. The backup
 * button runs checkNetwork, then backupSMS, then backupSelected, which hands the ids to a Timer
 * task and finishes the activity.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.adapter.SMSThreadShowAdapter;
import com.chinamobile.mcloud.sdk.backup.bean.NetworkUtil;
import com.chinamobile.mcloud.sdk.backup.bean.VersionControl;
import com.chinamobile.mcloud.sdk.backup.bean.sms.GetCountSMSTask;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.sms.IBackupLogic;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSMSManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.PassValueUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.backup.widget.ShowSmsSelectDialog;
import com.chinamobile.mcloud.sdk.backup.widget.sms.SmsItem;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @Description: 本地短信会话
 */
@NBSInstrumented
public class ShowLocThreadActivity extends CloudSdkBaseActivity implements AbsListView.OnScrollListener {
    private static final String TAG = "ShowLocThreadActivity";

    /**
     * Request code for the thread detail screen opened in clickItem; onActivityResult does not
     * compare it and reacts to any RESULT_OK result that carries data.
     */
    public static final int REQUEST_CODE = 100;

    public NBSTraceUnit _nbs_trace;

    public TextView title;

    /**
     * Whether row checkboxes and the select-all button are shown; handed to the adapter at
     * construction and to the detail screen, and set to false by setShow in backupSelected just
     * before the activity finishes.
     */
    private boolean showBox = true;

    public LinearLayout mBackBtn;

    public ListView lvContainer;

    /**
     * Only written by setShow and forwarded to the detail screen as the "auto" extra.
     */
    private boolean showAuto;

    private TextView btnSelectAll = null;

    /**
     * Starts true; handleMessage case -2147483628 clears it, and while it stays true onDestroy
     * writes 0 to the stored "last_sms_backup_time".
     */
    private boolean isClickBackup = true;

    /**
     * 存放选择的SMSModel
     */
    private static Map<Integer, List<SMSModel>> selectSMSMap = new HashMap<Integer, List<SMSModel>>();

    /**
     * 会话列表
     */
    private static List<SMSThreads> threadList = new ArrayList<SMSThreads>();

    /**
     * 全选中的会话位置
     */
    private static List<Integer> selectThreadList = new ArrayList<Integer>();


    /**
     * 本次操作，是否有选中过某一条会话的 按钮
     */
    private boolean isThreadSelected = false;

    /**
     * Keys for values exchanged with the detail screen: SMS_LIST_SELECTED, SMS_LIST_SELECTED_POS,
     * SMS_SELECTED_ALL and THREAD_SELECTED_ALL go through PassValueUtil, the person name, thread
     * id, flags, count and position go into the Intent bundle, and SMS_FROM_THREAD is read back in
     * onActivityResult.
     */
    public static final String SMS_FROM_THREAD = "sms_from_thread";

    public static final String SMS_FROM_THREAD_SELECT_ALL = "sms_from_thread_select_all";

    public static final String SMS_LIST_SELECTED = "sms_list_selected";

    public static final String SMS_LIST_SELECTED_POS = "sms_list_selected_pos";

    public static final String SMS_LIST_ALL = "sms_list_all";

    public static final String SMS_COUNT_THREAD = "sms_count_thread";

    public static final String SMS_SELECTED_ALL = "sms_selected_all";

    public static final String THREAD_POSITION = "thread_position";

    public static final String SMS_PERSON_NAME = "person_name";

    public static final String THREAD_ID = "thread_id";

    public static final String THREAD_HAS_SELECTED = "thread_has_selected";

    public static final String THREAD_SHOWBOX = "thread_showbox";

    public static final String THREAD_SELECTED_ALL = "thread_selected_all";

    /**
     * Footer row built by createFooterView and added as non-selectable; setSMSGetFinish adds it
     * again whenever the list has no footer.
     */
    public LinearLayout tvFootViewLoadmore;

    /**
     * Set by setListView when a page request starts and cleared when a result arrives; while true,
     * checkBtnStatus skips its reset and refershData does not show the empty prompt.
     */
    public boolean isGettingMessage = false;

    public TextView tvFooterView;

    private LinearLayout llBackupLayout;

    private LinearLayout llRestoreLayout;

    /**
     * Messages chosen so far, counting full threads by their message count and partial threads by
     * the size of their list in selectSMSMap; it is logged and passed to the detail screen as
     * SMS_COUNT_THREAD.
     */
    private int mBackupSMSCount;

    private TextView mBtnBackup;

    private SMSThreadShowAdapter mAdapter;

    private LinearLayout llbottomLayout;

    private LinearLayout llAddPrompt; // 没有数据时提示信息和添加

    /**
     * Created lazily by the backup methods; each scheduled task cancels it after its single run.
     */
    private Timer timer;

    /**
     * Number of threads selected as a whole; shown in the title, and equal to the adapter count
     * when every row is selected.
     */
    private int mBackupThreadCount;

    /**
     * Set to false in onResume; while true, setShow skips notifyDataSetChanged and setListView
     * skips refershData.
     */
    public boolean isScreenPuase = false;

    /**
     * Set true in onResume so the next refershData keeps the current selection instead of
     * reapplying select-all, and refershData then clears it.
     */
    public boolean isScreenOpen = false;

    /**
     * 会话列表全选按钮
     */
    public LinearLayout btnSelectAllLayout;

    /**
     * Count of data rows up to the last visible one, worked out in onScroll; onScrollStateChanged
     * compares it with the adapter count to ask for the next page.
     */
    public int lastVisiableItem;

    /**
     * False until the first page arrives; while false, setListView requests a page instead of
     * refreshing from the manager.
     */
    public boolean isGetNetSMS;

    /**
     * True after the page-loaded message and false after case -2147483610; refershData uses it to
     * choose between the empty prompt and the list.
     */
    public boolean isGetNet;

    /**
     * Found in initBackupLogic; when it is null, backupSelected only shows a toast and returns.
     */
    public IBackupLogic mBackupLogic;

    /**
     * Built in init with mHandler, so its page results arrive in handleMessage; it also supplies
     * the thread lists and the next-page state.
     */
    public CloudSMSManager smsManager;

    /**
     * Shown by init and hidden once a page result arrives.
     */
    public View loadingTip;

    /**
     * Mirrors whether every adapter row is selected; refershData uses it to reapply select-all
     * after the data is reloaded.
     */
    public boolean isSelectAll = false;

    /**
     * 判断是否对 短信进行了 部分选中
     */
    public boolean selectedPart = false;

    /**
     * 存放选择的对话中 对应的短信的具体条目 下标
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<Integer>> selectSMSListsPos = new HashMap<Integer, List<Integer>>();

    /**
     * getCloudNumSucc and getCloudNumFail update this dialog only when it is non-null.
     */
    public ShowSmsSelectDialog restorSelectDialog;

    /**
     * 短信总记录
     */
    public int mCount;

    public ShowSmsSelectDialog.SMSSelectCallback smsSelectCallback;


    /**
     * Backs up at once when part of a thread was chosen or VersionControl reports a normal
     * version; otherwise it asks first, and only the dialog's right button starts backupSelected.
     * selectedPart is reset only on the direct path.
     */
    private void backupSMS() {
        if (selectedPart || VersionControl.VersionType.isNormalVer()) {
            backupSelected();
            selectedPart = false;
        } else {
            CloudSdkBaseDialog.Builder builder =new CloudSdkBaseDialog.Builder(this).canBack(false)
                    .setTouchOutside(false).setTitle(getResources().getString(R.string.dialog_title_info));
            CloudSdkBaseDialog dialog1 = builder.setMessage(getResources().getString(R.string.confirm_recover_sms_local))
                    .setOnRightClickListener(v15 -> {
                        backupSelected();
                    }).setWidthScale(0.7f).create();
            dialog1.show();

        }
    }


    /**
     * Like backupSelected but flags the item as all and auto off, and schedules backupMMSCallback
     * with null lists after 500 ms; finish() runs first, so the task fires while the activity is
     * closing.
     */
    private void backupSMSAll() {
        SmsItem item = new SmsItem();
        item.setBackup(true);
        item.setAuto(false);
        item.setAll(true);

        // The MessageCenter notice is sent only while the app is in the foreground, judged by
        // ShowSMSUtil.isBackground.
        if (!ShowSMSUtil.isBackground(this)) {
            MessageCenter.getInstance().sendMessage(-2147483607, item);
        }

        if (timer == null) {
            timer = new Timer();
        }

        // The task cancels its own Timer once the work is done, so the timer thread does not
        // linger after its single run.
        timer.schedule(new TimerTask() {
            @Override

            public synchronized void run() {
                mBackupLogic.backupMMSCallback(null, null, false,
                        "com.chinamobile.mcloud.sdk.backup.activity.mainsmsactivity");
                mBackupLogic.showToast(true);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }, 500);
        finish();
    }

    /**
     * Sends a non-all backup notice, gathers the selected thread ids and the partly chosen
     * messages, and runs backupMsgBySession on the timer thread with no delay, keeping that call
     * off the main thread; the activity then finishes.
     */
    private void backupSelected() {

        if (mBackupLogic == null) {
            this.showToast("操作失败");
            return;
        }
        LogUtil.d(TAG, "本地选择要备份的短彩信总条数为：" + mBackupSMSCount);
        SmsItem item = new SmsItem();
        item.setBackup(true);
        item.setAll(false);
        // Hides the checkboxes and the select-all button and keeps showAuto before the activity
        // leaves.
        setShow(showAuto, false);

        if (!ShowSMSUtil.isBackground(this)) {
            MessageCenter.getInstance().sendMessage(-2147483607, item);
        }

        if (timer == null) {
            timer = new Timer();
        }

        // threadIds covers threads selected as a whole in the adapter; smsIds covers the partly
        // chosen messages, and the full threadList goes along with both.
        final String[] threadIds = getThreadIds(mAdapter.getSelect());
        final List<SMSModel> smsIds = getSMSIds(selectSMSMap);
        timer.schedule(new TimerTask() {
            @Override

            public synchronized void run() {
                // Thread ids and messages are gathered on the main thread when the task is
                // scheduled, so finish() below cannot affect them.
                mBackupLogic.backupMsgBySession(threadIds, smsIds, threadList,
                        "com.chinamobile.mcloud.sdk.backup.activity.mainsmsactivity");
                mBackupLogic.showToast(true);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }, 0);
        finish();
    }

    /**
     * Turns each selected thread's id into a string in list order, for example threads with ids 12
     * and 40 give {"12","40"}; an empty selection gives an empty array.
     */
    private String[] getThreadIds(List<SMSThreads> select) {
        String ret[] = new String[select.size()];
        for (int i = 0; i < select.size(); i++) {
            ret[i] = String.valueOf(select.get(i).getThreadId());
        }
        return ret;
    }

    /**
     * Flattens every list in the map into one new list in the map's iteration order; a null map
     * gives an empty list.
     */
    private List<SMSModel> getSMSIds(Map<Integer, List<SMSModel>> map) {
        List<SMSModel> ids = new ArrayList<SMSModel>();
        if (map != null) {
            Iterator<Map.Entry<Integer, List<SMSModel>>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                List<SMSModel> smsIds = (List<SMSModel>) entry.getValue();
                for (SMSModel smsItem : smsIds) {
                    ids.add(smsItem);
                }
            }
        }
        return ids;
    }

    /**
     * 备份成功后，将所有的备份标识都清除
     */
    private void backupSucce() {
        onSelectClear();
    }


    /**
     * Drives the bottom bar, the title and the select-all label from the two counters. The bar
     * slides up only when something is chosen, it is not yet shown and
     * ShowSMSUtil.isOperateSucess() holds; it slides down when nothing is chosen. The title counts
     * whole threads only, so 5 partly chosen messages and no whole thread still show "已选中0项" with
     * the bar visible.
     */
    private void changeBackupBtn() {
        if (mBackupThreadCount > 0 || mBackupSMSCount > 0) {
            if (llbottomLayout != null && !llbottomLayout.isShown() && ShowSMSUtil.isOperateSucess()) {
                llbottomLayout.setVisibility(View.VISIBLE);
                llRestoreLayout.setVisibility(View.GONE);
                llBackupLayout.setVisibility(View.VISIBLE);
                llbottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_panel_up));
            }

            title.setText("已选中" + mBackupThreadCount + "项");
            mBtnBackup.setText("备份");
        } else {
            if (llbottomLayout != null && llbottomLayout.isShown()) {
                llbottomLayout.setVisibility(View.GONE);
                llbottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_slide_panel_down));
            }
            title.setText(R.string.sms_local_sms);
            mBtnBackup.setText("备份");
        }

        // For example, 3 of 3 rows selected sets isSelectAll and shows select_none; 0 of 0 does
        // not count as all.
        if (mBackupThreadCount != 0 && mBackupThreadCount == mAdapter.getCount()) {
            isSelectAll = true;
            btnSelectAll.setText(R.string.select_none);
        } else {
            isSelectAll = false;
            btnSelectAll.setText(R.string.file_manager_selector_all);
        }
    }

    /**
     * With isClearSelect true, and no page request running and the last operation reported a
     * success, it hides the footer, forces a new first-page request by clearing isGetNetSMS, and
     * clears the selection. Every call resets mCount to -1 and queries the local count again; init
     * and onResume pass false, so there it only refreshes the count.
     */
    public void checkBtnStatus(boolean isClearSelect) {
        if (mBtnBackup != null && ShowSMSUtil.isOperateSucess()) {
            if (!isGettingMessage && isClearSelect) {
                if (tvFootViewLoadmore != null) {
                    tvFootViewLoadmore.setVisibility(View.GONE);
                }
                isGetNetSMS = false;
                setListView();
                onSelectClear();
            }
        }
        mCount = -1;
        getLocalSMSCount();
    }

    /**
     * Toggles a whole thread. Any partial choice for that thread is dropped first, so its messages
     * are not counted twice. Example: a thread of 10 messages with 3 partly chosen goes 3 → 0,
     * then selecting the whole thread adds 1 thread and 10 messages.
     */
    private void clickSelect(int position) {
        try {
            // 文件点击，或者全选点击
            if (position >= mAdapter.getCount()) {
                return;
            }

            threadList.get(position).setSelectHalf(false);
            // thread 过程中点击，设置为false
            threadList.get(position).setSelectAll(false);

            /**
             * 这里判断整个会话 被选择过，则 将这条会话id中的 被选中的 对应的信息 数目移除了
             */
            if (selectSMSMap != null && selectSMSMap.containsKey(position)) {
                mBackupSMSCount -= selectSMSMap.get(position).size();
                selectSMSMap.remove(position);
            }
            // 点击的是thread，需要处理check的加减数目
            if (mAdapter.setSelect(position)) {
                mBackupThreadCount++;
                mBackupSMSCount += threadList.get(position).getMessageCount();
            } else {
                // Deselecting wipes the stored message positions of every thread, not only this
                // one.
                if (selectSMSListsPos != null) {
                    selectSMSListsPos.clear();
                }
                mBackupThreadCount--;
                mBackupSMSCount -= threadList.get(position).getMessageCount();
            }

            changeBackupBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network type 335544325 passes at once. Every false return comes with a toast or the Wi-Fi
     * dialog, so callers can stop without telling the user anything more. With false, type
     * 335544326 shows check_net, and otherwise an enabled Wi-Fi setting opens the dialog. With
     * true, no connection returns true, and an enabled Wi-Fi setting opens the dialog.
     */
    protected boolean checkNetwork(boolean isShowToast) {
        int netWorkType = NetworkUtil.getNetworkType(this);
        if (netWorkType == 335544325) {
            return true;
        } else {
            if (!isShowToast) {
                if (netWorkType == 335544326) {
                    showToast(getResources().getString(R.string.check_net));
                    return false;
                }
                if (ConfigUtil.getWifiSet(this)) {
                    showWifiDialog();
                    return false;
                }
            } else {
                if (!NetworkUtil.checkNetwork(this)) {
                    return true;
                }
                if (ConfigUtil.getWifiSet(this)) {
                    showWifiDialog();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the detail screen for one thread. A thread that was selected as a whole is dropped
     * from the selection first and the counters lowered, with THREAD_HAS_SELECTED telling the
     * detail screen so. Its partial selection is handed over through PassValueUtil, and
     * onActivityResult rebuilds the choice from the result.
     */
    protected void clickItem(int position) {
        try {
            SMSThreads threadItem = threadList.get(position);
            // selectThreadList is replaced by the adapter's own list of selected positions, so
            // removing from it below acts on that list.
            selectThreadList = mAdapter.getSelectPostion();
            if (selectThreadList != null) {
                for (int i = 0; i < selectThreadList.size(); i++) {
                    if (selectThreadList.get(i).intValue() == position) {
                        isThreadSelected = true;
                        isSelectAll = false;
                        mBackupThreadCount--;
                        mBackupSMSCount -= threadList.get(position).getMessageCount();
                        selectThreadList.remove(i);
                    }
                }
            }
            Intent intent = new Intent();
            intent.setAction("com.chainmobile.mcloud.client.ui.backup.sms.showthreaddetailactivity");
            Bundle bundle = new Bundle();
            String personName = threadItem.getPersonName();
            // Falls back to the thread's address when no contact name is known.
            bundle.putString(SMS_PERSON_NAME, personName == null ? threadItem.getAddress() : personName);
            bundle.putInt(THREAD_ID, threadList.get(position).getThreadId());
            bundle.putBoolean("is_from_locthread", true);
            PassValueUtil.putValue(SMS_LIST_SELECTED, getSMSSelected(position));
            PassValueUtil.putValue(SMS_LIST_SELECTED_POS, selectSMSListsPos.get(position));
            bundle.putBoolean(THREAD_HAS_SELECTED, isThreadSelected);
            bundle.putBoolean(THREAD_SHOWBOX, showBox);
            // This runs after the partial list was put into PassValueUtil above, so the detail
            // screen still gets it even though it is removed here from the map and the count.
            if (selectSMSMap != null && !isThreadSelected && selectSMSMap.containsKey(position)) {
                mBackupSMSCount -= selectSMSMap.get(position).size();
                selectSMSMap.remove(position);
            }
            bundle.putBoolean("auto", showAuto);
            bundle.putInt(SMS_COUNT_THREAD, mBackupSMSCount);
            PassValueUtil.putValue(THREAD_SELECTED_ALL, getThreadIds(mAdapter.getSelect()));
            PassValueUtil.putValue(SMS_SELECTED_ALL, getSMSIds(selectSMSMap));
            bundle.putInt(THREAD_POSITION, position);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the footer with no parent, keeps its text view in tvFooterView and starts it on the
     * loading text.
     */
    public LinearLayout createFooterView() {
        tvFootViewLoadmore = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_sms_footer, null);
        tvFooterView = (TextView) tvFootViewLoadmore.findViewById(R.id.tv_footer_view);
        tvFooterView.setText(R.string.common_loadmore_ing);
        return tvFootViewLoadmore;
    }

    /**
     * Runs GetCountSMSTask from a new thread; it reports to mHandler, where cases -2147483643 and
     * -2147483642 set mCount.
     */
    public void getLocalSMSCount() {
        new Thread()
        {
            @Override
            public void run()
            {
                new GetCountSMSTask(getApplicationContext(), mHandler).execute(
                    new Integer[]{-2147483644});
                super.run();
            }
        }.start();
    }

    /**
     * Hides the dialog's progress and shows the total with the failure flag.
     */
    private void getCloudNumFail() {
        if (restorSelectDialog != null) {
            restorSelectDialog.isShosProgress(false);
            restorSelectDialog.isShosTotalNum(true);
            restorSelectDialog.setAllNum(false, mCount);
        }
    }

    private void getCloudNumSucc() {
        if (restorSelectDialog != null) {
            restorSelectDialog.isShosProgress(false);
            restorSelectDialog.isShosTotalNum(true);
            // A count of -1 still means unknown, so it is shown as a failure.
            if (mCount != -1) {
                restorSelectDialog.setAllNum(true, mCount);
            } else {
                restorSelectDialog.setAllNum(false, mCount);
            }
        }
    }

    /**
     * Collects every partly chosen message into one new list; onClickNoDouble uses its size to
     * decide whether anything is chosen, and a null map gives an empty list.
     */
    public List<SMSModel> getSMSListAll() {
        List<SMSModel> ret = new ArrayList<SMSModel>();
        if (selectSMSMap != null) {

            for (Map.Entry<Integer, List<SMSModel>> entry : selectSMSMap.entrySet()) {
                ret.addAll(entry.getValue());
            }
        }
        return ret;
    }

    /**
     * Returns null when the thread has no partial selection.
     */
    public List<SMSModel> getSMSSelected(int position) {
        if (selectSMSMap != null && selectSMSMap.containsKey(position)) {
            return selectSMSMap.get(position);
        }
        return null;
    }

    /**
     * Handles messages from smsManager, MessageCenter and the count task on the activity's
     * handler.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case -2147483631:
                isGettingMessage = false;
                isGetNet = true;
                // isGetNetSMS is set before setListView, so that call refreshes from the manager
                // instead of asking for the first page again.
                isGetNetSMS = true;

                showLoadingTip(false);
                setListView();
                break;
            case 335544321:
            case 335544324:
            case 335544330:
                hintNoWIfi();
                break;
            // Marks the request as finished with no data and shows the empty prompt, then falls
            // into the next case.
            case -2147483610:
                isGettingMessage = false;
                isGetNet = false;
                showLoadingTip(false);
                llAddPrompt.setVisibility(View.VISIBLE);
                tvFootViewLoadmore.setVisibility(View.GONE);
                // 继续执行，刷新列表
            case -2147483630:
                mAdapter.notifyDataSetChanged();
                break;
            // Both of these cases clear the whole selection.
            case -2147483635:
                backupSucce();
                break;
            case -2147483611:
                backupSucce();
                break;
            // Keeps onDestroy from resetting the stored last backup time.
            case -2147483628:
                isClickBackup = false;
                break;
            case -2147483629:
                finish();
                break;
            case -2147483643:
                // msg.obj must be an Integer here, or the cast throws.
                mCount = (Integer) msg.obj;
                getCloudNumSucc();
                break;
            case -2147483642:
                mCount = -1;
                getCloudNumFail();
                break;
        }
    }

    /**
     * An information dialog with only a message and no click handler.
     */
    private void hintNoWIfi() {
        CloudSdkBaseDialog.Builder builder =  new CloudSdkBaseDialog.Builder(this).canBack(false).setTouchOutside(false)
                .setTitle(getResources().getString(R.string.dialog_title_info));
        CloudSdkBaseDialog dialog1 = builder.setMessage(getResources().getString(R.string.mms_oprating_net_2g3g))
                .setWidthScale(0.7f)
                .create();
        dialog1.show();
    }

    /**
     * Resets the counters and builds smsManager before the views are looked up.
     * checkBtnStatus(false) runs before the list and adapter exist, and with false it does not
     * touch them. The footer is added before initListView sets the adapter, which is the order
     * older ListView versions require.
     */
    private void init() {
        mBackupThreadCount = 0;
        mBackupSMSCount = 0;
        isGetNetSMS = false;

        smsManager = new CloudSMSManager(this, mHandler, "1", null, true);

        llAddPrompt = (LinearLayout) findViewById(R.id.ll_cloud_add_prompt);
        mBtnBackup = (TextView) findViewById(R.id.btn_backup);
        llbottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_button);
        llRestoreLayout = (LinearLayout) findViewById(R.id.ll_bottom_restore);
        llBackupLayout = (LinearLayout) findViewById(R.id.ll_bottom_back);
        btnSelectAllLayout = (LinearLayout) findViewById(R.id.btn_select_layout);
        btnSelectAll = (TextView) findViewById(R.id.btn_select);
        loadingTip = findViewById(R.id.loadingTip);
        showLoadingTip(true);
        mBackBtn = (LinearLayout) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_title);

        title.setText(R.string.sms_local_sms);

        // Clicks on these views arrive in onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.btn_select_layout, R.id.btn_select, R.id.btn_back,
                R.id.btn_backup});

        checkBtnStatus(false);

        lvContainer = (ListView) findViewById(R.id.lv_container);
        // Tapping a row toggles its selection like the checkbox does and does not open the detail
        // screen.
        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickSelect(position);
            }
        });
        tvFootViewLoadmore = createFooterView();
        lvContainer.addFooterView(tvFootViewLoadmore, null, false);
        tvFootViewLoadmore.setVisibility(View.GONE);
        initListView();
    }

    /**
     * Registers mHandler with MessageCenter; onDestroy removes it.
     */
    private void initBackupLogic() {
        mBackupLogic = (IBackupLogic) LogicBuilder.getInstance(this).getLogicByInterfaceClass(IBackupLogic.class);
        MessageCenter.getInstance().addHandler(mHandler);
    }

    /**
     * The adapter starts with no data and reacts only to checkbox clicks. setListView then starts
     * the first page request, because isGetNetSMS is still false.
     */
    private void initListView() {
        mAdapter = new SMSThreadShowAdapter(getApplicationContext(), null, new ShowCloudThreadActivity.OnClickEvent() {

            @Override
            public void clickCheckBoxBefore(int tag) {

            }

            @Override
            public void clickThread(int position, SMSThreads threadItem) {

            }

            @Override
            public void clickCheckBox(int position) {
                clickSelect(position);
            }
        }, showBox, true);
        lvContainer.setAdapter(mAdapter);
        setListView();
        lvContainer.setOnScrollListener(this);
    }

    public boolean isThreadSelected(List<Integer> selectThreadList2, int position) {
        // 上次有thread选中过得
        boolean ret = false;
        if (selectThreadList2 != null) {
            ret = false;
            for (int i = 0; i < selectThreadList2.size(); i++) {
                if (i == position) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Only a RESULT_OK result with data is handled; isBackup finishes the activity. Otherwise,
     * choosing every message of the thread makes it a whole selection, and choosing fewer stores
     * it as a partial one. Example: for a thread of 8 messages, 8 chosen adds 1 thread and 8
     * messages, and 3 chosen stores them in selectSMSMap, marks the row half-selected and adds 3
     * messages.
     */
    @SuppressLint("UseSparseArrays") @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every return, so each visit to the detail screen starts unflagged.
        isThreadSelected = false;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    boolean isBackup = data.getBooleanExtra("isBackup", false);
                    // 如果已经备份成功的话直接返回
                    if (isBackup) {
                        finish();
                    } else {
                        // 获取intent传值
                        List<SMSModel> smsSelected = (List<SMSModel>) PassValueUtil.getValue(SMS_FROM_THREAD);
                        Bundle bundle = data.getExtras();
                        int position = bundle.getInt(THREAD_POSITION);
                        selectSMSListsPos.put(position,
                                (List<Integer>) PassValueUtil.getValue(ShowLocThreadActivity.SMS_LIST_SELECTED_POS));
                        // The positions are cleared from PassValueUtil once read, so a later visit
                        // does not pick up stale ones.
                        PassValueUtil.clearValue(ShowLocThreadActivity.SMS_LIST_SELECTED_POS);
                        if (smsSelected != null && smsSelected.size() > 0 && threadList != null
                                && threadList.size() > 0) {
                            if (smsSelected.size() == threadList.get(position).getMessageCount()) {
                                threadList.get(position).setSelectHalf(false);
                                selectThreadList.add(position);
                                mAdapter.setSelectedList(selectThreadList);
                                mBackupThreadCount++;
                            } else {
                                if (selectSMSMap == null) {
                                    selectSMSMap = new HashMap<Integer, List<SMSModel>>();
                                }
                                selectSMSMap.put(position, smsSelected);
                                threadList.get(position).setSelectAll(false);
                                // 待选中的堆
                                threadList.get(position).setSelectHalf(true);
                            }
                            mBackupSMSCount += smsSelected.size();
                        } else {
                            // 全不选图标变动
                            if (threadList != null && threadList.size() > 0) {
                                threadList.get(position).setSelectHalf(false);
                            }
                        }

                        changeBackupBtn();
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Select-all toggles between all and none. Backup then checks the network, any running or
     * pending operation, and that something is chosen, sets the global status and calls backupSMS.
     */
    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);

        int id = v.getId();
        if (id == R.id.btn_select || id == R.id.btn_select_layout) {
            onSelectAll(true);
            changeBackupBtn();
        } else if (id == R.id.btn_backup) {
            if (!checkNetwork(false)) {
                return;
            }
            if (ShowSMSUtil.isOperateing() || ShowSMSUtil.isPendding()) {
                showToast(getResources().getString(R.string.please_wait));
                return;
            }
            // Nothing is chosen when there are no whole threads and the partial map is empty.
            if (mBackupThreadCount <= 0 && getSMSListAll().size() <= 0) {
                showToast(getResources().getString(R.string.please_select_sms));
            } else {
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483636);
                backupSMS();
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    /**
     * initBackupLogic runs before init, so mHandler is registered before the first page request
     * starts. The current user's token is then stored in McsConfig under "user_token".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_show_net);

        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);

        View llTitle = findViewById(R.id.ll_title);

        SystemUtil.resizeTitleBar(llTitle);
        initBackupLogic();
        init();
        getLocalSMSCount();
        McsConfig.setString("user_token", CloudSdkAccountManager.getUserInfo().getToken());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The static selections are shared by all instances and set to null here, which is why other
     * methods check them for null. The handler is removed so no more messages reach this activity.
     */
    @Override
    protected void onDestroy() {
        selectThreadList = null;
        selectSMSMap = null;
        selectSMSListsPos = null;
        if (isClickBackup) {
            SharePreferencesUtil.putLong("last_sms_backup_time", 0L);
        }
        if (timer != null) {
            timer = null;
        }
        MessageCenter.getInstance().removeHandler(mHandler);
        super.onDestroy();
    }

    /**
     * Refreshes the count and button state, then refershData reloads the threads from the manager;
     * isScreenOpen keeps that reload from reapplying select-all.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        isScreenPuase = false;
        isScreenOpen = true;

        checkBtnStatus(false);
        changeBackupBtn();
        mAdapter.notifyDataSetChanged();
        refershData();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 5, 8 rows visible and one footer gives 12.
        lastVisiableItem = firstVisibleItem + visibleItemCount - lvContainer.getFooterViewsCount();

    }

    /**
     * When scrolling stops on the last data row, for example lastVisiableItem 12 with 12 adapter
     * rows, it asks for the next page and shows the loading text. Without a further page, the
     * footer shows the finished text.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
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
     * Partial choices are cleared first. With isCallOther it toggles, selecting all unless every
     * row is already selected, and on an empty list it only shows a toast. Without it, it forces
     * all, which refershData uses. The adapter's return value becomes the thread count. If all are
     * selected, the message count is the sum of the threads' counts, such as 4 + 6 + 10 = 20;
     * otherwise it is 0.
     */
    public void onSelectAll(boolean isCallOther) {

        if (selectSMSMap != null) {
            selectSMSMap.clear();
        }
        if (selectThreadList != null) {
            selectThreadList.clear();
        }
        if (selectSMSListsPos != null) {
            selectSMSListsPos.clear();
        }
        if (mAdapter.getCount() == 0 && isCallOther) {
            ToastUtil.showDefaultToast(this, R.string.backup_image_no_items);
            return;
        }
        if (!isCallOther) {
            mBackupThreadCount = mAdapter.setSelectAll(true);
        } else {

            mBackupThreadCount = mAdapter.setSelectAll(mBackupThreadCount != mAdapter.getCount());
        }

        if (mBackupThreadCount == mAdapter.getCount()) {
            isSelectAll = true;
            mBackupSMSCount = 0;
            for (SMSThreads threadItem : threadList) {
                mBackupSMSCount += threadItem.getMessageCount();
            }
        } else {
            isSelectAll = false;
            mBackupSMSCount = 0;
        }

        changeBackupBtn();
    }

    /**
     * Clears the adapter selection and every stored choice and zeroes both counters, whatever the
     * adapter returned, before updating the buttons.
     */
    public void onSelectClear() {
        if (mAdapter != null) {
            mBackupThreadCount = mAdapter.setSelectAll(false);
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
        mBackupThreadCount = 0;
        mBackupSMSCount = 0;
        changeBackupBtn();

    }

    /**
     * Refills the static threadList from smsManager and passes the same list object to the
     * adapter. It then chooses between the empty prompt and the list with its footer, using
     * isGetNet and isGettingMessage. The select-all button shows only when showBox is set and
     * threads exist.
     */
    protected void refershData() {
        if (threadList != null) {
            threadList.clear();
            threadList.addAll(smsManager.getThreadLists());
        }
        int num = 0;
        if (threadList != null) {
            num = threadList.size();
        }
        // 从网上取无信息
        if (!isGetNet && !NetworkUtil.checkNetwork(this)) {
            tvFooterView.setVisibility(View.VISIBLE);
            btnSelectAllLayout.setVisibility(View.INVISIBLE);
        }

        if (num < 1 && !isGetNet && !isGettingMessage) {
            llAddPrompt.setVisibility(View.VISIBLE);
            tvFootViewLoadmore.setVisibility(View.GONE);
            btnSelectAllLayout.setVisibility(View.INVISIBLE);
        } else if (isGetNet && num < 1) {
            tvFootViewLoadmore.setVisibility(View.GONE);
            llAddPrompt.setVisibility(View.VISIBLE);
            tvFootViewLoadmore.setVisibility(View.GONE);
            llAddPrompt.setVisibility(View.VISIBLE);
            tvFootViewLoadmore.setVisibility(View.GONE);
            btnSelectAllLayout.setVisibility(View.INVISIBLE);
        } else {
            llAddPrompt.setVisibility(View.GONE);
            lvContainer.setBackgroundDrawable(null);

            if (num > 0) {
                tvFootViewLoadmore.setVisibility(View.VISIBLE);
            }
            if (!smsManager.hasNextPage()) {
                setSMSGetFinish(true);
            }
            if (showBox) {
                if (threadList != null && threadList.size() > 0) {
                    btnSelectAllLayout.setVisibility(View.VISIBLE);
                } else {
                    btnSelectAllLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                btnSelectAllLayout.setVisibility(View.INVISIBLE);
            }

        }
        mAdapter.setThreadLists(threadList);

        // Right after onResume, isScreenOpen is true, so the selection is left as it is once and
        // the flag is cleared.
        if ((isSelectAll) && !isScreenOpen) {// 保持之前的全选状态
            onSelectAll(false);
        } else {
            isScreenOpen = false;
        }

        changeBackupBtn();
    }

    /**
     * Adds the footer again if it is missing, shows it only after the list has been scrolled, and
     * sets its text to loading or finished.
     */
    public void setSMSGetFinish(boolean isFinish) {
        if (lvContainer != null && lvContainer.getFooterViewsCount() < 1) {
            lvContainer.addFooterView(tvFootViewLoadmore, null, false);
        }
        if (lastVisiableItem > 0) {
            tvFootViewLoadmore.setVisibility(View.VISIBLE);
        }
        if (isFinish) {
            tvFooterView.setVisibility(View.VISIBLE);
            tvFooterView.setText(R.string.sms_load_net_succeed);
        } else {
            tvFooterView.setVisibility(View.VISIBLE);
            tvFooterView.setText(R.string.common_loadmore_ing);
        }
    }

    /**
     * changeBackupBtn runs before the new flags are stored. The select-all button appears only
     * when showBox is set and threads exist.
     */
    public void setShow(boolean showAuto, boolean showBox) {
        changeBackupBtn();
        if (showBox && threadList.size() > 0) {
            btnSelectAllLayout.setVisibility(View.VISIBLE);
        } else {
            btnSelectAllLayout.setVisibility(View.INVISIBLE);
        }
        this.showBox = showBox;
        this.showAuto = showAuto;

        mAdapter.isShowCheck(showBox);

        if (!isScreenPuase) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Asks for the first page only until one has arrived and not while finishing; after that it
     * refreshes from the manager, unless isScreenPuase is set.
     */
    private void setListView() {
        if (!isGetNetSMS && !isFinishing()) {
            smsManager.getNetSMS("1");
            isGettingMessage = true;
        } else {
            if (!isScreenPuase) {
                refershData();
            }
        }
    }

    protected void showLoadingTip(boolean show) {
        if (loadingTip != null) {
            loadingTip.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * Wi-Fi reminder with two buttons; the right button's listener does nothing.
     */
    private void showWifiDialog() {
        CloudSdkBaseDialog.Builder builder =  new CloudSdkBaseDialog.Builder(this).setWidthScale(0.7f)
                .canBack(false).setTouchOutside(false)
                .setTitle(getResources().getString(R.string.wifi_set_title));
        CloudSdkBaseDialog dialog1 = builder.setMessage(getResources().getString(R.string.wifi_remind))
                .setLeft(getResources().getString(R.string.wifi_not_do))
                .setRight(getResources().getString(R.string.wifi_set_now))
                .setOnRightClickListener(v16 -> {

                }).create();
        dialog1.show();
    }

    /**
     * Returns the static list itself, so callers see the same list that refershData refills.
     */
    public static List<SMSThreads> getThreadList() {
        return threadList;
    }

    /**
     * These lifecycle and key overrides only wrap the super calls with the tracing agent's start
     * and end hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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

}
