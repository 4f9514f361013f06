/*
 * Keeps a registry of transfer tasks in an id map that each subclass supplies, and files each task
 * into a FIFO waiting queue chosen by a small integer derived from its transfer type or file mode.
 * addTaskToWaitQueue records a task in both the id map and its queue, and removeTaskFromQueue
 * takes it out of both. Two counters hand out ordering values: high-priority values count down
 * from zero and low-priority values count up from zero. Both counters reset whenever the id map is
 * empty, and init reseeds them from the tasks already present. Status changes can also reassign a
 * task's order, depending on config switches.
 */
package com.huawei.mcs.cloud.trans.task.info;

import android.annotation.SuppressLint;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class TransTaskInfoCenter {

    /**
     * Starting value that both order counters return to whenever the id map is found empty.
     */
    private static final long BASE_PRIORITY = 0L;

    private static final String TAG = "TransTaskInfoCenter";

    @SuppressLint("UseSparseArrays")
    protected Map<Integer, BlockingQueue<TransNode>> waitingTasks = new HashMap<Integer, BlockingQueue<TransNode>>();

    protected ConcurrentHashMap<String, ArrayList<TransNode>> idGroupShareTransNodeMap = new ConcurrentHashMap<String, ArrayList<TransNode>>();

    /**
     * Next value handed out by getNewLowPriority; it only grows until a reset, so each new low
     * value sorts after every earlier one.
     */
    private long curLowPriority = BASE_PRIORITY;

    /**
     * Next value handed out by getNewHighPriority; it only shrinks until a reset, so each new high
     * value sorts before every earlier one.
     */
    private long curHighPriority = BASE_PRIORITY;

    public synchronized void addTaskToWaitQueue(TransNode transTaskInfo) {
        if (transTaskInfo == null) {
            Logger.e(TAG, "addTaskToWaitQueue, transTaskInfo is null");
            return;
        }

        // A repeated id replaces the earlier map entry, but the queue below still gains a new
        // element, so the queue is not deduplicated.
        getCurIdList().put(transTaskInfo.id, transTaskInfo);

        // The queue for a key is created on the first task with that key and then reused for later
        // ones.
        BlockingQueue<TransNode> queue = waitingTasks.get(genTransQueueKey(transTaskInfo));
        if (queue == null) {
            queue = new LinkedBlockingQueue<TransNode>();
            queue.add(transTaskInfo);
            waitingTasks.put(genTransQueueKey(transTaskInfo), queue);
        } else {
            queue.add(transTaskInfo);
        }
    }

    /**
     * A null array is logged and ignored; null elements are logged and skipped one by one inside
     * addTaskToWaitQueue, which can re-enter this monitor.
     */
    public synchronized void addTasksToWaitQueue(TransNode[] taskInfoList) {
        if (taskInfoList == null) {
            Logger.e(TAG, "addTasksToWaitQueue, taskInfoList is null");
            return;
        }

        for (TransNode transTaskInfo : taskInfoList) {
            addTaskToWaitQueue(transTaskInfo);
        }
    }

    /**
     * Sets the status and, when the matching config switch is true, moves the task. Failed, paused
     * and pending tasks get a fresh low value, which puts them behind everything issued so far.
     * Waiting tasks get a fresh high value, which puts them in front. Other statuses keep their
     * order.
     */
    public TransNode changeStatus(TransNode transNode, McsStatus status) {
        transNode.status = status;
        switch (status) {
            case failed:
                if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Fail")) {
                    transNode.order = getNewLowPriority();
                }
                break;
            case paused:
                if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Pause")) {
                    transNode.order = getNewLowPriority();
                }
                break;
            case waitting:
                if ((Boolean) McsConfig.getObject("HiCloud_TransTask_Order_Start")) {
                    transNode.order = getNewHighPriority();
                }
                break;
            case pendding:
                if ((Boolean) McsConfig.getObject("hicloud_transtask_order_pendding")) {
                    transNode.order = getNewLowPriority();
                }
                break;
            default:
                break;
        }
        return transNode;
    }

    /**
     * Returns true once the running count reaches the configured total. For example, a limit of 3
     * with 3 tasks running gives true, which tells the caller to stop starting tasks; a
     * non-numeric config value makes Integer.valueOf throw NumberFormatException.
     */
    protected boolean checkTotalTaskNum(final int curTransTaskNum) {
        Logger.d(TAG, "transTask, checkTotalTaskNum, curRunningTaskNum = " + curTransTaskNum);
        int MaxAllTaskNum = Integer.valueOf(McsConfig.get("HiCloud_TransTask_MaxTotal"));
        if (curTransTaskNum >= MaxAllTaskNum) {
            return true;
        }

        return false;
    }

    /**
     * The counters are not touched here; they reset the next time a priority is requested while
     * the map is empty.
     */
    public synchronized void clear() {
        waitingTasks.clear();
        getCurIdList().clear();
    }

    /**
     * Gives the task a fresh low value, so only its order field changes and not its position in
     * the waiting queue; an unknown id returns null.
     */
    public TransNode decreaseTaskPriority(String id) {
        TransNode transNode = getCurIdList().get(id);
        if (transNode != null) {
            transNode.order = getNewLowPriority();
        }

        return transNode;
    }

    protected abstract Map<String, TransNode> getCurIdList();

    /**
     * Transfer type is checked first and file mode only after it. For example, type upload gives 1
     * whatever the mode, while an unlisted type with mode video gives 3. Anything unmatched falls
     * back to 0, the same key as download.
     */
    protected int genTransQueueKey(TransNode transNode) {
        TransNode.Type transType = transNode.type;
        if (transType == TransNode.Type.download || transType == TransNode.Type.groupShareDownload) {
            return 0;
        } else if (transType == TransNode.Type.upload || transType == TransNode.Type.groupShareUpload) {
            return 1;
        } else if (transType == TransNode.Type.downloadURL) {
            return 5;
        } else if (transType == TransNode.Type.weChatUpload) {
            return 10;
        } else if (transType == TransNode.Type.shoot) {
            return 6;
        } else if (transType == TransNode.Type.safeBoxUpload) {
            return 8;
        } else if (transType == TransNode.Type.safeBoxDownload) {
            return 7;
        } else if (transType == TransNode.Type.safeBoxShoot) {
            return 9;
        }

        FileNode.Type fileType = transNode.mode;
        if (fileType == FileNode.Type.photo) {
            return 2;
        } else if (fileType == FileNode.Type.video) {
            return 3;
        } else if (fileType == FileNode.Type.application) {
            return 4;
        }
        return 0;
    }

    /**
     * Returns a snapshot array sorted by TransNode's natural ordering, so later changes to the map
     * do not affect it.
     */
    public synchronized TransNode[] getCurTaskLst() {
        TransNode[] _array = getCurIdList().values().toArray(new TransNode[getCurIdList().size()]);
        Arrays.sort(_array);
        return _array;
    }

    /**
     * Statuses are compared by identity; matches are copied out and then sorted the same way as in
     * getCurTaskLst.
     */
    public synchronized TransNode[] getCurTaskLstByStatus(McsStatus status) {
        List<TransNode> _tempList = new ArrayList<TransNode>();
        Iterator<Map.Entry<String, TransNode>> it = getCurIdList().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TransNode> entry = it.next();
            TransNode node = entry.getValue();
            if (node.status == status) {
                _tempList.add(node);
            }
        }

        TransNode[] _array = _tempList.toArray(new TransNode[_tempList.size()]);
        Arrays.sort(_array);
        return _array;
    }

    /**
     * Post-decrement returns the current value before lowering it. After a reset the first call
     * returns 0 and the next returns -1.
     */
    public synchronized long getNewHighPriority() {
        if (getCurIdList().isEmpty()) {
            curLowPriority = BASE_PRIORITY;
            curHighPriority = BASE_PRIORITY;
        }
        return curHighPriority--;
    }

    /**
     * Post-increment mirrors getNewHighPriority. After a reset the first call returns 0 and the
     * next returns 1, so both counters can hand out 0.
     */
    public synchronized long getNewLowPriority() {
        if (getCurIdList().isEmpty()) {
            curLowPriority = BASE_PRIORITY;
            curHighPriority = BASE_PRIORITY;
        }
        return curLowPriority++;
    }

    /**
     * Not synchronized; the count reflects the map's contents as iteration sees them.
     */
    public int getTaskNumByStatus(McsStatus status) {
        int count = 0;
        Iterator<Map.Entry<String, TransNode>> it = getCurIdList().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TransNode> entry = it.next();
            TransNode node = entry.getValue();
            if (node.status == status) {
                count++;
            }
        }
        return count;
    }

    public TransNode getTransNodeByID(String id) {
        return getCurIdList().get(id);
    }

    public TransNode increaseTaskPriority(String id) {
        TransNode transNode = getCurIdList().get(id);
        if (transNode != null) {
            transNode.order = getNewHighPriority();
        }

        return transNode;
    }

    /**
     * Reseeds the counters from the ends of the sorted list. For example, if the first task's
     * order is -2 and the last task's order is 5, the next high value is -3 and the next low value
     * is 6. An empty map leaves the counters unchanged.
     */
    public synchronized void init() {
        TransNode[] _array = getCurTaskLst();
        if (_array != null && _array.length > 0) {
            curHighPriority = _array[0].order - 1;
            curLowPriority = _array[_array.length - 1].order + 1;
        }
    }

    public boolean isTaskExist(String id) {
        return getCurIdList().containsKey(id);
    }

    /**
     * Removes the task from the id map, marks it canceled, and deletes every entry with the same
     * id from its waiting queue. An unknown id returns null and changes nothing.
     */
    public synchronized TransNode removeTaskFromQueue(String id) {
        TransNode transTaskInfo = getCurIdList().remove(id);
        if (transTaskInfo == null) {
            return null;
        }

        transTaskInfo.status = McsStatus.canceled;

        Iterator<TransNode> iterator = waitingTasks.get(genTransQueueKey(transTaskInfo)).iterator();
        while (iterator.hasNext()) {
            TransNode info = iterator.next();
            if (id.equals(info.id)) {
                iterator.remove();
            }
        }
        return transTaskInfo;
    }

    public synchronized TransNode updateTaskProgress(String id, long completeSize) {
        TransNode transNode = getCurIdList().get(id);
        if (transNode != null) {
            transNode.completeSize = completeSize;
        }

        return transNode;
    }

    public synchronized TransNode updateTaskStatus(String id, McsStatus status) {
        TransNode transNode = getCurIdList().get(id);
        if (transNode != null) {
            transNode.status = status;
        }

        return transNode;
    }

    /**
     * Unlike updateTaskStatus, this goes through changeStatus, so the task's order can change as
     * well.
     */
    public synchronized TransNode updateTaskStatusAndPriority(String id, McsStatus status) {
        TransNode transNode = getCurIdList().get(id);
        if (transNode != null) {
            changeStatus(transNode, status);
        }
        return transNode;
    }
}
