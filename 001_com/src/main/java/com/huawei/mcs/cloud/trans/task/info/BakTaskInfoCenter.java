/*
 * Keeps backup transfer tasks in its own id-to-node map and decides which queued backup tasks may
 * start, per module. Queues come from the inherited waitingTasks map under keys 2 for photo, 3 for
 * video and 4 for application. Running nodes stay in those queues, so per-module running counts
 * are found by scanning them. getBakTaskToRun chains the three module pickers, passing each the
 * total running count raised by earlier picks, and getLowPriorityRunTask returns a running node
 * once a module is at its cap.
 */
package com.huawei.mcs.cloud.trans.task.info;

import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 备份任务信息 <br>
 */
public class BakTaskInfoCenter extends TransTaskInfoCenter {
    private static final String TAG = "BakTaskInfoCenter";
    
    /**存储所有状态的任务id和任务节点信息映射表*/
    private Map<String, TransNode> idTransNodeMap = new ConcurrentHashMap<String, TransNode>();
    
    /**
     * Created at class load; getInstance only returns it.
     */
    private static BakTaskInfoCenter instance = new BakTaskInfoCenter();
    
    /** 正在备份的照片任务数上限 */
    private static final int MAX_PHOTO_TASK_NUM = 10;
    /** 正在备份的视频任务数上限 */
    private static final int MAX_VIDEO_TASK_NUM = 10;
    /** 正在备份的应用任务数上限 */
    private static final int MAX_APP_TASK_NUM = 1;
    
    private BakTaskInfoCenter()
    {
        
    }
    
    public static synchronized BakTaskInfoCenter getInstance()
    {
        return instance;
    }
    
    @Override
    protected Map<String, TransNode> getCurIdList()
    {
        return idTransNodeMap;
    }
    
    /**
     * 根据模块从等待队列中取出待执行的新任务
     * @return 新任务
     */
    public synchronized List<TransNode> getBakTaskToRun()
    {
        List<TransNode> newTaskList = new ArrayList<TransNode>();
        // Each module's picks are added to the dispatcher's running count before the next module
        // is asked, so once photo picks fill the total limit, video and application get nothing.
        int curRunningTaskNum = TransTaskDispatcher.getCurRunningTaskNum();
        
        List<TransNode> photoTaskList = getPhotoTaskToRun(curRunningTaskNum);
        curRunningTaskNum += photoTaskList.size();
        
        List<TransNode> videoTaskList = getVideoTaskToRun(curRunningTaskNum);
        curRunningTaskNum += videoTaskList.size();
        
        List<TransNode> appTaskList = getAppTaskToRun(curRunningTaskNum);
        
        newTaskList.addAll(photoTaskList);
        newTaskList.addAll(videoTaskList);
        newTaskList.addAll(appTaskList);
        return newTaskList;
    }
    
    /**
     * 获取照片备份模块的新任务
     * @param curRunningTaskNum 已运行的备份任务数量(包括其他备份模块)
     * @return 照片备份模块的新任务
     */
    private List<TransNode> getPhotoTaskToRun(int curRunningTaskNum)
    {
        List<TransNode> curPhotoBakList = new ArrayList<TransNode>();
        // Only waitting nodes are picked from the photo queue, while the video and application
        // pickers also take pendding ones.
        BlockingQueue<TransNode> allBakList = waitingTasks.get(2);
        if (allBakList == null || allBakList.isEmpty())
        {
            return curPhotoBakList;
        }
        //获取正在备份的照片任务数
        int curPhotoTaskNum = getRunningTaskNumByMode(FileNode.Type.photo);
        
        // Example: with 7 photos running and 5 waitting in the queue, the first 3 waitting nodes
        // are picked, then curPhotoTaskNum reaches 10 and the loop breaks. Picked nodes keep their
        // status, so a second call before they change returns them again.
        for (TransNode tao : allBakList)
        {
            //超过最大任务数
            if (checkTotalTaskNum(curRunningTaskNum))
            {
                Logger.i(TAG, "transTask, getPhotoTaskToRun, curRunningTaskNum over MaxNum");
                return curPhotoBakList;
            }
            
            if (curPhotoTaskNum >= MAX_PHOTO_TASK_NUM)
            {
                Logger.i(TAG, "transTask, getPhotoTaskToRun, curPhotoTaskNum over MaxNum, curPhotoTaskNum = " + curPhotoTaskNum);
                break;
            }
            if (tao.status == McsStatus.waitting)
            {
                //取出的任务放入新任务列表
                curPhotoBakList.add(tao);
                curPhotoTaskNum++;
                curRunningTaskNum++;
            }
        }
        return curPhotoBakList;
    }
    
    
    /**
     * 获取视频备份模块的新任务
     * @param curRunningTaskNum 已运行的备份任务数量(包括其他备份模块)
     * @return 视频备份模块的新任务
     */
    private List<TransNode> getVideoTaskToRun(int curRunningTaskNum)
    {
        List<TransNode> curVideoBakList = new ArrayList<TransNode>();
        BlockingQueue<TransNode> allBakList = waitingTasks.get(3);
        if (allBakList == null || allBakList.isEmpty())
        {
            return curVideoBakList;
        }
        //获取正在备份的视频任务数
        int curVideoTaskNum = getRunningTaskNumByMode(FileNode.Type.video);
        
        // Same scan as the photo picker with the video cap; counts rise only for picked nodes, so
        // running entries met in the queue are skipped without being counted twice.
        for (TransNode tao : allBakList)
        {
            //超过最大任务数
            if (checkTotalTaskNum(curRunningTaskNum))
            {
                Logger.i(TAG, "transTask, getVideoTaskToRun, curRunningTaskNum over MaxNum");
                return curVideoBakList;
            }
            
            if (curVideoTaskNum >= MAX_VIDEO_TASK_NUM)
            {
                Logger.i(TAG, "transTask, getVideoTaskToRun, curVideoTaskNum over MaxNum, curVideoTaskNum = " + curVideoTaskNum);
                break;
            }
            if (tao.status == McsStatus.waitting 
                    || tao.status == McsStatus.pendding)
            {
                //取出的任务放入新任务列表
                curVideoBakList.add(tao);
                curVideoTaskNum++;
                curRunningTaskNum++;
            }
        }
        return curVideoBakList;
    }
    
    
    /**
     * 获取应用备份模块的新任务
     * @param curRunningTaskNum 已运行的备份任务数量(包括其他备份模块)
     * @return 应用备份模块的新任务
     */
    private List<TransNode> getAppTaskToRun(int curRunningTaskNum)
    {
        List<TransNode> curAppBakList = new ArrayList<TransNode>();
        BlockingQueue<TransNode> allBakList = waitingTasks.get(4);
        if (allBakList == null || allBakList.isEmpty())
        {
            return curAppBakList;
        }
        //获取正在备份的应用任务数
        int curAppTaskNum = getRunningTaskNumByMode(FileNode.Type.application);
        
        // With MAX_APP_TASK_NUM at 1, at most one application task is picked per call, and none
        // while one is already running.
        for (TransNode tao : allBakList)
        {
            //超过最大任务数
            if (checkTotalTaskNum(curRunningTaskNum))
            {
                Logger.i(TAG, "transTask, getAppTaskToRun, curRunningTaskNum over MaxNum");
                return curAppBakList;
            }
            
            if (curAppTaskNum >= MAX_APP_TASK_NUM)
            {
                Logger.i(TAG, "transTask, getAppTaskToRun, curAppTaskNum over MaxNum, curAppTaskNum = " + curAppTaskNum);
                break;
            }
            if (tao.status == McsStatus.waitting 
                    || tao.status == McsStatus.pendding)
            {
                //取出的任务放入新任务列表
                curAppBakList.add(tao);
                curAppTaskNum++;
                curRunningTaskNum++;
            }
        }
        return curAppBakList;
    }
    
    /**
     * 根据类型获取正在执行的该类型任务数
     * @param type 种类
     * @return 该种类任务数
     */
    private int getRunningTaskNumByMode(FileNode.Type type) 
    {
        int num = 0;
        // Counts only running nodes of the matching mode in that mode's queue; an empty or absent
        // queue gives 0.
        int key = getTransQueueKeyByMode(type);
        BlockingQueue<TransNode> tmpList = waitingTasks.get(key);
        if (tmpList == null || tmpList.isEmpty())
        {
            return num;
        }
        for (TransNode tao : tmpList)
        {
            if (tao.mode == type && tao.status == McsStatus.running)
            {
                num++;
            }
        }
        return num;
    }
    
    /**
     * 根据模块获取该模块备份队列的键
     * @param mode 模块
     * @return 备份队列的键(照片2, 视频3, 应用4)
     */
    private int getTransQueueKeyByMode(FileNode.Type mode)
    {
        if (mode == FileNode.Type.photo)
        {
            return 2;
        }
        else if (mode == FileNode.Type.video)
        {
            return 3;
        }
        else if (mode == FileNode.Type.application)
        {
            return 4;
        }
        
        // Any other mode falls back to the photo queue key.
        return 2;
        
    }
    
    /**
     * 删除同一任务ID的任务, 并清空该任务所在的等待队列
     * @param taskID 任务ID
     * @return 删除前的TaskNode, 以便获取正在执行的任务信息
     */
    public synchronized TransNode removeAllTaskFromQueue(String taskID)
    {
        // The node leaves the map first, so a second call with the same id returns null.
        TransNode node = idTransNodeMap.remove(taskID);
        if (null == node)
        {
            return null;
        }
        
        node.status = McsStatus.canceled;
        
        //清空该任务所在队列
        int key = genTransQueueKey(node);
        BlockingQueue<TransNode> tmpList = waitingTasks.get(key);
        tmpList.clear();
        
        return node;
    }
    
    /**
     * Collects running nodes of mode from its queue and returns the last one met, but only when
     * their number reaches that mode's cap; for example 10 running videos returns the tenth. Below
     * the cap, on an empty queue, or for a mode other than photo, video or application, it returns
     * null.
     */
    public synchronized TransNode getLowPriorityRunTask(FileNode.Type mode) {
        List<TransNode> runTransNode = new ArrayList<TransNode>();
        int transKey = getTransQueueKeyByMode(mode);
        BlockingQueue<TransNode> tmpList = waitingTasks.get(transKey);
        if (tmpList == null || tmpList.isEmpty())
        {
            return null;
        }
        for (TransNode tao : tmpList)
        {
            if (tao.mode == mode)
            {
                if (tao.status == McsStatus.running)
                {
                    runTransNode.add(tao);
                }
            }
        }
        
        if ((mode == FileNode.Type.application) && (runTransNode.size() >= MAX_APP_TASK_NUM))
        {
            return runTransNode.get(runTransNode.size() -1);
        }
        else if (mode == FileNode.Type.video
                && (runTransNode.size() >= MAX_VIDEO_TASK_NUM))
        {
            return runTransNode.get(runTransNode.size() -1);
        }
        else if (mode == FileNode.Type.photo
                && (runTransNode.size() >= MAX_PHOTO_TASK_NUM))
        {
            return runTransNode.get(runTransNode.size() -1);
        }
        
        return null;
    }
    
}
