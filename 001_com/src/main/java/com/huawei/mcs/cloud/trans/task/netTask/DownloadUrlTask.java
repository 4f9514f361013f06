/*
 * Downloads a file from a URL to taskInfo.localPath through a reused GetFileFromURL and relays its
 * events to the invoker. runTask resumes when the local file already exists, starts fresh
 * otherwise, and then always executes the operation. Unlike the cloud download task, its callback
 * forwards events that carry no operation and events from any operation. It also does not turn
 * progress events into pause or cancel calls; it drops only state errors.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.operation.GetFileFromURL;
import com.huawei.tep.utils.Logger;

import java.io.File;

public class DownloadUrlTask extends BaseTask
{
    private final static String TAG = "DownloadUrlTask";

    private GetFileFromURL mGetFileFromUrl;

    private TransCallback callbackToInvoker;

    public DownloadUrlTask(TransNode transNode, TransCallback callbackToInvoker)
    {
        this.taskInfo = transNode;
        this.callbackToInvoker = callbackToInvoker;
    }

    /**
     * Returns -1 only when there is no invoker callback. An event with a null operation is
     * forwarded as is, so the check on operation.result below is reached only with a non-null
     * operation.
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
            else if (operation == null)
            {
                callbackToInvoker.transCallback(transParam, null, event, param, nodes);
                return 0;
            }
            // State errors are logged and not forwarded.
            if (event == McsEvent.error && operation.result.mcsError == McsError.stateError)
            {
                // 状态错误
                Logger.e(TAG, "transTask, transCallback, event = error, mcsError = stateError");
                return 0;
            }

            callbackToInvoker.transCallback(transParam, operation, event, param, nodes);
            return 0;
        }

    };

    @Override
    public McsOperation runTask()
    {
        if (null == taskInfo)
        {
            Logger.e(TAG, "transTask, runTask, downloadUrlTaskInfo is null");
            return null;
        }
        // Each listed non-succeed status re-executes the download; succeed and other statuses
        // return the current operation, which is null if it was never built.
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
                // The same choice as for the cloud download: an existing file at localPath,
                // complete or partial, selects RESUME, otherwise NEW.
                if (new File(taskInfo.localPath).exists())
                {
                    oper = TransNode.Oper.RESUME;
                }
                else
                {
                    oper = TransNode.Oper.NEW;
                }
                // A re-run reinitializes the existing operation with the node's current id, URL,
                // path and mode instead of creating a new one; no event or share ID is set for URL
                // downloads.
                if (mGetFileFromUrl != null)
                {
                    mGetFileFromUrl.init(taskInfo.id, mTransCallback, taskInfo.url, taskInfo.localPath, oper);
                }
                else
                {
                    mGetFileFromUrl = new GetFileFromURL(taskInfo.id, mTransCallback, taskInfo.url, taskInfo.localPath,
                            oper);
                }

                mGetFileFromUrl.exec();
                break;
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }
        return mGetFileFromUrl;
    }

    /**
     * Only logs when runTask has not yet built the operation; pauseTask below behaves the same
     * way.
     */
    @Override
    public void cancelTask()
    {
        Logger.i(TAG, "transTask, cancelTask");
        if (null == mGetFileFromUrl)
        {
            Logger.i(TAG, "transTask, cancelTask, mGetFileFromUrl is null");
            return;
        }
        mGetFileFromUrl.cancel();
    }

    @Override
    public void pauseTask()
    {
        Logger.i(TAG, "transTask, pauseTask");
        if (null == mGetFileFromUrl)
        {
            Logger.i(TAG, "transTask, pauseTask, mGetFileFromUrl is null");
            return;
        }
        mGetFileFromUrl.pause();
    }

    @Override
    public void pendingTask()
    {
    }

}
