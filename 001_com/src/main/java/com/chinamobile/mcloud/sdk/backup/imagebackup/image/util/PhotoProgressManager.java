/*
 * Keeps one shared, in-memory record of photo backup or restore progress: a percentage capped at
 * 100, the current, total and success counts, a task type, a waiting display state (count text,
 * title, progress and action) and a flag for auto-backup task deletion. Callers get the single
 * instance from getInstance and read or write each field through plain getters and setters.
 * clearWaitStatus resets the whole waiting state in one call.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.util;

import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;

public class PhotoProgressManager
{
    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static PhotoProgressManager sInstance;
    private static final int MAX_PROGRESS = 100;

    private int mProgress;

    private int count;

    private int totalCount;

    private int sucessCount;

    private boolean isWait = false;

    /**
     * Starts as the text "0", but clearWaitStatus sets it to an empty string, so readers can see
     * either form for "nothing waiting".
     */
    private String waitCount = "0";

    private String waitTitle = "";

    private int waitProgress;

    private TaskEnum.TaskAction waitAction;

    private boolean autoBackTaskDeleteing = false;

    // 默认为-1
    private int taskType = -1;

    /**
     * Synchronized so that concurrent first calls create only one instance; the accessors below
     * are not synchronized.
     */
    public synchronized static PhotoProgressManager getInstance()
    {
        if(null == sInstance)
        {
            sInstance = new PhotoProgressManager();
        }
        return sInstance;
    }

    public boolean isAutoBackTaskDeleteing()
    {
        return autoBackTaskDeleteing;
    }

    public void setAutoBackTaskDeleteing(boolean autoBackTaskDeleteing)
    {
        this.autoBackTaskDeleteing = autoBackTaskDeleteing;
    }

    public void clearWaitStatus()
    {
        // All five wait fields are reset together, so no title, count, progress or action from an
        // earlier wait is left behind once the wait flag goes false.
        waitCount = "";
        waitProgress = 0;
        waitTitle = "";
        waitAction = null;
        isWait = false;
    }

    public int getCount()
    {
        return count;
    }

    public int getPorgress()
    {
        return mProgress;
    }

    public int getSucessCount()
    {
        return sucessCount;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public TaskEnum.TaskAction getWaitAction()
    {
        return waitAction;
    }

    public String getWaitCount()
    {
        return waitCount;
    }

    public int getWaitProgress()
    {
        return waitProgress;
    }

    public String getWaitTitle()
    {
        return waitTitle;
    }

    public boolean isWait()
    {
        return isWait;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setPhotoBackupProgress(int progress)
    {
        // Only the upper bound is clamped: 150 is stored as 100, while -5 is stored unchanged.
        mProgress = progress;
        if (progress > MAX_PROGRESS)
        {
            mProgress = MAX_PROGRESS;
        }
    }

    public void setPhotoRestoreProgress(int progress)
    {
        // Writes the same mProgress as the backup setter, so getPorgress returns whichever of the
        // two setters was called last.
        mProgress = progress;
        if (progress > MAX_PROGRESS)
        {
            mProgress = MAX_PROGRESS;
        }
    }

    public void setSucessCount(int sucessCount)
    {
        this.sucessCount = sucessCount;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public void setWait(boolean isWait)
    {
        this.isWait = isWait;
    }

    public void setWaitAction(TaskEnum.TaskAction waitAction)
    {
        this.waitAction = waitAction;
    }

    public void setWaitCount(String waitCount)
    {
        this.waitCount = waitCount;
    }

    public void setWaitProgress(int waitProgress)
    {
        this.waitProgress = waitProgress;
    }

    public void setWaitTitle(String waitTitle)
    {
        this.waitTitle = waitTitle;
    }
}
