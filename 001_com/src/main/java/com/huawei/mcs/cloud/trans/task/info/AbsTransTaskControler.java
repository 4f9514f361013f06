/*
 * Applies bulk status changes to the transfer tasks in a TransTaskInfoCenter's current id map:
 * pausing, hanging them in pendding, or resuming them as waitting, with or without leave to run on
 * cellular networks. Each public method walks every node from getCurIdList() and may filter it
 * through isContinue or a status or net-type check. It then records the prior status in oldStatus,
 * sets the new one and collects changed nodes into a fresh list that updateDB persists after the
 * loop. The methods are synchronized on the controller, so two bulk changes through one controller
 * do not interleave.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkTransListDb;
import com.huawei.mcs.cloud.trans.base.db.util.TransTypeUtil;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.util.NetworkUtil;
import com.huawei.mcs.contact.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 上传下载任务控制基类   <br>
 */
public abstract class AbsTransTaskControler {
    /**
     * Value of getTransType() that makes startAllTaskExceptPause keep only cloud tasks; any other
     * value, SAFEBOX_TASK included, makes it keep safe-box tasks.
     */
    public static final int CLOUD_TASK = 1;

    public static final int SAFEBOX_TASK = 2;

    public abstract int getTransType();

    /**
     * Source of the id-to-node map every bulk method iterates; by default whatever
     * FileTaskInfoCenter.getInstance() returns, unless a subclass overrides it.
     */
    public TransTaskInfoCenter getTransInfoCenter() {
        return FileTaskInfoCenter.getInstance();
    }

    //在后台线程中把任务状态写入数据库
    private void updateDB(final ArrayList<TransNode> waittingTask) {
        // The write is queued and this method returns at once, so callers carry on before the
        // status reaches the database; each caller passes a list it built for that call and does
        // not touch again.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HiCloudSdkTransListDb.updateTransTaskStateUseSql(McsRuntime.getContext(), waittingTask);
            }
        });
    }

    /**
     * Puts every node into pendding and withdraws cellular permission whatever its status, saving
     * the prior status in oldStatus, which changeTaskStatusToWaitting reads to restore pendding
     * when allow4g is false.
     */
    public synchronized void hangAllTask() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            node.oldStatus = node.status;
            node.status = McsStatus.pendding;
            node.isAllowCellular = false;
            getTransInfoCenter().changeStatus(node, node.status);
            waittingTask.add(node);
        }
        updateDB(waittingTask);
    }

    /**
     * Like hangAllTask, but leaves cellular-allowed nodes and paused nodes untouched; a running
     * node without cellular permission becomes pendding with oldStatus running.
     */
    public synchronized void hangAllTaskExceptAllow4g() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (node.isAllowCellular) {
                //本身就是allow4g操作，不需要操作
                continue;
            }
            if (node.status == McsStatus.paused) {
                //本身就被暂停了，可以不处理
                continue;
            }
            node.oldStatus = node.status;
            node.status = McsStatus.pendding;
            node.isAllowCellular = false;
            getTransInfoCenter().changeStatus(node, node.status);
            waittingTask.add(node);
        }
        updateDB(waittingTask);
    }

    /**
     * Returns true when the node is to be skipped: an upload command keeps every cloud-upload
     * node, a download command every cloud-download node, and any other type keeps only nodes of
     * exactly that type.
     */
    private boolean isContinue(TransNode.Type type, TransNode node) {
        boolean flag = false;//默认不continue
        if (TransTypeUtil.isCloudUploadTask(type)) {//上传指令
            flag = !TransTypeUtil.isCloudUploadTask(node.type);//只扫上传任务
        } else if (TransTypeUtil.isCloudDonwloadTask(type)) {//下载指令
            flag = !TransTypeUtil.isCloudDonwloadTask(node.type);//只扫下载任务
        } else {
            if (node.type == type) {//完全比较的情况 暂停文件的情况
                flag = false; //扫当前要传的任务
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Net types 3 and 0 never set cellular here. Worked case: allow4g on another net type sets a
     * non-running node waitting at once, so the block below records oldStatus as waitting, not the
     * earlier status.
     */
    private void changeTaskStatusToWaitting(final boolean allow4g, ArrayList<TransNode> waittingTask, TransNode node) {
        if (NetworkUtil.getNetType(McsRuntime.getContext()) != 3 && NetworkUtil.getNetType(McsRuntime.getContext()) != 0
                && allow4g) {
            node.isAllowCellular = true;
            if (node.status != McsStatus.running) {
                node.status = McsStatus.waitting;
            }
        }
        // With allow4g false, a node whose oldStatus is pendding goes back to pendding; the block
        // below then leaves it out of the list, so it is neither started nor written.
        if(!allow4g) {
            if(node.oldStatus == McsStatus.pendding) {//针对允许4g执行的任务保护
                node.status = node.oldStatus;
            }
        }
        // A node paused twice keeps its pause when allow4g is false: stopAllTask(type) on an
        // already paused node sets oldStatus to paused, so it is skipped here, while one paused
        // from running has oldStatus running and is restarted as waitting.
        if (allow4g || node.oldStatus != McsStatus.paused) {
            if (node.status != McsStatus.running && node.status != McsStatus.pendding) {
                //running的任务不用启动
                node.oldStatus = node.status;
                node.status = McsStatus.waitting;
                waittingTask.add(node);
            }
        }
    }

    /**
     * Only touches paused nodes that pass isContinue for type: each becomes pendding without
     * cellular permission and is persisted, with no changeStatus call.
     */
    public synchronized void hangAllTaskExceptAllow4g(TransNode.Type type) {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (isContinue(type, node)) {
                continue;
            }
            if (node.status == McsStatus.paused) {
                node.oldStatus = node.status;
                node.status = McsStatus.pendding;
                node.isAllowCellular = false;
                waittingTask.add(node);
            }
        }
        updateDB(waittingTask);
    }

    /**
     * Only nodes outside paused, running, waitting and failed, such as pendding ones, are
     * considered; on net type 3 or with cellular permission they become waitting and are
     * persisted, otherwise pendding is set in memory only, leaving oldStatus and the list alone.
     */
    public synchronized void startAllTaskExceptPauseAnd4g() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (node.status == McsStatus.paused || node.status == McsStatus.running
                    || node.status == McsStatus.waitting || node.status == McsStatus.failed) {//排除掉暂停，运行的
                continue;
            }
            if (NetworkUtil.getNetType(McsRuntime.getContext()) == 3 || node.isAllowCellular) {
                node.oldStatus = node.status;
                node.status = McsStatus.waitting;
                waittingTask.add(node);
            } else {
                node.status = McsStatus.pendding;
            }
        }
        updateDB(waittingTask);
    }

    /**
     * Each node passing isContinue goes through changeTaskStatusToWaitting, which picks the new
     * status and whether it is persisted; the body matches startAllTask(type, allow4g).
     */
    public synchronized void startAllTaskExceptPauseAnd4g(TransNode.Type type, final boolean allow4g) {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (isContinue(type, node)) {
                continue;
            }
            changeTaskStatusToWaitting(allow4g, waittingTask, node);
        }
        updateDB(waittingTask);
    }

    /**
     * Starts every node that is not running, paused and failed ones included, and persists them
     * all, with no type, pause or network filter.
     */
    public synchronized void startAllTask() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (node.status != McsStatus.running) {
                //running的任务不用启动
                node.oldStatus = node.status;
                node.status = McsStatus.waitting;
                waittingTask.add(node);
            }
        }
        updateDB(waittingTask);
    }

    public synchronized void startAllTask(TransNode.Type type, final boolean allow4g) {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (isContinue(type, node)) {
                continue;
            }
            changeTaskStatusToWaitting(allow4g, waittingTask, node);
        }
        updateDB(waittingTask);
    }

    /**
     * Restarts every node of this controller's module that is neither paused nor running, so
     * failed and pendding nodes become waitting too.
     */
    public synchronized void startAllTaskExceptPause() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (getTransType() == CLOUD_TASK) {//模块过滤
                if (!TransTypeUtil.isCloudTask(node.type)) {
                    continue;
                }
            } else {
                if (!TransTypeUtil.isSafeBoxTask(node.type)) {
                    continue;
                }
            }
            if (node.status == McsStatus.paused || node.status == McsStatus.running) {//排除掉暂停，运行的
                continue;
            }
            node.oldStatus = node.status;
            node.status = McsStatus.waitting;
            waittingTask.add(node);
        }
        updateDB(waittingTask);
    }


    /**
     * Example with allow4g true on a net type other than 3 or 0: a paused node is marked
     * cellular-allowed, becomes waitting and is persisted. With allow4g false on a net type other
     * than 3, a node without cellular permission is set pendding in memory and not persisted.
     */
    public synchronized void startAllTaskExceptPauseAnd4g(final boolean allow4g) {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        int netType = NetworkUtil.getNetType(McsRuntime.getContext());
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            // Running nodes keep their status, so the running check below still skips them. For
            // other nodes oldStatus ends up as waitting after the second assignment.
            if (NetworkUtil.getNetType(McsRuntime.getContext()) != 3 && NetworkUtil.getNetType(McsRuntime.getContext()) != 0
                    && allow4g) {//非3g网络且允许4g时，标记任务允许移动网络
                node.isAllowCellular = true;
                if (node.status != McsStatus.running) {
                    node.oldStatus = node.status;
                    node.status = McsStatus.waitting;
                }
            }
            if(!allow4g && node.oldStatus == McsStatus.paused) {//针对暂停任务的保护
                continue;
            }
            if (node.status == McsStatus.running) {//排除掉运行的
                continue;
            }
            if (netType == 3 || node.isAllowCellular) {
                node.oldStatus = node.status;
                node.status = McsStatus.waitting;
                waittingTask.add(node);
            } else {
                node.status = McsStatus.pendding;
            }
        }
        updateDB(waittingTask);
    }

    /**
     * Cellular-allowed nodes are kept whenever the net type is not 3. On a net type other than 3
     * or 0, every other node whose oldStatus is not pendding is set pendding whatever its status.
     * The rest that are running, pendding or waitting become paused; all changed nodes are
     * persisted.
     */
    public synchronized void stopAllTaskExcept4gTask() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (NetworkUtil.getNetType(McsRuntime.getContext()) != 3 && node.isAllowCellular) {//当前网络不为3g 且该任务允许4g
                continue;//排除该任务
            }
            if (NetworkUtil.getNetType(McsRuntime.getContext()) != 3 && NetworkUtil.getNetType(McsRuntime.getContext()) != 0) {
                if (!node.isAllowCellular && node.oldStatus != McsStatus.pendding) {
                    node.oldStatus = node.status;
                    node.status = McsStatus.pendding;
                    waittingTask.add(node);
                    continue;
                }
            }
            if (node.status == McsStatus.running || node.status == McsStatus.pendding || node.status == McsStatus.waitting) {
                node.oldStatus = node.status;
                node.status = McsStatus.paused;
                waittingTask.add(node);
            }
        }
        updateDB(waittingTask);
    }

    /**
     * On net type 3 or 0 nothing changes and an empty list still goes to updateDB. Otherwise each
     * paused or pendding node without cellular permission gets it, turns waitting, is persisted
     * and is pushed onto the wait queue, which no other method here does.
     */
    public synchronized void startAll4GTask() {
        ArrayList<TransNode> waittingTask = new ArrayList<TransNode>();
        Iterator<Map.Entry<String, TransNode>> iterator = getTransInfoCenter().getCurIdList().entrySet().iterator();
        int netType = NetworkUtil.getNetType(McsRuntime.getContext());
        while (iterator.hasNext()) {
            Map.Entry<String, TransNode> kv = iterator.next();
            TransNode node = kv.getValue();
            if (netType == 3 || netType == 0) {//当前网络为3g 或者无网
                continue;//排除该用户
            }
            if (node.isAllowCellular) {//允许非wifi下进行的任务
                continue;
            }
            if (node.status == McsStatus.paused || node.status == McsStatus.pendding) {
                node.oldStatus = node.status;
                node.status = McsStatus.waitting;
                node.isAllowCellular = true;
                waittingTask.add(node);
                //只增加不删除算了
                getTransInfoCenter().addTaskToWaitQueue(node);
            }
        }
        updateDB(waittingTask);
    }

    /**
     * Pauses running, pendding and waitting nodes of every type, while already paused nodes keep
     * their oldStatus; no list reaches updateDB, so these changes stay in memory.
     */
    public synchronized void stopAllTask() {
        //暂停所有任务
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (node.status == McsStatus.running || node.status == McsStatus.pendding
                    || node.status == McsStatus.waitting) {
                node.oldStatus = node.status;
                node.status = McsStatus.paused;
            }
        }
    }

    /**
     * Unlike stopAllTask(), an already paused node is paused again, which overwrites its oldStatus
     * with paused; changeTaskStatusToWaitting reads that to keep it paused on a start without
     * allow4g. Failed nodes stay as they are, and nothing is persisted.
     */
    public synchronized void stopAllTask(TransNode.Type type) {
        //暂停所有任务
        for (Map.Entry<String, TransNode> kv : getTransInfoCenter().getCurIdList().entrySet()) {
            TransNode node = kv.getValue();
            if (isContinue(type, node)) {
                continue;
            }
            if (node.status == McsStatus.running || node.status == McsStatus.pendding
                    || node.status == McsStatus.waitting || node.status == McsStatus.paused) {
                node.oldStatus = node.status;
                node.status = McsStatus.paused;
            }
        }
    }
}
