/*
 * Turns a list of source files into archives, optionally deletes the sources, then copies each
 * archive into the configured upload directory and appends one record line per copied archive to
 * the upload record file. UploadManager2.copyFilesAsync builds it and either starts it on a new
 * thread or runs it inline. run does the zipping and hands the archive paths to copyAndRecord. The
 * task reads the manager's package-private config and initialized fields directly, so it depends
 * on init having succeeded and on reset not clearing config while it runs.
 */
package com.chinamobile.ots.saga.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import common.Constants2;
import storage.StoragePaths;
import app.util.StringUtils2;
import app.util.ZipUtils;
import app.log.LogManager;
import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.saga.login.session.SessionEditor;

final class CopyAndUploadTask implements Runnable {
    /**
     * 输出单个文件
     */
    private boolean singleOutput;
    /**
     * Holds path strings; run casts each element to String.
     */
    private List sourcePaths;
    /**
     * Directory where ZipUtils writes the archives, not the final upload directory, which comes
     * from the manager's config.
     */
    private String targetDir;
    private boolean deleteSource;
    private SessionEditor listener;
    private String appName;
    private String recordField;
    private String extraInfo;
    private UploadManager2 manager;

    CopyAndUploadTask(UploadManager2 manager, boolean deleteOld, List originalPaths, String uploadDir,
                                                            boolean isDeleteAreaIp, SessionEditor listener, String appName, String specialInfo, String recordField) {
        this.manager = manager;
        this.singleOutput = isDeleteAreaIp;
        this.sourcePaths = originalPaths;
        this.targetDir = uploadDir;
        this.deleteSource = deleteOld;
        this.listener = listener;
        this.appName = appName;
        this.extraInfo = specialInfo;
        this.recordField = recordField;
    }

    @Override
    public void run() {
        ArrayList<String> list = new ArrayList<>();
        // In per-file mode each source is zipped on its own and only non-empty results are kept,
        // so a failed zip drops just that file.
        if (!singleOutput) {
            for (Object copyOri : sourcePaths) {
                String copyOutput = ZipUtils.zipFile((String) copyOri, targetDir);
                if (!StringUtils2.isEmpty(copyOutput)) {// 压缩成功
                    // 将压缩好的文件传文件数组中
                    list.add(copyOutput);
                }
            }
        } else {
            // Otherwise only the first path matters: its parent directory is zipped as a whole, so
            // sources /logs/a.txt and /logs/b.txt give one archive of /logs. The result is added
            // unchecked, but copyAndRecord skips empty paths.
            File file = new File((String) sourcePaths.get(0));
            String parentPath = file.getParent();
            String copyOutput = ZipUtils.zipDirectory(parentPath, targetDir, true);
            list.add(copyOutput);
        }

        // Deletion runs after zipping so the archives are built before the originals go; it
        // removes the source paths, not the archives.
        if (deleteSource) {
            for (Object copyOri : sourcePaths) {
                File file = new File((String) copyOri);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // 复制文件到某固定文件夹
        if (manager.config == null) {
            return;
        }
        // Falls back to the default package name when no app name was given; copyAndRecord applies
        // the same fallback again.
        String appName2 = appName;
        if (StringUtils2.isEmpty(appName2)) {
            appName2 = "com.chinamobile.ots";
        }
        StringUtils2.isEmpty(manager.config.getUploadDir());
        String s = manager.config.getUploadDir();
        StringUtils2.isEmpty(manager.config.getUploadRecordFileName());
        String recordFileName = manager.config.getUploadRecordFileName();
        // 上传文件并记录到指定文件
        copyAndRecord(list, s, recordFileName, appName2, extraInfo, recordField);
    }
    /**
     * Copies each archive into uploadDir and, for each successful copy, appends a record line to
     * the file named uploadDirName inside uploadDir. Entries that are empty, missing, unnamed or
     * fail the year check are skipped, and nothing is reported back to the caller.
     */
    private void copyAndRecord(List<String> fileOriginalPathList, String uploadDir, String uploadDirName,
                               String appName, String specialInfo2, String uploadRecord){
        if(!manager.initialized){
            CommonUtils.printLog("UploadManager-->error-->  have not init");
            return;
        }

        if(fileOriginalPathList == null || fileOriginalPathList.size() == 0){
            System.out.println("UploadManager-->error--> uploadFilePath is empty");
            return;
        }

        if(manager.config == null){
            System.out.println("UploadManager-->error--> cfg is empty");
            return;
        }
        if(StringUtils2.isEmpty(appName)){
            appName = "com.chinamobile.ots";
        }
        // Empty arguments fall back to the config's upload directory and record file name.
        if(StringUtils2.isEmpty(uploadDir)){
            uploadDir = manager.config.getUploadDir();
        }

        if(StringUtils2.isEmpty(uploadDirName)){
            uploadDirName = manager.config.getUploadRecordFileName();
        }

        String lineData = "";

        for (String filePath : fileOriginalPathList) {
            if(StringUtils2.isEmpty(filePath)){
                continue;
            }
            File srcFile = new File(filePath);
            if(!srcFile.exists()){
                continue;
            }
            String srcFileName = srcFile.getName();
            if("".equals(srcFileName)){
                CommonUtils.printLog("UploadManager-->error--> srcFileName is Empty");
                continue;
            }

            // 文件名中的年份早于2016或格式错误时，移到单独目录
            if(UploadManager2.isBeforeYear(srcFileName, 2016)){
                CommonUtils.printLog("UploadManager-->error--> The file is less than 2016 year or filename format errors");
                File fileNew = new File(StoragePaths.resolve(StoragePaths.INVALID_FILE_DIR)
                        + File.separator + srcFileName);
                // The source is removed only when the copy into the invalid-file directory
                // succeeded, so a failed copy leaves it in place.
                if(FileUtils.copyFile(srcFile, fileNew)){
                    srcFile.delete();
                }
                continue;
            }

            String desFilePath = uploadDir + File.separator
                    + srcFileName;
            File desFile = new File(desFilePath);

            // 拷贝文件
            boolean copyIsSuccess = FileUtils.copyFile(srcFile, desFile);
            if(copyIsSuccess) {
                System.out.println("UploadManager-->debug-->copy file to uploadDir is success");

                // 记录上传信息
                if(manager.config != null && manager.config.getUploadType() == 5){
                    if(StringUtils2.isEmpty(specialInfo2)){
                    	specialInfo2 = Constants2.DEFAULT_SPECIAL_INFO;
                    }
                    lineData = desFilePath + "&" + appName + "&" + uploadRecord + "&" + specialInfo2 + ";";
                } else {
                    lineData = desFilePath + "&" + appName + ";";
                }
                LogManager.log("", "111----uploadManager-copyAndRecord--lod->"+lineData);
                FileUtils.appendToFile(uploadDir, uploadDirName, lineData, true);
            }
        }
    }

}
