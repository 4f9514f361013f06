/*
 * Runs one cloud download for a TransNode through a single reused GetFile operation and relays
 * that operation's events to the invoker's callback. runTask picks resume or a fresh start from
 * whether the local file already exists and configures the GetFile. It then either executes the
 * operation or, for a node flagged as duplicate, reports success at once without executing it. The
 * inner callback drops events from any other operation and state errors. While the node's status
 * is canceled or paused, it turns progress events into cancel or pause calls, so those progress
 * events never reach the invoker.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;

public class DownloadTask extends BaseTask
{
    private final static String TAG = "DownloadTask";

    /**
     * Created on the first runTask and reused afterwards through init; it stays null until then,
     * which is why cancel, pause and pending check it.
     */
    private GetFile mGetFile;

    /**
     * Receives every event that passes the filter below; when it is null the filter returns -1 and
     * nothing is forwarded.
     */
    private TransCallback callbackToInvoker;

    public DownloadTask(TransNode transNode, TransCallback callbackToInvoker)
    {
        this.taskInfo = transNode;
        this.callbackToInvoker = callbackToInvoker;
    }

    /**
     * Registered with the GetFile as its listener, so it runs for each event that operation
     * reports; it returns -1 only when there is no invoker callback, and 0 otherwise.
     */
    private TransCallback mTransCallback = new TransCallback()
    {

        @Override
        public int transCallback(Object transParam, McsOperation operation, McsEvent event, McsParam param,
                TransNode[] nodes)
        {
            if (callbackToInvoker == null)
            {
                Logger.e(TAG, "transTask, transCallback, callbackToInvoker is null");
                return -1;
            }
            // 如果不是与taskInfo相关的回调，不做处理
            if (operation == null || mGetFile == null || operation != mGetFile)
            {
                Logger.w(TAG, "transTask, transCallback, event = " + event + ",  operation =  " + operation
                        + ", mGetFile = " + mGetFile);
                return 0;
            }
            // A stateError is logged and swallowed here rather than passed up to the invoker.
            if (event == McsEvent.error && operation.result.mcsError == McsError.stateError)
            {
                // 状态错误
                Logger.e(TAG, "transTask, transCallback, event = error, mcsError = stateError");
                return 0;
            }
            // 更新状态
            if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress)
            {
                mGetFile.cancel();
                return 0;
            }
            if (taskInfo.status == McsStatus.paused && event == McsEvent.progress)
            {
                mGetFile.pause();
                return 0;
            }

            callbackToInvoker.transCallback(transParam, operation, event, param, nodes);
            return 0;
        }

    };

    @Override
    public synchronized McsOperation runTask()
    {
        if (null == taskInfo)
        {
            Logger.e(TAG, "transTask, runTask, downloadTaskInfo is null");
            return null;
        }
        // Each listed non-succeed status restarts the download; succeed and any other status leave
        // the operation untouched and return the current mGetFile, which is null if the task never
        // ran.
        switch (taskInfo.status)
        {
            case canceled:
            case paused:
            case failed:
            case waitting:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is " + taskInfo.status + ", transID is "
                        + taskInfo.id);
                TransNode.Oper oper;
                // An existing file at localPath, complete or partial, selects RESUME; otherwise
                // NEW is used. For example, a paused task whose partial file was deleted starts
                // over as NEW.
                if (new File(taskInfo.localPath).exists())
                {
                    oper = TransNode.Oper.RESUME;
                }
                else
                {
                    oper = TransNode.Oper.NEW;
                }
                // On re-runs only init is called, so the event ID and share ID set below are
                // applied once, when the GetFile is first built.
                if (mGetFile != null)
                {
                    mGetFile.init(taskInfo.id, mTransCallback, taskInfo, oper);
                }
                else
                {
                    mGetFile = new GetFile(taskInfo.id, mTransCallback, taskInfo, oper);
                    // Batch members get the fixed "IGNORE_EVENT" ID; otherwise a non-empty
                    // "EventID" entry in fields is used, and if neither applies no event ID is
                    // set.
                    if (taskInfo.batchID != null)
                    {
                        mGetFile.setEventID("IGNORE_EVENT");
                    }
                    else if (taskInfo.fields != null)
                    {
                        String eventid = taskInfo.fields.get("EventID");
                        if (!StringUtil.isNullOrEmpty(eventid))
                        {
                            mGetFile.setEventID(eventid);
                        }
                    }

                    mGetFile.setShareID(taskInfo.file.fullPathInID, taskInfo.file.shareParentID);
                }

                // For a duplicate the GetFile is still built or reinitialized but never executed;
                // the node is marked succeed and a success event is sent directly.
                if (taskInfo.isDuplicate)
                { // 重复下载，判断已下载过，直接通知上层下载成功
                    callbackSuccess(taskInfo, mGetFile);
                }
                else
                {
                    mGetFile.exec();
                }
                break;
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }
        return mGetFile;
    }

    /**
     * Marks the node succeed in place and sends a success event to the invoker with the node as
     * the only result element and the GetFile as the operation, bypassing the mTransCallback
     * filter.
     */
    private void callbackSuccess(TransNode transNode, GetFile get)
    {
        Logger.d(TAG, "callbackSuccess path: " + transNode.localPath + "MD5: " + transNode.file.digest);
        // 下载成功
        TransNode[] result = new TransNode[1];
        transNode.status = McsStatus.succeed;
        result[0] = transNode;
        callbackToInvoker.transCallback(transNode.id, get, McsEvent.success, null, result);
    }

    @Override
    public void cancelTask()
    {
        Logger.i(TAG, "transTask, cancelTask");
        if (null == mGetFile)
        {
            Logger.i(TAG, "transTask, cancelTask, mGetFile is null");
            return;
        }
        mGetFile.cancel();
    }

    @Override
    public void pauseTask()
    {
        Logger.i(TAG, "transTask, pauseTask");
        if (null == mGetFile)
        {
            Logger.i(TAG, "transTask, pauseTask, mGetFile is null");
            return;
        }
        mGetFile.pause();
    }

    @Override
    public void pendingTask()
    {
        Logger.i(TAG, "transTask, pauseTask");
        if (null == mGetFile)
        {
            Logger.i(TAG, "transTask, pauseTask, mGetFile is null");
            return;
        }
        mGetFile.pending();
    }

}
