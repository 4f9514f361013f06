/*
 * Holds the single task center for URL download tasks, all of which fall under queue key 5 in the
 * inherited waiting-queue map. It keeps its own concurrent id map for the inherited registry
 * methods. getUrlTaskToRun picks waiting or pending URL tasks in queue order. It stops at the
 * global running limit or at maxDownloadUrlTaskNum URL tasks already running.
 * getLowPriorityRunTask returns a running URL task when that URL limit is full.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class UrlTaskInfoCenter extends TransTaskInfoCenter {

    private static final String TAG = "UrlTaskInfoCenter";

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static UrlTaskInfoCenter instance = new UrlTaskInfoCenter();

    private Map<String, TransNode> idTransNodeMap = new ConcurrentHashMap<String, TransNode>();

    /**
     * Cap on URL downloads marked running at the same time; at 1, a new URL task is chosen only
     * while none is running.
     */
    private static int maxDownloadUrlTaskNum = 1;

    private UrlTaskInfoCenter() {

    }

    /**
     * Running tasks are counted in queue 5 itself, so running tasks are expected to stay in that
     * queue.
     */
    private int getDownloadUrlTaskNum() {
        int downloadUrlTaskNum = 0;
        BlockingQueue<TransNode> curInfoQueue = waitingTasks.get(5);
        if (curInfoQueue != null && !curInfoQueue.isEmpty()) {
            Iterator<TransNode> iterator = curInfoQueue.iterator();
            while (iterator.hasNext()) {
                TransNode info = iterator.next();
                if (info.status == McsStatus.running) {
                    downloadUrlTaskNum++;
                }
            }
        }
        return downloadUrlTaskNum;
    }

    public static synchronized UrlTaskInfoCenter getInstance() {
        return instance;
    }

    @Override
    protected Map<String, TransNode> getCurIdList() {
        return idTransNodeMap;
    }

    /**
     * Collects running URL tasks in queue order and returns the last one only when their number
     * reaches the cap. With a cap of 1 and one task running, that task is returned; otherwise the
     * result is null.
     */
    public TransNode getLowPriorityRunTask(TransNode.Type transType) {
        List<TransNode> list = new ArrayList<TransNode>();
        BlockingQueue<TransNode> curInfoQueue = waitingTasks.get(5);
        if (curInfoQueue != null && !curInfoQueue.isEmpty()) {
            for (TransNode node : curInfoQueue) {
                if (node.status == McsStatus.running) {
                    list.add(node);
                }
            }

            if (list.size() >= maxDownloadUrlTaskNum) {
                return list.get(list.size() - 1);
            }
        }
        return null;
    }

    /**
     * Returns an empty list when queue 5 is missing or empty.
     */
    public synchronized List<TransNode> getUrlTaskToRun() {
        List<TransNode> _tempList = new ArrayList<TransNode>();
        BlockingQueue<TransNode> curInfoQueue = waitingTasks.get(5);
        if (curInfoQueue == null || curInfoQueue.isEmpty()) {
            return _tempList;
        }

        // The global running count is read once and is not increased as tasks are picked, so
        // inside the loop only the URL count moves toward its limit.
        int curTransTaskNum = TransTaskDispatcher.getCurRunningTaskNum();
        int curDownloadUrlTaskNum = getDownloadUrlTaskNum();
        Iterator<TransNode> iterator = curInfoQueue.iterator();
        while (iterator.hasNext()) {
            TransNode info = iterator.next();

            // 判断任务总数
            if (checkTotalTaskNum(curTransTaskNum)) {
                Logger.i(TAG, "transTask, getUrlTaskToRun, curRunningTaskNum over MaxNum");
                break;
            }

            // 判断URL下载任务数
            if (curDownloadUrlTaskNum >= maxDownloadUrlTaskNum) {
                Logger.i(TAG, "transTask, getUrlTaskToRun, curDownloadUrlTaskNum over MaxNum, curDownloadUrlTaskNum = "
                        + curDownloadUrlTaskNum);
                break;
            }

            // Running, paused, failed and other statuses are skipped without counting toward
            // either limit.
            if (info.status != McsStatus.waitting && info.status != McsStatus.pendding) {
                continue;
            }

            _tempList.add(info);
            curDownloadUrlTaskNum++;
        }

        return _tempList;
    }
}
