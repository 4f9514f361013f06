/*
 * Turns the state of download tasks into Android broadcasts. Each send method builds an Intent
 * whose action names the state and whose extras copy fields of a DownloadInfo, then sends it
 * through the Context given at construction. sendBroadcast picks a per-state method from each
 * task's status code. The stop, error-by-code, all-removed and all-stopped methods send lighter
 * intents that carry only an id and a code, or nothing at all. The intents set no target package
 * or component, so any receiver registered for the action string gets them.
 */
package com.zendarel.utils.download.download;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 
 * 该类负责发送下载任务状态相关的广播
 * 
 * 
 */
public class DownloadBroadcast {

    // 要添加额外信息的广播的名称
    public final static String BROADCAST_CONDITION_RUNNING = "com.zendarel.download.running";
    /**
     * Receivers tell states apart by action alone. BROADCAST_CONDITION_ERROR is used by both error
     * senders, so its receiver may get either the full set of extras or just the id and error
     * code.
     */
    public final static String BROADCAST_CONDITION_PENDDING = "com.zendarel.download.pendding";
    public final static String BROADCAST_CONDITION_WATTING = "com.zendarel.download.waiting";
    public final static String BROADCAST_CONDITION_ALLSTOPPED = "com.zendarel.download.allstopped";
    public final static String BROADCAST_CONDITION_STOPPED = "com.zendarel.download.stopped";
    public final static String BROADCAST_CONDITION_ERROR = "com.zendarel.download.error";
    public final static String BROADCAST_CONDITION_FINISH = "com.zendarel.download.finished";
    public final static String BROADCAST_CONDITION_ALLREMOVED = "com.zendarel.download.allremoved";
    public final static String BROADCAST_CONDITION_START = "com.zendarel.download.started";

    // 以下是需要添加的额外信息的内容
    public final static String BROADCAST_EXTRA_KEY_TASK_ID = "id";
    /**
     * Values are put with their Java types: id, total_length and current_length as long; status,
     * type, error_code and download_percent as int; visibility and range as boolean; url,
     * file_path and additional_info as String. Receivers must read them with the matching getter,
     * such as getLongExtra for id.
     */
    public final static String BROADCAST_EXTRA_KEY_TASK_URL = "url";
    public final static String BROADCAST_EXTRA_KEY_TASK_TYPE = "type";
    public final static String BROADCAST_EXTRA_KEY_TASK_STATUS = "status";
    public final static String BROADCAST_EXTRA_KEY_PERCENT = "download_percent";// 下载百分比
    public final static String BROADCAST_EXTRA_KEY_TASK_ERROR_CODE = "error_code";
    public final static String BROADCAST_EXTRA_KEY_TOTLEBYTES = "total_length";
    public final static String BROADCAST_EXTRA_KEY_CURRENTBYTES = "current_length";
    public final static String BROADCAST_EXTRA_KEY_FILEPATH = "file_path";
    public final static String BROADCAST_EXTRA_KEY_VISIBILITY = "visibility";
    public final static String BROADCAST_EXTRA_KEY_ADDITIONALINFO = "additional_info";
    public final static String BROADCAST_EXTRA_KEY_RANGE = "range";

    /**
     * Every send method calls sendBroadcast on it, so it must be non-null before any send.
     */
    private Context mContext;

    public DownloadBroadcast(Context context) {
        mContext = context;
    }

    /**
     * 发送删除全部下载任务广播 */
    public void sendAllRemovedBroadcast() {
        // No extras are attached; the action is the whole message.
        Intent downloadbroadcast = new Intent();
        downloadbroadcast.setAction(BROADCAST_CONDITION_ALLREMOVED);
        mContext.sendBroadcast(downloadbroadcast);
    }

    /**
     * 发送停止全部下载任务广播 */
    public void sendAllStoppedBroadcast() {
        Intent downloadBroadcast = new Intent();
        downloadBroadcast.setAction(BROADCAST_CONDITION_ALLSTOPPED);
        mContext.sendBroadcast(downloadBroadcast);
    }
    

    /** 
     * 
     * 功        能：按每个任务的状态发送对应的广播
     *                              （0 等待，1 挂起，2 下载中，3 完成，5 出错，其他状态不发送）
     * 参        数：tasks，ArrayList<DownloadInfo>类型。含有所有下载任务相关参数的集合。
     **/
    public void sendBroadcast(ArrayList<DownloadInfo> tasks) {
        // Sends one broadcast per task in list order. A status with no case, such as 4, is skipped
        // silently, and an empty list sends nothing.
        for (DownloadInfo tmp : tasks) {
            switch (tmp.getStatus()) {
            case 2:
                sendRunningBroadcast(tmp);
                break;
            case 5:
                sendErrorBroadcast(tmp);
                break;
            case 3:
                sendFinishedBroadcast(tmp);
                break;
            case 0:
                sendWaitingBroadcast(tmp);
                break;
            case 1:
                sendPenddingBroadcast(tmp);
                break;
            default:
                break;
            }
        }
    }

    /** 
     *
     * 下载出错时，发送此广播
     **/
    public void sendErrorBroadcast(DownloadInfo tmp) {
        // Besides the identity fields and the error code, it carries the byte counts and the range
        // flag. The flag is read straight from the protected mRange field because this class
        // shares DownloadInfo's package.
        Intent mIntent = new Intent();
        mIntent.setAction(BROADCAST_CONDITION_ERROR);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, tmp.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, tmp.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, tmp.getType());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, tmp.getStatus());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ERROR_CODE,
                tmp.getErrorCode());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, tmp.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TOTLEBYTES, tmp.getTotleBytes());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_CURRENTBYTES,
                tmp.getCurrentBytes());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, tmp.isVisibility());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_RANGE, tmp.mRange);
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 
     * 下载成功完成后，发送此广播
     **/
    public void sendFinishedBroadcast(DownloadInfo tmp) {
        Intent mIntent = new Intent();
        mIntent.setAction(BROADCAST_CONDITION_FINISH);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, tmp.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, tmp.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, tmp.getType());
        // The redirect URL goes under additional_info, and this is the only broadcast that carries
        // it.
        mIntent.putExtra(BROADCAST_EXTRA_KEY_ADDITIONALINFO,
                tmp.getRedirectUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, tmp.getStatus());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, tmp.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, tmp.isVisibility());
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 
     * 功        能：发送任务挂起广播
     * 参        数：tmp，DownloadInfo类型。挂起的下载任务
     **/
    public void sendPenddingBroadcast(DownloadInfo tmp) {
        Intent mIntent = new Intent();
        // Carries no progress or byte counts, only the identity fields, status, path and
        // visibility.
        mIntent.setAction(BROADCAST_CONDITION_PENDDING);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, tmp.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, tmp.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, tmp.getType());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, tmp.getStatus());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, tmp.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, tmp.isVisibility());
        mContext.sendBroadcast(mIntent);
    }

    /**
     * 下载任务进行中时，发送此广播（含下载进度）
     **/
    public void sendRunningBroadcast(DownloadInfo tmp) {
        Intent mIntent = new Intent();
        mIntent.setAction(BROADCAST_CONDITION_RUNNING);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, tmp.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, tmp.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, tmp.getType());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, tmp.getStatus());
        // Percent is the stored mPercent value and is not computed from the byte counts sent with
        // it. With current 50 of total 200, it still sends whatever setPercent last stored, not
        // 25.
        mIntent.putExtra(BROADCAST_EXTRA_KEY_PERCENT, tmp.getPercent());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TOTLEBYTES, tmp.getTotleBytes());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_CURRENTBYTES,
                tmp.getCurrentBytes());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, tmp.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, tmp.isVisibility());
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 功        能：发送广播，下载任务即将开始时发送
     * 参        数：info, DownloadInfo类型。
     * 返 回 值：无
     **/
    public void sendStartedBroadcast(DownloadInfo info) {
        Intent mIntent = new Intent();
        // Carries the same extras as the waiting and pending broadcasts and differs only in
        // action.
        mIntent.setAction(BROADCAST_CONDITION_START);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, info.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, info.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, info.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, info.getStatus());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, info.getType());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, info.isVisibility());
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 功        能：发送广播，单个下载任务被停止后，发送此广播
     * 参        数：status, int类型。当前下载状态（未放入广播）
     *                         id，long类型。被停止任务的id
     * 返 回 值：无
     **/
    public void sendStoppedBroadcast(int status, long id) {
        Intent mIntent = new Intent();
        // Only the task id is sent. A receiver reading status or url gets its default, for example
        // -1 from getIntExtra(status, -1).
        mIntent.setAction(BROADCAST_CONDITION_STOPPED);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, id);
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 功        能：正常发送等待广播
     * 参        数：tmp，DownloadInfo类型。等待中的下载任务
     * 返 回 值：无
     **/
    public void sendWaitingBroadcast(DownloadInfo tmp) {
        Intent mIntent = new Intent();
        // Same extras as the pending broadcast; only the action differs.
        mIntent.setAction(BROADCAST_CONDITION_WATTING);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, tmp.getId());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_URL, tmp.getUrl());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_TYPE, tmp.getType());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_STATUS, tmp.getStatus());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_FILEPATH, tmp.getFilePath());
        mIntent.putExtra(BROADCAST_EXTRA_KEY_VISIBILITY, tmp.isVisibility());
        mContext.sendBroadcast(mIntent);
    }

    /** 
     * 
     * 功        能：发送广播，单个下载任务发生异常后，发送此广播
     * 参        数：errorCode，int类型。当前下载发生异常的errorCode。
     *                         id，long类型。当前执行异常的id
     * 返 回 值：无
     **/
    public void sendErrorBroadcast(int errorCode, long id) {
        Intent mIntent = new Intent();
        // Shares the error action with the DownloadInfo overload but carries only the id and error
        // code, so a receiver must treat url, status and byte counts as possibly absent.
        mIntent.setAction(BROADCAST_CONDITION_ERROR);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ID, id);
        mIntent.putExtra(BROADCAST_EXTRA_KEY_TASK_ERROR_CODE, errorCode);
        mContext.sendBroadcast(mIntent);
    }
}
