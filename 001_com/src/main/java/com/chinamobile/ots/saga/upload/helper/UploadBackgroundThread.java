/*
 * Works through a list of file batches on its own thread and reports each batch once to the
 * callback through UploadTask2.notifyResult. For each batch it asks UploadServiceHelper for an
 * upload code and derives the URL from the same reply. It then optionally zips the batch under a
 * password cut from the code, uploads it, and on success records the bytes sent and may delete the
 * sources. The config and the file helpers come from the owner UploadTask2.
 */
package com.chinamobile.ots.saga.upload.helper;

import app.common.CommonUtils;
import app.log.LogService;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.upload.UploadImmediateCallBack;
import com.chinamobile.ots.saga.upload.bean.UploadBatch;

import java.util.ArrayList;
import java.util.Iterator;

final class UploadBackgroundThread extends Thread {
   private ArrayList batches;
   private String packageName;
   private UploadImmediateCallBack callBack;
   private UploadTask2 owner;
   private boolean deleteSource;
   /**
    * Decides whether this thread zips each batch. It is separate from isCompressFiles, which comes
    * from the config and the batch code and is only passed on to the helper calls.
    */
   private boolean compress;

   UploadBackgroundThread(
           UploadTask2 owner,
           ArrayList batches,
           String packageName,
           UploadImmediateCallBack callBack,
           boolean deleteSource,
           boolean compress) {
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
         // A null or empty package name falls back to a fixed default.
         if(StringUtils2.isEmpty(this.packageName)) {
            appName = "com.chinamobile.ots";
         } else {
            appName = this.packageName;
         }

         // Batches coded planinfo, in any case, are never flagged as compressed.
         if(this.owner.uploadConfig.isCompressEnabled() && !batch.getCode().equalsIgnoreCase("planinfo")) {
            isCompressFiles = true;
         } else {
            isCompressFiles = false;
         }

         String codeResponse = helper.requestUploadCode(appName, batch.getCode(), this.owner.uploadConfig, isCompressFiles);
         LogService.log("UploadService", "111----uploadFileImmediately---uploadResponse->" + codeResponse);
         // An empty reply, "-1", "500", or any reply containing "exception" in any case fails only
         // this batch, and the raw reply is passed as the failure data.
         if(StringUtils2.isEmpty(codeResponse) || codeResponse.equals("-1") || codeResponse.equals("500") || codeResponse.toLowerCase().contains("exception")) {
            LogService.log("UploadService", "111-->error-->upload code service error");
            owner.notifyResult(this.callBack, false, batch.getFilePaths(), codeResponse);
            continue;
         }

         String uploadCode = CommonUtils.parseUploadCode(codeResponse, isCompressFiles);
         String url = helper.resolveUploadUrl(batch.getCode(), codeResponse, this.owner.uploadConfig, uploadCode);
         LogService.log("UploadService", "111----uploadFileImmediately--uploadURL-->" + url);
         if(!StringUtils2.isEmpty(url)) {
            LogService.log("UploadService", "111----将要尽行验证的-upload code-->" + "***");
            ArrayList filePaths = batch.getFilePaths();
            ArrayList uploadPaths = new ArrayList();
            if(this.compress) {
               String zipPath = this.owner.buildZipPath(owner.uploadConfig.getSavePath(), appName, owner.uploadConfig.getSuffix());
               // The password is seven characters starting at index 6 of the code. A code shorter
               // than 13 characters makes substring throw, which ends the thread.
               String zipPassword = uploadCode.substring(6, 13);
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-uploadCode->" + "***");
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-pwd->" + "***");
               // An empty name means zipping failed. uploadPaths then stays empty and the batch
               // fails below with "Compression failure".
               String zipFileName = CommonUtils.zipFilePaths(filePaths, zipPassword, zipPath);
               if(StringUtils2.isEmpty(zipFileName)) {
                  LogService.log("", "111----uploadFileImmediately--upload failed-->compress failed-->");
               } else {
                  uploadPaths.add(zipFileName);
               }
            } else {
               uploadPaths.addAll(filePaths);
            }

            if(CommonUtils.isNotEmpty(uploadPaths)) {
               String uploadResult;
               if(helper != null && !"".equals(helper)) {
                  uploadResult = helper.uploadFiles(url, uploadPaths, isCompressFiles, uploadCode);
               } else {
                  uploadResult = "";
               }
               LogService.log("UploadService", "111----uploadFileImmediately--upload--result-->" + uploadResult);

               boolean isSuccess = false;
               // An empty upload result counts as failure.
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
                  // Counts the bytes actually sent: the zip's size when compressed and the
                  // sources' sizes otherwise. It must run before either of them is deleted.
                  owner.recordUploadedSize(uploadPaths);
                  owner.deleteFiles(batch.getFilePaths(), this.deleteSource);
               }


               if(!this.compress) {
                  continue;
               }

               // The zip is removed after every attempt, while the sources are removed only on
               // success and only when deleteSource is set.
               owner.deleteFiles(uploadPaths, true);
               continue;
            }

            LogService.log("UploadService", "压缩失败,不执行上传");
            owner.notifyResult(this.callBack, false, batch.getFilePaths(), "Compression failure");
            continue;
         }

         // Reached when resolveUploadUrl returned an empty URL.
         owner.notifyResult(this.callBack, false, batch.getFilePaths(), "The address is invalid");
      }

   }
}
