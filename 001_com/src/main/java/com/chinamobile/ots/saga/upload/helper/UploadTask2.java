/*
 * Holds one UploadConfig and offers two ways to upload. uploadGroups() runs synchronously for
 * ReportUploadThread: it zips each group of registry-based items, uploads it and reports each
 * group to an UploadListener2. uploadImmediately(), uploadWithCode() and uploadAsync() split file
 * paths into batches and start a worker thread that reports to an UploadImmediateCallBack. The
 * worker threads read the package-private config field and call the static helpers for callback
 * dispatch, zip naming, byte statistics, deletion and code encoding through their owner reference.
 */
package com.chinamobile.ots.saga.upload.helper;

import app.common.CommonUtils;
import app.log.LogService;
import android.util.Base64;
import app.util.DateUtils;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.upload.UploadConfig;
import com.chinamobile.ots.saga.upload.UploadImmediateCallBack;
import com.chinamobile.ots.saga.upload.UploadListener2;
import com.chinamobile.ots.saga.upload.bean.UploadBatch;
import com.chinamobile.ots.saga.upload.bean.UploadItem;
import com.chinamobile.ots.saga.upload.stats.UploadStatistics;

import java.io.File;
import java.util.ArrayList;

public final class UploadTask2 {
    /**
     * Read directly by the worker threads in this package. It may be null, and the public methods
     * check for that.
     */
    UploadConfig uploadConfig;

    public UploadTask2(UploadConfig config) {
        this.uploadConfig = config;
    }

    /** 回调通知（失败/成功回调） */
    static void notifyResult(UploadImmediateCallBack cb, boolean success, ArrayList<String> filePaths, String data) {
        // A null callback drops the result silently. Success passes the file paths, while failure
        // passes only the data string.
        if (cb != null) {
            if (success) {
                cb.onUploadSuccess(filePaths);
            } else {
                cb.onUploadFail(data);
            }
        }
    }

    /** 构建 ZIP 文件路径 */
    static String buildZipPath(String savePath, String dirSuffix, String suffix) {
        // Example: savePath /s, dirSuffix app and suffix up give /s/app-up-<formatted current
        // time>.zip. The suffix in the name is what lets ReportUploadThread skip these zips and
        // lets uploadGroups delete them.
        return savePath + File.separator + dirSuffix + "-" + suffix + "-"
                + DateUtils.formatDateTimeUnderscoreMillis(System.currentTimeMillis()) + ".zip";
    }

    /** 记录上传成功后的流量统计 */
    static void recordUploadedSize(ArrayList<String> paths) {
        // Adds each path's current length to the shared UploadStatistics instance. A missing file
        // adds 0, because File.length() returns 0 for it.
        for (String path : paths) {
            File f = new File(path);
            UploadStatistics.getInstance().addUploadedBytes(f.length());
        }
    }

    /** 删除上传完成的文件（仅当 shouldDelete 为 true 时） */
    static void deleteFiles(ArrayList<String> paths, boolean shouldDelete) {
        // Deletion failures are ignored, and with shouldDelete false nothing is deleted.
        for (String path : paths) {
            File f = new File(path);
            if (f.exists() && shouldDelete) {
                f.delete();
            }
        }
    }

    /** uploadCode 编码：Base64 编码后将尾3位移到开头 */
    static String encodeUploadCode(String rawCode) {
        LogService.log("UploadService", "111----uploadFileImmediately--url before uploadcode-->" + rawCode);
        // Flag 0 is Base64.DEFAULT, whose output ends in a line break that trim removes. Example:
        // "abc" encodes to "YWJj", and moving the tail "WJj" to the front gives "WJjY". An empty
        // raw code makes substring throw.
        String encoded = Base64.encodeToString(rawCode.getBytes(), 0).trim();
        String tail = encoded.substring(encoded.length() - 3).trim();    // 尾3位（去空格）
        String body = encoded.substring(0, encoded.length() - 3).trim();  // 去尾3位（去空格）
        return tail + body;
    }

    // ==================== 公共方法 ====================
    public final boolean uploadGroups(ArrayList<UploadItem> items, UploadListener2 listener) throws Exception {
        // 参数校验
        if (!CommonUtils.isNotEmpty(items)) {
            // No items means no work and no error, so ReportUploadThread resets its retry count.
            return false;
        } else if (this.uploadConfig != null && listener != null) {
            UploadConfig config = this.uploadConfig;
            // Unlike an empty list, a bad config or a null listener throws.
            if (!config.isUrlValid() || !config.isKeyValid()) {
                CommonUtils.printLog("UploadService-->error-->uploadConfig is invalid");
                throw new Exception("config is invalid");
            }

            // Groups the items, then for each group obtains an upload code and URL, zips the
            // group's files under a password cut from the code, uploads the zip and tells the
            // listener. It returns true when any upload reply was exactly "500", or when the code
            // service replied "500" outside mode 5, and ReportUploadThread treats true as a server
            // error.
            UploadServiceHelper helper = new UploadServiceHelper();
            ArrayList<UploadItem> groups = CommonUtils.groupItems(items, 1, config.getSavePath(), config.getUploadName());
            CommonUtils.printLog("UploadService222----uploadFile-li.size-->" + groups.size());

            boolean hasError = false;
            boolean codeServiceError = false;

            // 遍历每组上传
            for (int i = 0; i < groups.size(); i++) {
                String fileType = CommonUtils.getFileType(groups.get(i).getFileNames().get(0));
                // The file type comes from the group's first file name, and planinfo groups are
                // never compressed.
                boolean isCompressFiles = config.isCompressEnabled() && !fileType.equalsIgnoreCase("planinfo");

                String url = "";
                String uploadCode = "";

                // 非模式5：仅密码为空字符串时请求 uploadCode
                if (config.getMode() != 5) {
                    // Outside mode 5, only groups whose password is exactly the empty string ask
                    // the code service; groups carrying a password are skipped.
                    if (groups.get(i) == null || !"".equals(groups.get(i).getPassword()) || groups.get(i).getPassword() == null) {
                        continue;
                    }

                    String codeResponse = helper.requestUploadCode(groups.get(i).getUploadCode(), fileType, config, isCompressFiles);
                    // An empty reply or "-1" skips the group quietly. "500" also skips it but
                    // marks a code-service error for the return value.
                    if (StringUtils2.isEmpty(codeResponse) || codeResponse.equals("-1")) {
                        continue;
                    }
                    if (codeResponse.equals("500")) {
                        codeServiceError = true;
                        continue;
                    }

                    uploadCode = CommonUtils.parseUploadCode(codeResponse, isCompressFiles);
                    url = helper.resolveUploadUrl(fileType, codeResponse, config, uploadCode);

                // 模式5：planinfo 类型或要求 planinfo 时请求 uploadCode
                } else if (config.getMode() == 5 &&
                        (fileType.equalsIgnoreCase("planinfo") || config.isPlanInfoRequired())) {
                    String codeResponse = helper.requestUploadCode(groups.get(i).getUploadCode(), fileType, config, isCompressFiles);
                    // In mode 5 a failed code request just skips the group and codeServiceError is
                    // set to false, so mode-5 errors reach the return value only through hasError.
                    if (StringUtils2.isEmpty(codeResponse) || codeResponse.equals("-1") || codeResponse.equals("500")) {
                        codeServiceError = false;
                        continue;
                    }

                    uploadCode = CommonUtils.parseUploadCode(codeResponse, isCompressFiles);
                    url = helper.resolveUploadUrl(fileType, codeResponse, config, uploadCode);
                    codeServiceError = false;

                } else {
                    // 模式5 且非 planinfo：本地编码 uploadCode，密码为空时跳过
                    CommonUtils.printLog("UploadService222----uploadFile-no planinfo-->" + groups.get(i).toString());

                    // Mode 5 without planinfo needs a non-empty password, which is passed to
                    // joinUploadPath as the target. The code is built locally from the prefix, the
                    // uid without "uid_", the item path and the current time, so the code service
                    // is not called.
                    if (groups.get(i) == null || "".equals(groups.get(i).getPassword()) || groups.get(i).getPassword() == null) {
                        continue;
                    }
                    String uid = config.getUid();
                    if (uid.contains("uid_")) {
                        uid = uid.replace("uid_", "").trim();
                    }

                    // 无论入参值是啥都需要编码上传
                    CommonUtils.printLog("UploadService111----uploadFile-upload code before uploadCode-->" + config.getUploadPrefix() + uid
                            + groups.get(i).getPath() + System.currentTimeMillis());
                    // 编码
                    uploadCode = encodeUploadCode(config.getUploadPrefix() + uid
                            + groups.get(i).getPath() + System.currentTimeMillis());

                    url = UploadServiceHelper.joinUploadPath(config, groups.get(i).getPassword(), uploadCode);
                }

                // 构建 zip 内部文件列表
                if (!StringUtils2.isEmpty(url)) {
                    ArrayList<String> zipPaths = new ArrayList();
                    String zipPath = buildZipPath(config.getSavePath(), groups.get(i).getUploadCode(), config.getSuffix());
                    // The password is seven characters starting at index 6, so the code must have
                    // at least 13 characters.
                    String zipPassword = uploadCode.substring(6, 13);

                    String zipResult = CommonUtils.zipFiles(groups.get(i).getFiles(), zipPassword, zipPath);
                    zipPaths.add(zipResult);

                    // A failed zip is only logged: the listener is not told and no error is
                    // counted.
                    if (StringUtils2.isEmpty(zipPaths.get(0))) {
                        CommonUtils.printLog("UploadService-->error-->upload failed:compress failed:" + groups.get(i).getFiles().get(0).getAbsolutePath());
                    } else {

                        String uploadResult = helper.uploadFiles(url, zipPaths, isCompressFiles, uploadCode);
                        // Only an exact "500" counts as a server error; success is the status of
                        // the server's reply, not any text that holds "200".
                        hasError = hasError || (!StringUtils2.isEmpty(uploadResult) && uploadResult.equals("500"));
                        boolean isSuccess = false;
                        if (!StringUtils2.isEmpty(uploadResult) && UploadServiceHelper.isUploadSuccess(uploadResult, isCompressFiles)) {
                            isSuccess = true;
                        }
                        // The listener hears about every group that was zipped, whether or not the
                        // upload succeeded.
                        listener.onResult(isSuccess, config.getSavePath());

                        File resultFile = new File(zipPaths.get(0));
                        if (isSuccess) {
                            CommonUtils.printLog("UploadService-->debug-->upload success");
                            long uploadedLen = resultFile.length();
                            // The zip's size is read here, before the cleanup below deletes it.
                            UploadStatistics.getInstance().addUploadedBytes(uploadedLen);
                            groups.get(i).setUploaded(isSuccess);
                        } else {
                            CommonUtils.printLog("UploadService-->error--> upload failed");
                        }
                        // After each attempt, every .zip in the save directory whose name contains
                        // the suffix is deleted. That includes the zip just built by buildZipPath
                        // and any left over from earlier rounds.
                        File[] savedFiles = new File(config.getSavePath()).listFiles();
                        if (savedFiles != null && savedFiles.length > 0) {
                            int count = savedFiles.length;

                            for (int i2 = 0; i2 < count; ++i2) {
                                File curFile = savedFiles[i2];
                                if (curFile.isFile() && curFile.getName().endsWith(".zip") && curFile.getName().contains(config.getSuffix())) {
                                    curFile.delete();
                                }
                            }
                        } else {
                            // An empty or unlistable save directory ends the method here: the
                            // remaining groups are skipped and only codeServiceError is returned.
                            return codeServiceError;
                        }
                    }
                }
            }

            return hasError | codeServiceError;
        } else {
            // 配置校验
            CommonUtils.printLog("UploadService-->error-->uploadConfig is empty or uploadListener is empty");
            throw new Exception("config is invalid");
        }
    }

    public final void uploadImmediately(ArrayList<String> filePaths, String packageName, UploadImmediateCallBack callBack,
                                        boolean deleteSource, boolean compress) {
        ArrayList<UploadBatch> batches = CommonUtils.splitBatches(filePaths, 5);
        // The upload runs on the new thread, so this returns at once and results arrive only
        // through the callback.
        if (this.uploadConfig != null && callBack != null) {
            (new UploadImmediateThread(this, batches, packageName, callBack, deleteSource, compress)).start();
        } else {
            // With a null callback, notifyResult does nothing and the failure is only logged. With
            // a null config and a callback, onUploadFail receives "config is invalid". The thrown
            // exception is caught at once and only prints a stack trace.
            CommonUtils.printLog("UploadService-->error-->uploadConfig is empty or uploadListener is empty");

            try {
                throw new Exception("config is invalid");
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(callBack, false, filePaths, "config is invalid");
            }
        }
    }

    public final void uploadWithCode(ArrayList<String> filePaths, String packageName, UploadImmediateCallBack callBack, boolean deleteSource,
                                     boolean compress, String uploadTarget, String uploadPath) {
        ArrayList<UploadBatch> batches = CommonUtils.splitBatches(filePaths, 5);
        // Same checks as uploadImmediately, but the worker builds the upload code locally from
        // uploadPath and sends to uploadTarget instead of calling the code service.
        if (this.uploadConfig != null && callBack != null) {
            (new UploadWithCodeThread(this, batches, packageName, uploadTarget, uploadPath, deleteSource, compress, callBack)).start();
        } else {
            CommonUtils.printLog("UploadService-->error-->uploadConfig is empty or uploadListener is empty");

            try {
                throw new Exception("config is invalid");
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(callBack, false, filePaths, "config is invalid");
            }
        }
    }

    public final void uploadAsync(ArrayList<String> filePaths, String packageName, UploadImmediateCallBack callBack, boolean deleteSource,
                                  boolean compress) {
        ArrayList<UploadBatch> batches = CommonUtils.splitBatches(filePaths, 5);
        // Same batching and checks as uploadImmediately, with the batches handed to
        // UploadBackgroundThread.
        if (this.uploadConfig != null && callBack != null) {
            (new UploadBackgroundThread(this, batches, packageName, callBack, deleteSource, compress)).start();
        } else {
            CommonUtils.printLog("UploadService-->error-->uploadConfig is empty or uploadListener is empty");

            try {
                throw new Exception("config is invalid");
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(callBack, false, filePaths, "config is invalid");
            }
        }
    }
}
