/*
 * Polls the save directory in rounds. Each round keeps zip files and names holding a fixed marker,
 * and deletes files over a size cap that depends on the network type. It then looks up each file's
 * upload code in a registry text file and passes the items to UploadTask2.uploadGroups. run()
 * decides from the network type whether a round runs, searchAndUpload() builds and uploads one
 * round and updates the retry counter, and collectFile() with buildUploadItem() turns one file
 * into an UploadItem.
 */
package com.chinamobile.ots.saga.upload.helper;

import app.common.CommonUtils;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.saga.upload.UploadConfig;
import com.chinamobile.ots.saga.upload.UploadListener2;
import com.chinamobile.ots.saga.upload.bean.UploadItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Background loop that periodically scans the save directory, groups matching report files and
 * uploads them through UploadTask2. It runs until the config stops running, stopUpload() is called, or
 * the retries run out.
 */
public final class ReportUploadThread extends Thread {
   private String uploadTarget = "";
   private UploadConfig config;
   private UploadListener2 listener;
   private volatile boolean stopRequested = false;
   /**
    * Byte cap set by run() before each round: 31457280 (30 MiB) on WIFI, 20971520 (20 MiB)
    * otherwise. A file whose length is at least this value is deleted instead of uploaded.
    */
   private long maxFileSize = 0L;
   /**
    * Decremented after each round that reports a server error and reset to 10 after a round
    * without one. Recursive rounds for subdirectories share it.
    */
   private int retryCount;

   public ReportUploadThread(UploadConfig config, UploadListener2 listener) {
      this.uploadTarget = config.getSavePath();
      this.config = config;
      this.listener = listener;
      this.retryCount = config.getRetryCount();
   }

   /**
    * Appends one single-file UploadItem to result and returns the same list. Password and path are
    * set only when the password is non-empty, and uploadGroups branches on that password to decide
    * how it gets the code.
    */
   private ArrayList buildUploadItem(ArrayList result, String uploadCode, File file, String password, String path) {
      ArrayList fileNames = new ArrayList();
      fileNames.add(file.getName());
      UploadItem item = new UploadItem(this.config.getSavePath(), this.config.getUploadName());
      item.setUploadCode(uploadCode);
      if (!password.equals("")) {
         item.setPassword(password);
         item.setPath(path);
      }

      item.setFileNames(fileNames);
      result.add(item);
      return result;
   }

   /**
    * Registry entries are separated by ';' and their fields by '&', and an entry matches when its
    * text contains the file name. Example: "/d/a.zip&C1" gives code C1, while "/d/a.zip&C1&p&w"
    * gives code C1, path p and password w. With no match or an empty registry, the config's
    * default code is kept.
    */
   private ArrayList collectFile(File file, ArrayList result) {
      String uploadCode = this.config.getDefaultCode();
      String password = "";
      String path = "";

      String content = FileUtils.readFile(
              this.config.getSavePath() + File.separator + this.config.getUploadName(),
              "UTF-8");

      String fileName = file.getName();

      // Marker files always get the fixed code. If the registry does not mention the file yet,
      // "absolutePath&code;" is appended first so that later rounds find it.
      if (fileName.contains("01111")) {
         // 特殊文件逻辑
         if (!StringUtils2.isEmpty(content) && content.contains(fileName)) {
            uploadCode = "52b25ddb691041f314a5923807bdf5d6";
         } else {
            FileUtils.appendToFile(
                    this.config.getSavePath(),
                    this.config.getUploadName(),
                    file.getAbsolutePath() + "&52b25ddb691041f314a5923807bdf5d6;",
                    true);
            uploadCode = "52b25ddb691041f314a5923807bdf5d6";
         }
      } else if (!StringUtils2.isEmpty(content)) {
         // 解析上传配置文件
         String[] entries = content.split(";");
         for (String entry : entries) {
            if (entry.contains(fileName)) {
               String[] fields = entry.split("&");
               // A two-field match ends the search, and a four-field match returns at once.
               // Entries with any other field count are passed over and the search goes on.
               if (fields.length == 2) {
                  uploadCode = fields[1];
                  break;
               } else if (fields.length == 4) {
                  uploadCode = fields[1];
                  password = fields[3];
                  path = fields[2];
                  return buildUploadItem(result, uploadCode, file, password, path);
               }
            }
         }
      }

      return buildUploadItem(result, uploadCode, file, password, path);
   }

   /**
    * Returns true, which makes run() exit, only when a server error arrives while retryCount is
    * already at or below zero; otherwise it returns false. An empty or unlistable directory
    * returns false with no upload, no listener call and no change to retryCount.
    */
   private boolean searchAndUpload(ArrayList result, String dirPath, UploadTask2 task) {
      CommonUtils.printLog("ReportUploadThread-->debug-->searching directory:" + this.config.getSavePath());
      if (result == null) {
         result = new ArrayList();
      }

      boolean stop = false;

      File dir = new File(dirPath);
      File[] files = dir.listFiles();

      int i;
      File file;
      if (files != null && files.length != 0) {
         for (i = 0; i < files.length; ++i) {
            file = files[i];
            // Names containing the config suffix are skipped, which keeps the zips that
            // UploadTask2 writes into the save directory out of the scan.
            if (file != null && file.exists() && (file.getName().endsWith("zip")||file.getName().contains("01111")) && !file.getName().contains(this.config.getSuffix())) {
               if (files[i].isDirectory()) {
                  // A matching directory runs its own full round with a fresh list, including its
                  // own upload call and retry update.
                  if (this.searchAndUpload(new ArrayList(), files[i].getAbsolutePath(), task)) {
                     return true;
                  }
               } else if (files[i].isFile()) {
                  try {
                     // Example on WIFI: a 31457280-byte file is deleted, while a file one byte
                     // smaller goes on to upload. Any exception here skips the file.
                     if (file.length() >= this.maxFileSize) {
                        file.delete();
                        continue;
                     }
                  } catch (Exception e) {
                     CommonUtils.printLog("error-->" + e.getMessage());
                     continue;
                  }

                  // The registry file sits in the scanned directory and is never uploaded.
                  if (!files[i].getName().contains(this.config.getUploadName())) {
                     result = this.collectFile(files[i], result);
                  }
               }
            }
         }

         boolean serverError = false;

         try {
            // If uploadGroups throws, as it does for an invalid config or a null listener, the
            // round counts as error-free.
            serverError = task.uploadGroups(result, this.listener);
         } catch (Exception e) {
            CommonUtils.printLog(
                    "ReportUploadThread-->error-->traverseAndGroupAndUpload-->  " + e.getMessage());
         }

         if (this.listener != null) {
            this.listener.onUploadRoundFinished(!serverError, this.config.getSavePath());
         }
         CommonUtils.printLog("ReportUploadThread222--->retryCount-->  " + this.retryCount);

         int nextRetryCount;
         // Example starting from 2: error rounds take it to 1 and then 0, and the next error round
         // returns true. Any clean round in between resets it to 10.
         if (serverError) {
            if (this.retryCount <= 0) {
               return true;
            }

            nextRetryCount = this.retryCount - 1;
         } else {
            nextRetryCount = 10;
         }

         this.retryCount = nextRetryCount;
         return stop;
      } else {
         CommonUtils.printLog("ReportUploadThread-->warn-->no file to upload");
         return false;
      }
   }

   public final void stopUpload() {
      this.stopRequested = true;
   }

   @Override
   public final void run() {
      if (StringUtils2.isEmpty(this.uploadTarget)) {
         CommonUtils.printLog("ReportUploadThreaderror-->upload target is empty: " + this.uploadTarget);
      } else if(this.config != null && this.config.isUrlValid() && this.config.isKeyValid()) {
         if(this.listener == null) {
            CommonUtils.printLog("ReportUploadThreaderror-->uploadListener is empty");
         }

         try {
            // Interrupts here and in the interval sleep are only printed and the loop continues,
            // so stopping relies on stopUpload() or the config's running flag.
            Thread.sleep(6000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         UploadTask2 task = new UploadTask2(this.config);

         String networkType="";
         // stopUpload() is only seen here, after the current round and interval sleep.
         while(this.config.isRunning() && !this.stopRequested) {
            if(this.listener != null) {
               networkType = this.listener.getNetworkType();
            } else {
               CommonUtils.printLog("ReportUploadThreaderror-->uploadListener is empty");
            }

            // A null listener leaves networkType empty. Rounds then run only when isAnyNetwork()
            // is set, and they use the 20 MiB cap.
            if(!this.config.isAnyNetwork() && !networkType.equalsIgnoreCase("3G") && !networkType.equalsIgnoreCase("LTE") && !networkType.equalsIgnoreCase("NR") && !networkType.equalsIgnoreCase("WIFI")) {
               CommonUtils.printLog("ReportUploadThreadwarn-->network type is invalid: " + networkType);
            } else {
               if(networkType.equalsIgnoreCase("WIFI")) {
                  this.maxFileSize = 31457280L;
               } else {
                  this.maxFileSize = 20971520L;
               }

               if(this.searchAndUpload(new ArrayList(), this.uploadTarget, task)) {
                  CommonUtils.printLog("ReportUploadThread222--->run--stop->  ");
                  return;
               }
            }

            try {
               Thread.sleep(this.config.getIntervalMillis());
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

      } else {
         CommonUtils.printLog("ReportUploadThreaderror-->config is empty or the config is invalid");
      }
   }

}
