/*
 * Coordinates log uploads through one shared instance whose config, listener and initialized flag
 * gate almost every call, so init must succeed first. startUpload launches a background
 * ReportUploadThread unless one is still alive. uploadDirectory bundles screenshots, lists the
 * directory and passes it to copyFilesAsync, which runs a CopyAndUploadTask that reads this
 * object's package-private fields. The immediate-upload methods share prepareUploadFiles to bundle
 * screenshots and list files, then hand them to a fresh UploadTask2. reset stops threads, clears
 * state and drops the singleton so the next getInstance builds a new, uninitialized manager.
 */
package com.chinamobile.ots.saga.upload;

import com.chinamobile.ots.util.jcommon.Zip4jUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.util.StringUtils2;
import app.util.ZipUtils;
import app.log.LogManager;
import com.chinamobile.ots.saga.upload.helper.ReportUploadThread;
import com.chinamobile.ots.saga.upload.helper.UploadTask2;
import com.chinamobile.ots.saga.upload.stats.UploadStatistics;
import com.chinamobile.ots.saga.login.session.SessionEditor;

/**
 * 上传管理类
 * <p>
 * 以单例方式使用，外部代码必须调init()之后才可以继续使用，否则调用方法不会有效果。
 */
public class UploadManager2 {
    /**
     * 上传设置对象
     */
    UploadConfig config;
    /**
     * 上传状态监听器
     */
    private UploadListener2 listener;
    /**
     * 上传线程集合
     */
    private List<ReportUploadThread> threads = null;
    /**
     * UploadManager是否已经初始化,默认没有初始化
     */
    boolean initialized = false;
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object
     * published by another thread. The config and initialized fields above are package-private so
     * CopyAndUploadTask can read them directly.
     */
    private static volatile UploadManager2 instance;

    private UploadManager2() {}

    /**
     * 获取单例
     * @return UploadManager2
     */
    public static UploadManager2 getInstance() {
        if (instance == null) {
            // 线程同步
            synchronized (UploadManager2.class) {
                if (instance == null) {
                    instance = new UploadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化UploadManager
     *
     * @param config   上传设置对象
     * @param listener 上传状态监听器
     * @return 初始化成功返回true,config无效返回false
     */
    public final boolean init(UploadConfig config, UploadListener2 listener) {
        // Both are stored before the validity check, so a failed init still leaves them set while
        // initialized stays false. The flag becomes true only here and false again only in reset,
        // and the gated methods refuse until then.
        this.config = config;
        this.listener = listener;
        if (!config.isValid()) {
            CommonUtils.printLog("UploadManager-->error-->  uploadConfig is invalid");
            return false;
        }
        // 注册监听器
        UploadStatistics.getInstance().setListener(listener);
        // 标记已初始化
        this.initialized = true;
        return true;
    }
    /**
     * 更新配置
     */
    public final void updateConfig(UploadConfig config, boolean capable){
        // Nothing to merge into until init has stored a config; the new values go through update
        // on the existing object instead of replacing the reference.
        if(this.config == null){
            return;
        }
        this.config.update(config);
    }

    /**
     * 启动上传，已有上传线程在运行时不再开启新线程
     */
    public final void startUpload() {
        if (!this.initialized) {
            CommonUtils.printLog("UploadManager-->error-->  have not init");
            return;
        }

        UploadConfig cfg = this.config;
        UploadListener2 l2 = this.listener;
        if (cfg == null && l2 == null) {
            CommonUtils.printLog("UploadManager-->error--> miss uploadConfig or uploadListener");
            return;
        }
        // isUploadable is checked on every start, so a config switched off through updateConfig
        // blocks new threads but does nothing to one already running.
        if (!(cfg.isValid() && cfg.isUploadable())) {
            CommonUtils.printLog("UploadManager-->error-->uploadConfig is invalid");
            return;
        }
        if (!this.initialized) {
            CommonUtils.printLog("UploadManager-->error-->  have not init");
            return;
        }

        // 初始化上传线程集合
        if (threads == null) {
            threads = new ArrayList<ReportUploadThread>();
        }
        // The list keeps every thread ever started, dead ones included. A new thread starts only
        // when the list is empty or none of its threads is alive, so no second thread is launched
        // while one still runs.
        if (threads.size() == 0) {
            ReportUploadThread t = new ReportUploadThread(cfg, l2);
            t.start();
            threads.add(t);
        } else {
            boolean isThreadAlive = false;
            for (ReportUploadThread t : threads) {
                if (t != null && t.isAlive()) {
                    // 有线程
                    isThreadAlive = true;
                    break;
                }
            }
            if (!isThreadAlive) {
                ReportUploadThread t = new ReportUploadThread(cfg, l2);
                t.start();
                threads.add(t);
            } else {
                CommonUtils.printLog("UploadManager-->debug-->上传线程已经在运行,如需开启新的上传线程,请设置 startNewThread 为  true");
            }
        }
    }

    /**
     * 停止上传线程
     */
    public final void stopThreads() {
        // Asks each recorded thread to stop but leaves it in the list; a later startUpload starts
        // a new thread once none reports alive.
        if (threads != null) {
            for (ReportUploadThread t : this.threads) {
                t.stopUpload();
            }
        }
    }

    /**
     * Statistics are cleared and threads stopped while the thread list still exists, then the
     * fields are cleared, and the singleton is dropped under the same lock getInstance uses.
     * Callers holding the old reference keep an uninitialized object, so they need a fresh
     * getInstance and a new init.
     */
    public final void reset(){
        // 清除上传统计
        UploadStatistics.getInstance().clear();
        if (threads != null) {
            for (ReportUploadThread t : this.threads) {
                if(t != null){
                    t.stopUpload();
                }
            }
        }
        config = null;
        listener = null;
        initialized = false;
        threads = null;
        synchronized (UploadManager2.class) {
            instance = null;
        }
    }

    /**
     * 调用SDK上传文件夹
     *
     * @param fileDir        要上传的文件夹
     * @param outputPath     压缩结果的存放路径
     * @param startNewThread 是否在新线程中执行
     * @param deleteAfterZip 压缩后是否删除源文件
     * @param l              监听器
     * @param appName        项目名称
     * @param record         是否记录
     * @param fileFlag       上传文件类型
     */
    public final void uploadDirectory(String fileDir, String outputPath, boolean startNewThread, boolean deleteAfterZip,
                                      SessionEditor l, String appName, String record, String fileFlag) {
        if (!initialized) {
            CommonUtils.printLog("UploadManager-->error-->  have not init");
            return;
        }
        if (StringUtils2.isEmpty(outputPath) || StringUtils2.isEmpty(fileDir)
                ) {
            CommonUtils.printLog("UploadManager-->error-->fileDir is empty");
            return;
        }

        // Before listing, entries whose names contain screenshot in any case are collected,
        // subdirectories included, and zipped into one archive inside the directory. For example,
        // /data/run1 gives /data/run1/run1.screenshot.sst.
        File file0 = new File(fileDir);
        if (file0.exists() && !file0.isFile()) {
            File[] array = file0.listFiles();
            if (array != null && array.length != 0) {
                ArrayList<File> screenshotFiles = new ArrayList<>();
                for (File file : array) {
                    if (file.getName().toLowerCase().contains("screenshot")) {
                        screenshotFiles.add(file);
                    }
                }
                if (screenshotFiles.size() > 0) {
                    if(!fileDir.endsWith(File.separator)){
                        fileDir += File.separator;
                    }
                    boolean addFiles = ZipUtils.zipFiles(screenshotFiles, fileDir + file0.getName() + ".screenshot.sst", Zip4jUtils.ENC_METHOD.ENC_METHOD_NULL, "", null, false);
                    // The images are deleted only when the zip reports success, so on failure they
                    // stay in the directory and are listed below.
                    if (addFiles) {
                        for (int i = 0; i < screenshotFiles.size(); i++) {
                            if (screenshotFiles.get(i).isFile() && screenshotFiles.get(i).exists()) {
                                screenshotFiles.get(i).delete();
                            }
                        }
                    }
                }

            }
        }
        // The directory is listed again after bundling, so the list holds the new .sst archive and
        // none of the deleted images. Every entry, subdirectories included, is passed on.
        File file = new File(fileDir);
        if (file.exists() && file.isDirectory()) {
            ArrayList<String> filePathList = new ArrayList<>();
            File[] files2 = file.listFiles();
            if (files2 == null || files2.length == 0) {
                CommonUtils.printLog("UploadManager-->warn-->files is null or empty: " + files2);

            } else {
                for (int i = 0; i < files2.length; i++) {
                    filePathList.add(files2[i].getAbsolutePath());
                }
                // Passing true as the last argument makes CopyAndUploadTask zip the parent of the
                // first path, that is this whole directory, into one archive. Argument order:
                // record lands in specialInfo and fileFlag in recordField.
                copyFilesAsync(filePathList, outputPath, startNewThread, deleteAfterZip, l, appName, record, fileFlag, true);
            }
        } else {
            CommonUtils.printLog("UploadManager-->error-->the dir of file is not e directory or file is not exist: " + fileDir);
        }
    }

    /**
     * 立即上传log文件
     *
     * @param logFiles             待上传log文件集合
     * @param uoloadRecordFileName 上传记录文件的文件名
     * @param uploadImmediateCallBack            上传监听器
     * @param isShow               是否显示提示框
     * @param isCleanAfterSuccess  上传成功后是否清除文件数据
     * @param specialInfo          特殊标识
     */
    public final void uploadFilesImmediately(ArrayList<String> logFiles, String uoloadRecordFileName,
                                             UploadImmediateCallBack uploadImmediateCallBack, boolean isShow, boolean isCleanAfterSuccess, String specialInfo) {
        // 上传logs文件路径集合
        ArrayList<String> logPathList2 = prepareUploadFiles(logFiles, uploadImmediateCallBack);
        // A null result means prepareUploadFiles already reported the problem. An empty list means
        // the directory held no regular files. Either way nothing is uploaded.
        if(logPathList2 == null || logPathList2.size() == 0){
            return;
        }
        // A new UploadTask2 is built on the current config for every call.
        if(this.config != null) {
            UploadTask2 task = new UploadTask2(this.config);
            task.uploadImmediately(logPathList2, uoloadRecordFileName, uploadImmediateCallBack, isCleanAfterSuccess, true);
        }
    }

    /**
     * Prepares files the same way as uploadFilesImmediately, but which upload call runs depends on
     * the config's upload type.
     */
    public final void uploadFilesImmediatelyWithParams(ArrayList<String> logFiles, String uoloadRecordFileName,
                                             UploadImmediateCallBack uploadImmediateCallBack, boolean isShow, boolean isCleanAfterSuccess, String specialInfo, String protocolVersion, String encodeType) {
        ArrayList<String> logPathList2 = prepareUploadFiles(logFiles, uploadImmediateCallBack);
        if(logPathList2 == null || logPathList2.size() == 0){
            return;
        }
        if(this.config != null) {
            UploadTask2 task = new UploadTask2(this.config);
            // Only upload type 5 passes protocolVersion and encodeType, as the upload target and
            // path of a code built here; every other type uploads in the background.
            if(this.config != null && this.config.getUploadType() == 5) {
                task.uploadWithCode(logPathList2, uoloadRecordFileName, uploadImmediateCallBack, isCleanAfterSuccess, true, protocolVersion, encodeType);
            } else {
                task.uploadAsync(logPathList2, uoloadRecordFileName, uploadImmediateCallBack, isCleanAfterSuccess, true);
            }
        }
    }

    /**
     * 预处理待上传文件列表。合并screenshot，用于立即上传时使用。
     */
    private ArrayList<String> prepareUploadFiles(ArrayList<String> logFiles, UploadImmediateCallBack uploadImmediateCallBack){
        // The checks run in order: config present, config valid and uploadable, initialized, list
        // non-empty. All but the second report to the callback; the second only logs.
        UploadConfig config = this.config;
        if(config == null) {
            CommonUtils.printLog("UploadManager--uploadFileImmediately--> miss uploadConfig or uploadListener");
            if(uploadImmediateCallBack != null){
                uploadImmediateCallBack.onUploadFail("Please initialize and try again");
            }
            return null;
        }
        if (!(config.isValid() && config.isUploadable())) {
            CommonUtils.printLog("UploadManager--uploadFileImmediately-->uploadConfig is invalid");
            return null;
        }
        if (!initialized) {
            if(uploadImmediateCallBack != null){
                uploadImmediateCallBack.onUploadFail("Please initialize and try again");
            }
            return null;
        }

        if(!CommonUtils.isNotEmpty(logFiles)){
            CommonUtils.printLog("UploadManager--uploadFileImmediately-->  filePathes is empty or size equals 0");
            if(uploadImmediateCallBack != null){
                uploadImmediateCallBack.onUploadFail("filePathes is empty or size equals 0");
            }
            return null;
        }
        // 立即上传整个目录，合并图片
        File f0 = new File(logFiles.get(0));
        // Only the parent directory of the first path is used, and the result lists every regular
        // file in that directory, not just the given paths. For example, [/logs/a.txt] with /logs
        // holding a.txt and b.txt returns both.
        String uploadRootPath = f0.getParent();

        File file1 = new File(uploadRootPath);
        ArrayList<String> logPathList = new ArrayList<>();
        if (file1.exists() && !file1.isFile()) {
            ArrayList<File> screenshotFiles = new ArrayList<>();
            // TODO 枚举 还是逐个文件列举？
            File[] uploadFiles = file1.listFiles();
            for (File file : uploadFiles) {
                // Like uploadDirectory, this matches against the file name only, not the full
                // absolute path.
                if (file.exists() && file.isFile() && file.getName().toLowerCase().contains("screenshot")) {
                    screenshotFiles.add(file);
                }
            }
            if (screenshotFiles.size() > 0) {
                try {
                    // The archive name is the first screenshot's file name up to its first
                    // "screenshot", plus "screenshot.sst", placed in the same directory. For
                    // example, /logs/run_screenshot_1.png
                    // gives /logs/run_screenshot.sst. This split is case-sensitive, while the
                    // filter above is not.
                    boolean addFiles = ZipUtils.zipFiles(screenshotFiles, 
                    		screenshotFiles.get(0).getParent() + File.separator + screenshotFiles.get(0).getName().split("screenshot")[0] + "screenshot.sst", 
                    		Zip4jUtils.ENC_METHOD.ENC_METHOD_NULL, "", null, false);
                    // Screenshots are deleted only after a successful zip. A failure or exception
                    // is logged and the images stay, so they are returned below as separate files.
                    if (addFiles) {
                        for (int i = 0; i < screenshotFiles.size(); i++) {
                            if (screenshotFiles.get(i).isFile() && screenshotFiles.get(i).exists()) {
                                screenshotFiles.get(i).delete();
                            }
                        }
                    } else {
                        LogManager.log("UploadManager", "compress picture ,fail----fail------>: ");
                    }
                } catch (Exception e) {
                    LogManager.log("UploadManager", "compress picture ,error: " + e.getMessage());
                }
            }
        }

        // Listed after bundling, so the result includes the .sst archive, leaves out the deleted
        // images and skips subdirectories.
        if (file1.exists() && !file1.isFile()) {
            // TODO 枚举 还是逐个文件列举？
            File[] uploadFiles = file1.listFiles();
            for (File f : uploadFiles) {
                if(f.exists() && f.isFile()){
                    logPathList.add(f.getAbsolutePath());
                }
            }
        }
        return logPathList;
    }

    /**
     * 判断文件名中解析出的年份是否早于2016，解析失败时视为早于。
     * @param srcFileName
     * @return
     */
    static boolean isBeforeYear(String srcFileName, int year){
        // The year is the part after the first hyphen in the third underscore-separated segment.
        // For a_b_c-2018-d.log the segment is c-2018-d.log and the year is 2018, which is not
        // before 2016, so the result is false.
        int yearFile = 0;
        try {
            yearFile = Integer.parseInt(srcFileName.split("_")[2].split("-")[1]);
        } catch (Exception e) {
            CommonUtils.printLog("UploadManager-->File format error-->" + e.getMessage() + "srcFileName =" + srcFileName);
        }
        // Any parse failure, such as fewer than three segments or a non-numeric part, leaves the
        // year at 0 and so returns true.
        if(yearFile >= year) {
            return false;
        }
        return true;
    }

    /**
     * 以异步方式将指定路径下的文件拷贝到目标路径并记录上传数据
     *
     * @param fileOriginalPaths 待复制文件路径的集合
     * @param uploadDir         要将文件复制到哪里
     * @param runInThread       是否在线程中运行本方法
     * @param deleteOld         复制文件后，是否删除源文件
     * @param listener          监听器
     * @param appName           项目名称
     * @param specialInfo       特殊标识
     * @param recordField       记录字段
     * @param isDeleteAreaIp    是否将源文件所在目录整体打包为单个文件
     *                          <p>
     *                          存储格式：上传文件列表的完整路径&包名;<br>
     *                          例如： D:/tupu/test1.zip&com.chinamobile.ots;D:/tupu/test2.zip&com.chinamobile.ots
     */
    public final void copyFilesAsync(List<String> fileOriginalPaths, String uploadDir, boolean runInThread,
                                     boolean deleteOld, SessionEditor listener, String appName, String specialInfo, String recordField, boolean isDeleteAreaIp) {
        // All checks run before any task is built, so a rejected call starts nothing and reports
        // only through the log.
        if (!this.initialized) {
            CommonUtils.printLog("UploadManager-->error-->  have not init");
            return;
        }
        if (StringUtils2.isEmpty(uploadDir)) {
            CommonUtils.printLog("UploadManager-->error-->targetDir is empty");
            return;
        }

        if (fileOriginalPaths == null || fileOriginalPaths.size() == 0) {
            CommonUtils.printLog("UploadManager-->error-->fileOriginalPaths is empty");
            return;
        }

        CopyAndUploadTask task = new CopyAndUploadTask(this, deleteOld, fileOriginalPaths, uploadDir,
                isDeleteAreaIp, listener, appName, specialInfo, recordField);
        // When runInThread is false, run is called directly on the caller's thread and the Thread
        // object is never started, so copying and recording finish before this method returns.
        Thread t = new Thread(task);

        if (runInThread) {
            t.start();
        } else {
            t.run();
        }
    }


    /**
     * 已上传数量
     *
     * @return
     */
    public static long getUploadedSize() {
        // Static and not gated by init: it reads the shared statistics whether or not the manager
        // was initialized.
        return UploadStatistics.getInstance().getUploadedSize();
    }

    public static long getTotalSize() {
        return UploadStatistics.getInstance().getTotalSize();
    }
}
