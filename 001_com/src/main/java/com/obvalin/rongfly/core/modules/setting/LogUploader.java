package com.obvalin.rongfly.core.modules.setting;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.RFCoreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the client's log for an upload that the server asked for (UploadLog): the request's text
 * and the process's log in one zip under the cache directory. lock/unLock keep two packings apart.
 */
public class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();

    private final ReentrantLock lock = new ReentrantLock();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void lock() {
        lock.lock();
    }

    public void unLock() {
        lock.unlock();
    }

    /** The zip of the day's log (mobile_date.zip), or null when it cannot be written. */
    public File LogsReprotZip(String logDate, String desc, long mobileNum) {
        File dir = new File(RFCoreUtils.getApp().getApplication().getCacheDir(), "logs");
        dir.mkdirs();
        File zip = new File(dir, mobileNum + "_" + logDate + ".zip");
        ZipOutputStream out = null;
        Process process = null;
        BufferedReader reader = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry("desc.txt"));
            out.write(String.valueOf(desc).getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("log_" + logDate + ".txt"));
            process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "time"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                out.write((line + "\n").getBytes("UTF-8"));
            }
            reader.close();
            out.closeEntry();
            return zip;
        } catch (Exception e) {
            LogObvalin.e("RF_Setting_LogUploader", "LogsReprotZip Exception ", e);
            return zip.length() > 0 ? zip : null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
