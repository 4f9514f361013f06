/*
 * Runs the batches handed over by UploadTask2.uploadImmediately through the server upload flow on
 * a separate thread, one batch at a time, so the caller returns at once. For each batch the code
 * service provides an upload code and URL through UploadServiceHelper. The files are then sent as
 * they are or zipped first with a password taken from the code. The callback gets one success or
 * failure per batch through the owner's notifyResult, and a success also adds the bytes sent to
 * the statistics and may delete the source files.
 */
package com.chinamobile.ots.saga.upload.helper;

import app.common.CommonUtils;
import app.log.LogService;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.upload.UploadImmediateCallBack;
import com.chinamobile.ots.saga.upload.bean.UploadBatch;

import java.util.ArrayList;
import java.util.Iterator;

final class UploadImmediateThread extends Thread {
   private ArrayList batches;
   private String packageName;
   private UploadImmediateCallBack callBack;
   /**
    * When true, a batch's source files are deleted after a successful upload.
    */
   private boolean deleteSource;
   /**
    * Decides whether this thread zips the batch. isCompressFiles below is a different flag, taken
    * from the config and the batch code and passed to the helper calls.
    */
   private boolean compress;
   // owner 引用，用于访问 uploadConfig / buildZipPath / recordUploadedSize / deleteFiles / notifyResult
   private com.chinamobile.ots.saga.upload.helper.UploadTask2 owner;

   UploadImmediateThread(
           com.chinamobile.ots.saga.upload.helper.UploadTask2 owner,
           ArrayList batches, String packageName, UploadImmediateCallBack callBack, boolean deleteSource, boolean compress) {
      this.owner = owner;
      this.batches = batches;
      this.packageName = packageName;
      this.callBack = callBack;
      this.deleteSource = deleteSource;
      this.compress = compress;
   }

   @Override
   public final void run() {
      UploadServiceHelper helper = new UploadServiceHelper();
      Iterator iterator = this.batches.iterator();

      while(iterator.hasNext()) {
         UploadBatch batch = (UploadBatch)iterator.next();
         String appName;
         boolean isCompressFiles;
         if(StringUtils2.isEmpty(this.packageName)) {
            appName = "com.chinamobile.ots";
         } else {
            appName = this.packageName;
         }

         // A batch coded planinfo, in any case, is never flagged as compressed, whatever the
         // config says.
         if(this.owner.uploadConfig.isCompressEnabled() && !batch.getCode().equalsIgnoreCase("planinfo")) {
            isCompressFiles = true;
         } else {
            isCompressFiles = false;
         }

         String codeResponse = helper.requestUploadCode(appName, batch.getCode(), this.owner.uploadConfig, isCompressFiles);
         LogService.log("UploadService", "111----uploadFileImmediately---uploadResponse->" + codeResponse);
         // A code-service failure, meaning an empty reply, "-1", "500" or text containing
         // "exception" in any case, fails this batch with the reply as data and moves on to the
         // next one.
         if(StringUtils2.isEmpty(codeResponse) || codeResponse.equals("-1") || codeResponse.equals("500") || codeResponse.toLowerCase().contains("exception")) {
            LogService.log("UploadService", "111-->error-->upload code service error");
            owner.notifyResult(this.callBack, false, batch.getFilePaths(), codeResponse);
            continue;
         }

         String uploadCode = CommonUtils.parseUploadCode(codeResponse, isCompressFiles);
         String url = helper.resolveUploadUrl(batch.getCode(), codeResponse, this.owner.uploadConfig, uploadCode);
         LogService.log("UploadService", "111----uploadFileImmediately--uploadURL-->" + url);
         // With an empty URL the batch fails with "The address is invalid" at the end of the loop
         // body.
         if(!StringUtils2.isEmpty(url)) {
            LogService.log("UploadService", "111----将要尽行验证的-upload code-->" + "***");
            ArrayList filePaths = batch.getFilePaths();
            ArrayList uploadPaths = new ArrayList();
            if(this.compress) {
               String zipPath = this.owner.buildZipPath(owner.uploadConfig.getSavePath(), appName, owner.uploadConfig.getSuffix());
               // The password is the code's characters at indices 6 to 12. A code under 13
               // characters makes substring throw, which ends the thread and leaves later batches
               // unreported.
               String zipPassword = uploadCode.substring(6, 13);
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-uploadCode->" + "***");
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-pwd->" + "***");
               String zipFileName = CommonUtils.zipFilePaths(filePaths, zipPassword, zipPath);
               if(StringUtils2.isEmpty(zipFileName)) {
                  LogService.log("", "111----uploadFileImmediately--upload failed-->compress failed-->");
               } else {
                  uploadPaths.add(zipFileName);
               }
            } else {
               uploadPaths.addAll(filePaths);
            }

            // Empty here means the zip failed, or, with compress off, that the batch held no
            // paths; both cases give "Compression failure".
            if(CommonUtils.isNotEmpty(uploadPaths)) {
               String uploadResult;
               if(helper != null && !"".equals(helper)) {
                  uploadResult = helper.uploadFiles(url, uploadPaths, isCompressFiles, uploadCode);
               } else {
                  uploadResult = "";
               }
               LogService.log("UploadService", "111----uploadFileImmediately--upload--result-->" + uploadResult);

               boolean isSuccess = false;
               if (!StringUtils2.isEmpty(uploadResult)) {
                  // Success is the status of the server's reply, not any text that holds "200".
                  isSuccess = UploadServiceHelper.isUploadSuccess(uploadResult, isCompressFiles);
               }

               if(!isSuccess) {
                  LogService.log("UploadService", "-->debug-->upload failed,result code is :" + uploadResult);
                  owner.notifyResult(this.callBack, false, batch.getFilePaths(), uploadResult);
               } else {
                  LogService.log("UploadService", "-->debug-->upload success");
                  owner.notifyResult(this.callBack, true, batch.getFilePaths(),"");
                  // Record before deleting, because the sizes are read from the files still on
                  // disk: the zip when compressing, the sources otherwise.
                  owner.recordUploadedSize(uploadPaths);
                  owner.deleteFiles(batch.getFilePaths(), this.deleteSource);
               }

               if(!this.compress) {
                  continue;
               }

               // A zip made here is deleted whatever the outcome.
               owner.deleteFiles(uploadPaths, true);
               continue;
            }

            LogService.log("UploadService", "压缩失败,不执行上传");
            owner.notifyResult(this.callBack, false, batch.getFilePaths(), "Compression failure");
            continue;
         }

         owner.notifyResult(this.callBack, false, batch.getFilePaths(), "The address is invalid");
      }

   }
}
