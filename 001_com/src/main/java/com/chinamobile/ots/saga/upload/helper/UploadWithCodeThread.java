/*
 * Uploads file batches on its own thread without calling the code service. For each batch it
 * builds an upload code locally with UploadTask2.encodeUploadCode from the config prefix, the uid,
 * the given upload path and the current time, and joins it with the upload target into a URL. It
 * optionally zips the batch under a password cut from that code, uploads it and reports once to
 * the callback through UploadTask2.notifyResult. On success it records the bytes sent and may
 * delete the sources, and a zip it made is deleted after each attempt either way.
 */
package com.chinamobile.ots.saga.upload.helper;

import app.common.CommonUtils;
import common.Constants2;
import app.log.LogService;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.upload.UploadImmediateCallBack;
import com.chinamobile.ots.saga.upload.bean.UploadBatch;

import java.util.ArrayList;
import java.util.Iterator;

final class UploadWithCodeThread extends Thread {
   private ArrayList batches;
   private String packageName;
   /**
    * Passed to joinUploadPath; null or empty falls back to Constants2.DEFAULT_UPLOAD_TARGET.
    */
   private String uploadTarget;
   /**
    * Part of the raw string that is encoded into each batch's upload code.
    */
   private String uploadPath;
   private UploadImmediateCallBack callBack;
   private UploadTask2 owner;
   private boolean deleteSource;
   private boolean compress;

   UploadWithCodeThread(
           UploadTask2 owner,
           ArrayList batches,
           String packageName,
           String uploadTarget, String uploadPath,
           boolean deleteSource,
           boolean compress,
           UploadImmediateCallBack callBack
   ) {
      this.owner = owner;
      this.batches = batches;
      this.packageName = packageName;
      this.uploadTarget = uploadTarget;
      this.uploadPath = uploadPath;
      this.deleteSource = deleteSource;
      this.compress = compress;
      this.callBack = callBack;
   }

   @Override
   public final void run() {
      UploadServiceHelper helper = new UploadServiceHelper();
      Iterator iterator = this.batches.iterator();

      while(iterator.hasNext()) {
         UploadBatch batch = (UploadBatch)iterator.next();
         String appName = StringUtils2.isEmpty(this.packageName) ? "com.chinamobile.ots" : this.packageName;
         // Batches coded planinfo are never flagged as compressed. This flag goes to uploadFiles,
         // while the compress field decides whether this thread zips.
         boolean isCompressFiles = this.owner.uploadConfig.isCompressEnabled() && !batch.getCode().equalsIgnoreCase("planinfo");

         String uid = owner.uploadConfig.getUid();
         // A "uid_" anywhere in the uid is removed before it goes into the code; for example,
         // uid_42 becomes 42.
         if (uid.contains("uid_")) {
            uid = uid.replace("uid_", "").trim();
         }
         // Computed again for each batch, so an empty target always falls back to the same
         // default.
         String target = this.uploadTarget;
         if (target == null || "".equals(target)) {
            target = Constants2.DEFAULT_UPLOAD_TARGET;
         }

         // 无论入参值是啥都需要编码上传
         LogService.log("UploadService", "111----uploadFileImmediately-upload code before uploadCode-->" + owner.uploadConfig.getUploadPrefix() + uid
                 + this.uploadPath + System.currentTimeMillis());

         // 编码
         String uploadCode = UploadTask2.encodeUploadCode(owner.uploadConfig.getUploadPrefix() + uid + this.uploadPath + System.currentTimeMillis());

         // The code is rebuilt for every batch with the current time in its raw string. An empty
         // URL fails the batch with "The address is invalid" in the final else.
         String url = UploadServiceHelper.joinUploadPath(owner.uploadConfig, target, uploadCode);
         if (!StringUtils2.isEmpty(url)) {
            LogService.log("UploadService", "111----将要尽行验证的-upload code-->" + "***");
            ArrayList filePaths = batch.getFilePaths();
            ArrayList uploadPaths = new ArrayList();
            if(this.compress) {
               String zipPath = this.owner.buildZipPath(owner.uploadConfig.getSavePath(), appName, owner.uploadConfig.getSuffix());
               // The password is seven characters starting at index 6 of the encoded code, and
               // substring throws if the code has fewer than 13 characters.
               String zipPassword = uploadCode.substring(6, 13);
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-uploadCode->" + "***");
               LogService.log("", "111----uploadFileImmediately--Compress2Upload-pwd->" + "***");
               // An empty name means zipping failed and leads to the "Compression failure"
               // callback.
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
               // An empty upload result is a failure.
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
                  // The byte count is read before any file is deleted, so it reflects the zip when
                  // compressing and the sources otherwise.
                  owner.recordUploadedSize(uploadPaths);
                  owner.deleteFiles(batch.getFilePaths(), this.deleteSource);
               }

               if(!this.compress) {
                  continue;
               }

               // The temporary zip is removed after every attempt, while the sources are removed
               // only on success and only when deleteSource is set.
               owner.deleteFiles(uploadPaths, true);
               continue;
            } else {
               // Reached when there is nothing to upload: either the zip failed or, with compress
               // off, the batch had no paths.
               LogService.log("UploadService", "压缩失败,不执行上传");
               owner.notifyResult(this.callBack, false, batch.getFilePaths(), "Compression failure");
               continue;
            }
         } else {
            owner.notifyResult(this.callBack, false, batch.getFilePaths(), "The address is invalid");
         }

      }

   }

}
