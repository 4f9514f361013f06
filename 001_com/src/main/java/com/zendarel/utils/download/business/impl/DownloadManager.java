/*
 * Singleton that keeps no download data in memory: it reads task records from
 * DownloadTaskDatabase, closing it after each read. It turns add, pause, resume, restart and
 * refresh requests into intents to DownloadService, each tagged by a numeric action code (1, 5, 2,
 * 4 and 1001). It also holds per-type and overall concurrency limits, which fall back to 20 when
 * unset or non-positive. getInstance returns null until newInstance has run.
 */
package com.zendarel.utils.download.business.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.download.DownloadService;
import com.zendarel.utils.download.business.entity.AppConfig;
import com.zendarel.utils.download.download.DownloadInfo;
import com.zendarel.utils.download.download.DownloadTaskDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static final String TAG = "DownloadManager ";

    /**
     * 初始状态
     */
    public static final int DOWNLOAD_READY = 0;

    private Context mContext;
    /**
     * Per-type limits keyed by type; the field stays null until setMaxTaskNumber is first called.
     */
    private SparseIntArray mTaskMaxNumber;
    private static DownloadManager mInstance = null;
    private DownloadTaskDatabase mDownloadTaskDatabase;

    /**
     * Stays zero until set, and getMaxTotalTaskNumber treats zero as the default.
     */
    private int mMaxTotalNumber;

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();

        // 初始化应用配置
        AppConfig.getAppConfig(context);

        // 初始化数据库管理器
        mDownloadTaskDatabase = new DownloadTaskDatabase(context);
    }


    public static DownloadManager getInstance() {
        return mInstance;
    }

    /**
     * Only the first call builds the instance, and it triggers a task refresh when
     * isSessionRunning is true. Later calls return the same instance and ignore both arguments.
     */
    public static DownloadManager newInstance(Context context, boolean isSessionRunning) {
        if (mInstance == null) {
            mInstance = new DownloadManager(context);
            if (isSessionRunning) {
                mInstance.updateDownloadTasks();
            }
        }
        return mInstance;
    }


    // 创建一个下载Service，并把添加下载文件信息，通过intent发送给DownloadService
    public void add(String appName, String url, byte[] requestMethod, String filePath, boolean visibility,
                    boolean foreground, int type, boolean range, boolean cover, boolean overwrite) {
        // 动态添加下载任务
        Intent intent = new Intent(mContext, DownloadService.class);
        // Action 1 means add. The service gets every parameter from these extras, with
        // requestMethod sent as post_data and overwrite as delete_db.
        intent.putExtra("com.zendarel.download.action", 1);
        intent.putExtra("url", url);
        intent.putExtra("post_data", requestMethod);
        intent.putExtra("file_path", filePath);
        intent.putExtra("visibility", visibility);
        intent.putExtra("foreground", foreground);
        intent.putExtra("type", type);
        intent.putExtra("title", appName);
        intent.putExtra("range", range);
        intent.putExtra("cover", cover);
        intent.putExtra("delete_db", overwrite);
        mContext.startService(intent);
    }

    /**
     * 查询任务
     */
    public DownloadInfo query(String url) {
        DownloadInfo info = mDownloadTaskDatabase.queryByUrl(url);
        // The database is closed after every read, and the query methods never keep it open
        // between calls.
        mDownloadTaskDatabase.close();
        return info;
    }

    /**
     * 查询任务
     */
    public DownloadInfo query(long id) {
        DownloadInfo info = mDownloadTaskDatabase.queryById(id);
        mDownloadTaskDatabase.close();
        return info;
    }

    /**
     * Returns 801812 when the target directory is missing, otherwise the code from
     * checkDownloadDB.
     */
    public int checkDownload(String url, String filePath) {
        int result = 0;
        if (checkFolderExist(0, filePath)) {
            result = checkDownloadDB(url);
        } else {
            result = 801812;
        }
        return result;
    }


    /**
     * Maps an existing record's status to a code: 2 gives 901, 4 or 5 gives 902, and any other
     * status gives 904. No record gives 0.
     */
    public int checkDownloadDB(String url) {
        int result = 0;
        DownloadInfo info = query(url);
        if (info != null) {
            int status = info.getStatus();
            switch (status) {
                case 2:
                    result = 901;
                    break;
                case 4:
                case 5:
                    result = 902;
                    break;
                default:
                    result = 904;
                    break;
            }
        }
        return result;
    }

    public boolean checkFolderExist(int type, String filePath) {
        // The directory is everything before the last separator; e.g. "/sdcard/dl/a.apk" checks
        // "/sdcard/dl". Both an empty directory and a failure count as missing.
        String downPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        try {
            // 检查下载目录是否存在
            if (!TextUtils.isEmpty(downPath)) {
                File folder = new File(downPath);
                if (!folder.exists()) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            CatchLog.sendLog(1, TAG + ex.getMessage(), null);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    // 获取下载数据库管理器
    public DownloadTaskDatabase getDownloadTaskDatabase() {
        return mDownloadTaskDatabase;
    }

    /**
     * SparseIntArray.get returns 0 for unknown types, so an unset or non-positive limit gives 20.
     * For example, after setMaxTaskNumber(1, 3), type 1 gets 3 and type 2 gets 20.
     */
    public int getMaxTaskNumber(int type) {
        if (mTaskMaxNumber == null) {
            return DEFAULT_MAX_TASK_NUMBER;
        } else {
            if (mTaskMaxNumber.get(type) > 0) {
                return mTaskMaxNumber.get(type);
            }
            return DEFAULT_MAX_TASK_NUMBER;
        }
    }

    private static final int DEFAULT_MAX_TASK_NUMBER = 20;

    public int getMaxTotalTaskNumber() {
        if (mMaxTotalNumber > 0) {
            return mMaxTotalNumber;
        }
        return DEFAULT_MAX_TASK_NUMBER;
    }

    // 暂停下载
    public void pause(long id) {
        Intent intent = new Intent(mContext, DownloadService.class);
        // Action 5 pauses the task with this id; restart and resume below use codes 4 and 2 in the
        // same way.
        intent.putExtra("com.zendarel.download.action", 5);
        intent.putExtra("id", id);
        mContext.startService(intent);
    }

    // 查询所有下载任务
    public ArrayList<DownloadInfo> queryAll() {
        ArrayList<DownloadInfo> array = mDownloadTaskDatabase.queryAll();
        mDownloadTaskDatabase.close();
        return array;
    }

    /**
     * DownloadController passes the fsname query value here, not the full URL.
     */
    public DownloadInfo queryFsName(String url) {
        DownloadInfo info = mDownloadTaskDatabase.queryByFsName(url);
        mDownloadTaskDatabase.close();
        return info;
    }

    public void restart(long id) {
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("com.zendarel.download.action", 4);
        intent.putExtra("id", id);
        mContext.startService(intent);
    }

    // 继续下载
    public void resume(long id) {
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("com.zendarel.download.action", 2);
        intent.putExtra("id", id);
        mContext.startService(intent);
    }

    /**
     * 设置下载对应种类最大同时下载个数
     *
     * @param type       是文件种类
     * @param maxTaskNum 最大值
     */
    public void setMaxTaskNumber(int type, int maxTaskNum) {
        if (mTaskMaxNumber == null) {
            mTaskMaxNumber = new SparseIntArray();
        }
        mTaskMaxNumber.put(type, maxTaskNum);
    }

    public void setMaxTotalTaskNumber(int maxTaskNum) {
        // Non-positive values reset the limit to 20 instead of being stored.
        if (maxTaskNum > 0) {
            mMaxTotalNumber = maxTaskNum;
        } else {
            mMaxTotalNumber = DEFAULT_MAX_TASK_NUMBER;
        }
    }

    /**
     * 有下载任务时，通知DownloadService更新数据库下载任务列表
     */
    public void updateDownloadTasks() {
        // Starts the service with action 1001 only when at least one task is stored, so an empty
        // database never launches it.
        List<DownloadInfo> downloadInfoList = queryAll();
        if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("com.zendarel.download.action", 1001);
            mContext.startService(intent);
        }
    }
}
