/*
 * Reacts to network changes reported through the ConnectMgr base class, which calls onNetChange.
 * NetMgr is a lazily created singleton. On each change it goes through the tasks returned by
 * McsTask.list and runs, resumes, pauses or hangs them up by type: transfer FileTasks, BakTask
 * backups, WeChat backup tasks, and other pending tasks such as SMS restores. It then records the
 * new NetInfo and passes it to registered INetChangeListener objects. It also posts a connected or
 * disconnected message through MessageCenter and sends the "net.change.player" broadcast.
 * init(Context) must run before any of this happens, since onNetChange drops events while mContext
 * is null.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.Telephony;

import com.chinamobile.mcloud.sdk.backup.activity.BlankSmsActivity;
import com.chinamobile.mcloud.sdk.backup.bean.NetworkUtil;
import com.chinamobile.mcloud.sdk.backup.bean.UrlTaskManager;
import com.chinamobile.mcloud.sdk.backup.bean.sms.TransferTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum.TaskAction;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum.TaskActionType;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WechatBackupTask;
import com.chinamobile.mcloud.sdk.backup.widget.sms.ThreadRunner;
import com.huawei.mcs.ability.net.ConnectMgr;
import com.huawei.mcs.ability.net.NetConstant;
import com.huawei.mcs.ability.net.NetConstant.NetState;
import com.huawei.mcs.ability.net.NetConstant.NetType;
import com.huawei.mcs.ability.net.NetInfo;
import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.msg.operation.RestoreMsg;
import com.huawei.mcs.custom.trans.BakTask;
import com.huawei.mcs.custom.trans.FileTask;
import com.huawei.mcs.util.CommCfgNewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态变化类
 *
 */
public class NetMgr extends ConnectMgr {
    private static final String TAG = "ConnectMgr";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes. This is the threshold isFileSmallerThan10 falls back to
     * when the configured value is missing or cannot be parsed.
     */
    public static final long DOWN_SIZE_LIMIT = 1024 * 1024 * 10L;

    private Context mContext;

    /**
     * Says whether a stable network of each type counts as usable. initProp sets every listed type
     * to true, and a type absent from the map is treated as unusable by matchConnProp.
     */
    private Map<NetConstant.NetType, Boolean> mConnectPropMap = new HashMap<>();

    private static NetMgr netMgr;

    /**
     * The last NetInfo stored by onNetChange; it stays null until the first change arrives.
     */
    private NetInfo curNetInfo = null;

    /**
     * A CopyOnWriteArrayList lets dispathChange iterate over a snapshot while reg or unreg change
     * the list, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<INetChangeListener> listeners = null;

    private NetMgr() {
        listeners = new CopyOnWriteArrayList<INetChangeListener>();
    }

    /**
     * Calls each listener in registration order with the new NetInfo. Null entries are skipped,
     * although reg never adds one.
     */
    private void dispathChange(NetInfo cur) {
        if (listeners != null) {
            for (INetChangeListener l : listeners) {
                if (l == null) {
                    continue;
                }

                l.onNetChange(cur);
            }
        }

    }

    /**
     * The first call creates the instance and fills the connection property map. mContext stays
     * null until init is called.
     */
    public static NetMgr getInstance() {
        if (netMgr == null) {
            netMgr = new NetMgr();
            netMgr.initProp();
        }
        return netMgr;
    }

    /**
     * Returns true when size is at most the threshold read from config key
     * "common.previewFileSize". For example, with the default 10485760, a waiting total of 5 MB
     * gives true, exactly 10485760 gives true, and 20 MB gives false.
     */
    private boolean isFileSmallerThan10(Long size) {

        long s = DOWN_SIZE_LIMIT;
        try {
            String value = CommCfgNewUtils
                    .getString("common.previewFileSize", "" + DOWN_SIZE_LIMIT);
            // A value that is not numeric throws, the exception is swallowed, and s keeps
            // DOWN_SIZE_LIMIT.
            s = Long.parseLong(value);
        } catch (Exception e) {
        }

        if (size <= s) {
            return true;
        } else {
            return false;
        }
    }

    private void processAlbumAndVideoBackupTask(McsOperation task, NetInfo netInfo) {
        LogUtil.i(TAG, "wechat backup processAlbumAndVideoBackupTask");
    }

    private void processRecoverTask(McsOperation task, NetInfo netInfo) {
        LogUtil.i(TAG, "recover processRecoverTask");

    }

    /**
     * Passes the NetInfo to WeChatBackupManager and then posts it under a fixed message id. It is
     * reached from both the connect and the disconnect paths.
     */
    private void processWechatBackupTask(McsOperation task, NetInfo netInfo) {
        LogUtil.i(TAG, "wechat backup processWechatBackupTask");
        WeChatBackupManager.getInstance().handleNetworkChange(netInfo);
        MessageCenter.getInstance().sendMessage(1224736778, netInfo);
    }

    /**
     * Posts an empty message with a fixed id. processFileTask calls this after hanging up
     * transfers on a mobile network.
     */
    private void sendPenddingTaskMessage() {
        Message msg = new Message();
        msg.what = 1073741899;
        MessageCenter.getInstance().sendMessage(msg);
    }

    /**
     * Dispatches each listed task by type. A FileTask goes to processFileTask, a BakTask to
     * processBakTask and a WechatBackupTask to processWechatBackupTask. Any other task is executed
     * only if its status is pendding. processFileTask acts on the whole TransferTaskManager, so it
     * runs once for each FileTask in the list.
     */
    protected void doNetworkConnectApp(NetInfo netInfo) {
        LogUtil.i(TAG, "doNetworkConnect");

        List<McsOperation> list = java.util.Arrays.asList(McsTask.list());
        Iterator<McsOperation> it = list.iterator();
        while (it.hasNext()) {
            McsOperation item = it.next();

            if (item instanceof FileTask) {
                processFileTask(item, netInfo);
            } else if (item instanceof BakTask) {
                processBakTask(item, netInfo);
            } else if (item instanceof WechatBackupTask) {
                processWechatBackupTask(item, netInfo);
            } else {
                // 其它模块待定
                if (McsStatus.pendding == item.status) {
                    //如果是挂起的并且是短信恢复的话 要判断一下app
                    if (item instanceof RestoreMsg) {
                        //5.0及以上版本,必须是短信默认程序才能执行
                        String defaultApp = "";
                        String localApp = mContext.getPackageName();
                        // From API 21, a pending RestoreMsg runs only when this app is the default
                        // SMS app. If it is not, BlankSmsActivity is started instead and the task
                        // stays pending. A null localApp falls through to exec.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            defaultApp = Telephony.Sms.getDefaultSmsPackage(mContext);
                            if (localApp != null && !localApp.equals(defaultApp)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    LogUtil.d(TAG, "send KITCAT_SMS_RESTORE");
                                    Intent intent = new Intent(mContext, BlankSmsActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                                    // from a Context that is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                item.exec();
                            }
                        } else {
                            item.exec();
                        }
                    } else {
                        item.exec();
                    }
                }
            }
        }

    }

    /**
     * Acts only on tasks whose status is running. Each running FileTask hangs up every transfer
     * task except those allowed on 4G, plus all URL tasks. A running WechatBackupTask is handed to
     * processWechatBackupTask. Any other running task, including a BakTask, is hung up directly.
     */
    protected void doNetworkDisconnectApp(NetInfo netInfo) {
        LogUtil.d(TAG, "doNetworkDisconnect");
        List<McsOperation> list = java.util.Arrays.asList(McsTask.list());
        Iterator<McsOperation> it = list.iterator();
        while (it.hasNext()) {
            McsOperation task = it.next();
            if (McsStatus.running == task.status) {
                if (task instanceof FileTask) {
                    LogUtil.i(TAG, "doNetworkDisconnect:当前不是WIFI网络 挂起任务");
                    TransferTaskManager.getInstance(mContext).hangupAllTaskToPenddingExceptAllow4g();
                    UrlTaskManager.getInstance(mContext).hangupAll();
                } else if (task instanceof WechatBackupTask) {
                    processWechatBackupTask(task, netInfo);
                } else {
                    // 其它模块待定
                    task.hangup();
                }
            }
        }

    }

    @Override
    public void finish() {
        // The base class is finished first, then all registered listeners are dropped.
        super.finish();
        if (listeners != null) {
            listeners.clear();
        }
    }

    public NetInfo getCurNetInfo() {
        return curNetInfo;
    }

    /**
     * mContext is set before super.init is called, because onNetChange ignores events while
     * mContext is null.
     */
    public void init(Context c) {
        mContext = c;
        initProp();

        super.init();

    }

    protected void initProp() {
        // Clearing first makes repeated calls from getInstance and init leave the same six
        // entries.
        mConnectPropMap.clear();

        mConnectPropMap.put(NetType.Bluetooth, true);
        mConnectPropMap.put(NetType.Ether, true);
        mConnectPropMap.put(NetType.Mobile, true);
        mConnectPropMap.put(NetType.WIFI, true);
        mConnectPropMap.put(NetType.Virtual, true);
        mConnectPropMap.put(NetType.Other, true);

    }

    /**
     * Unboxes the stored Boolean. For a type not in the map it returns false, which sends a stable
     * network down the disconnect path.
     */
    protected boolean matchConnProp(NetType netType) {

        if (mConnectPropMap.containsKey(netType)) {
            return mConnectPropMap.get(netType);
        }

        return false;
    }

    /**
     * 主动监测网络状态
     */
    public void monitor(boolean force) {
        // A forced call always refreshes. Otherwise a refresh happens only when the last known
        // state is Disconnected or Unstable, so a stable or unknown (null) state is not re-probed.
        // Exceptions are swallowed.
        try {
            if (force) {
                NetMonitor.refresh(true);
            } else {
                NetInfo last = NetMonitor.getLast();
                if (last != null
                        && (NetState.Disconnected == last.netState
                                || NetState.Unstable == last.netState)) {
                    NetMonitor.refresh(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNetChange(NetInfo curNetInfo) {
        if (mContext == null) {
            return;
        }

        // Tasks are processed before curNetInfo is updated, so getCurNetInfo still returns the
        // previous value while tasks are handled. Listeners are notified after the update.
        processNetWorkChange(curNetInfo);
        this.curNetInfo = curNetInfo;
        dispathChange(curNetInfo);
        String netType = "";
        // The type codes from NetworkUtil.getNetworkType map to labels as follows: "2G" gives tag
        // 0, "3G" or "4G" gives tag 1, "WIFI" gives tag 2, and any other code gives "Disconnected"
        // with tag -1.
        int tag = -1; // 0 is 2G ; 1 is 3G/4G ; 2 is Wifi
        int type = NetworkUtil.getNetworkType(mContext);
        if (type == 335544323) {
            netType = "2G";
            tag = 0;
        } else if (type == 335544324) {
            netType = "3G";
            tag = 1;
        } else if (type == 335544330) {
            netType = "4G";
            tag = 1;
        } else if (type == 335544325) {
            netType = "WIFI";
            tag = 2;
        } else {
            netType = "Disconnected";
            tag = -1;
        }

        // Exactly one of two fixed message ids is posted, chosen by whether tag is -1.
        if (tag == -1) {
            MessageCenter.getInstance()
                    .sendEmptyMessage(335544326);
        } else {
            MessageCenter.getInstance()
                    .sendEmptyMessage(335544327);
        }
        LogUtil.i(TAG, "onNetChange, netType is " + netType);
        Intent intent = new Intent("net.change.player");
        // The broadcast carries state, which is true unless tag is -1, and the tag value itself.
        intent.putExtra("state", tag == -1 ? false : true);
        intent.putExtra("tag", tag);
        mContext.sendBroadcast(intent);
    }

    /**
     * 自动备份处理网络策略
     */
    protected void processAutoBack(NetInfo netInfo, String dir, int taskId,
            McsOperation task) {
        // Uses the running PICS item when dir equals the fixed id and the VIDEO item otherwise. If
        // nothing is running, the method does nothing. Otherwise it pauses or resumes taskId on
        // BackupTaskManager according to the wifi-only setting and the current connection. When it
        // decides not to run, it also hangs up task if wifi-only is set and wifi is down.
        ITasksManagerLogic itml = (ITasksManagerLogic) LogicBuilder.getInstance(mContext).getLogicByInterfaceClass(ITasksManagerLogic.class);
        TaskItem taskItem = null;
        boolean hasRuning = false;
        if (itml != null) {

            TaskActionType action = TaskActionType.VIDEO;
            if ("00019700101000000043".equals(dir)) {
                action = TaskActionType.PICS;
            }

            taskItem = itml.getRuningItem(action);
            if (taskItem != null) {
                hasRuning = true;
            }

        }

        if (taskItem != null) {
            boolean isRuning = true;
            if (taskItem.getAction() == TaskAction.BACKUP_AUTO && AutoSyncSetting
                    .getInstance().isSyncEnabledByID(dir)) {
                boolean netOk = true;
                if (ConfigUtil.getAutoBackupWifiSet(mContext)) {
                    if (netInfo.netType != NetType.WIFI) {
                        netOk = false;
                    }
                }
                // taskItem is non-null here, so hasRuning is true and the result equals netOk. For
                // example, an auto backup with wifi-only on and a Mobile NetInfo gives false,
                // which leads to the pause branch.
                isRuning = hasRuning & netOk;
            }
            String baseTask = "image";
            if (!"00019700101000000043".equals(dir)) {
                baseTask = "video";
            }
            if (isRuning) {

                LogUtil.i(TAG, "baseTask exec " + baseTask);
                // Auto backups pause only when wifi-only is set and wifi is not connected. Other
                // actions pause whenever checkNetworkV2 reports no usable network.
                if (taskItem.getAction() == TaskAction.BACKUP_AUTO) {
                    if (ConfigUtil.getAutoBackupWifiSet(mContext) && !NetworkUtil
                            .isWifiConn(mContext)) {
                        BackupTaskManager.getInstance(mContext).pause(taskId);
                    } else {
                        BackupTaskManager.getInstance(mContext).resume(taskId);
                    }
                } else {

                    if (!NetworkUtil.checkNetworkV2(mContext)) {
                        BackupTaskManager.getInstance(mContext).pause(taskId);
                    } else {
                        BackupTaskManager.getInstance(mContext).resume(taskId);
                    }
                }

            } else {

                LogUtil.i(TAG, "baseTask huangup " + baseTask);
                if (ConfigUtil.getAutoBackupWifiSet(mContext) && !NetworkUtil
                        .isWifiConn(mContext)) {
                    task.hangup();
                }

                BackupTaskManager.getInstance(mContext).pause(taskId);
            }
        }
    }

    /**
     * 自动上传和手动备份处理网络策略
     */
    protected void processBakTask(McsOperation task, NetInfo netInfo) {
        // Every BakTask is handled with the image directory id and backup task id 1, so the lookup
        // always targets the PICS item.
        processAutoBack(netInfo, "00019700101000000043",
                1, task);

    }

    /**
     * 文件下载上传，和网络状态有关
     */
    protected void processFileTask(McsOperation task, NetInfo netInfo) {
        // On WIFI, all transfers run unless ISPAUSEALL is set, in which case nothing happens. On
        // Mobile, 4G tasks start unless wifi is connected and the total waiting for WiFi exceeds
        // the threshold, in which case tasks are hung up and the pending message is posted. Any
        // other type hangs tasks up. For example, 15 MB waiting with wifi connected leads to
        // hangup.
        if (netInfo.netType == NetType.WIFI) {
            if (ConfigUtil.TransConfig.ISPAUSEALL) {

            } else {
                LogUtil.i(TAG, "当前是WIFI网络 ,开始运行任务");
                TransferTaskManager.getInstance(mContext).execAll();
            }
        } else if (netInfo.netType == NetType.Mobile) {
            Long s = TransferTaskManager.getInstance(mContext)
                    .getWaitWiFiTaskTotalSize();
            LogUtil.i(TAG, "当前传输列表不允许4G传输任务的大小是" + s);
            if (!com.chinamobile.mcloud.sdk.base.util.NetworkUtil
                    .isWifiConnected(mContext) || isFileSmallerThan10(s)) {
                LogUtil.i(TAG, "当前云盘任务小于10/或没有任务,继续传输");

                // startAll4GTask runs on a new thread, so this callback does not wait for it.
                ThreadRunner.runInNewThread(new Runnable() {

                    @Override
                    public void run() {
                        TransferTaskManager.getInstance(mContext).startAll4GTask();
                    }
                });
            } else {
                LogUtil.i(TAG, "当前是4G网络 挂起任务");
                TransferTaskManager.getInstance(mContext)
                        .hangupAllTaskToPenddingExceptAllow4g();
                LogUtil.i(TAG, "挂起任务完成");
                sendPenddingTaskMessage();
            }

        } else {
            TransferTaskManager.getInstance(mContext)
                    .hangupAllTaskToPenddingExceptAllow4g();
        }
    }

    /**
     * A Stable state goes to the connect or disconnect path according to matchConnProp.
     * Disconnected always goes to the disconnect path. Any other state, such as Unstable, touches
     * no task.
     */
    public void processNetWorkChange(NetInfo curNetInfo) {
        LogUtil.d(TAG, "onNetChange, curNetworkState = " + curNetInfo.netState + "， curNetworkType = " + curNetInfo.netType);

        if (curNetInfo.netState == NetState.Stable) { // 网络可以用了
            if (matchConnProp(curNetInfo.netType)) {
                doNetworkConnectApp(curNetInfo);
            } else {
                doNetworkDisconnectApp(curNetInfo);
            }

        } else if (curNetInfo.netState == NetState.Disconnected) { // 网络断开了

            doNetworkDisconnectApp(curNetInfo);
        }
    }

    /**
     * Null listeners and ones already registered are ignored, so each listener is notified once
     * per change.
     */
    public void reg(INetChangeListener l) {
        if (listeners != null && l != null) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * A null listener is ignored. Removing a listener that was never registered has no effect.
     */
    public void unreg(INetChangeListener l) {
        if (listeners != null && l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Called from dispathChange, on the thread that delivers onNetChange, after tasks have been
     * processed and curNetInfo has been updated.
     */
    public interface INetChangeListener {
        void onNetChange(NetInfo n);
    }


}
