/*
 * Static file helpers: append text, read a text file as one joined string, copy a stream into a
 * new file, delete recursively, and download task archives that are checked by unzipping.
 * downloadAll starts DownloadTask2 on a new thread, and that task calls downloadTaskFile once per
 * item. The instance flags are reached only through their getters and setters, because none of the
 * static methods can read them.
 */
package com.chinamobile.ots.saga.download;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import app.util.Md5Utils;
import app.util.ZipUtils;
import app.util.StringUtils2;
import com.chinamobile.ots.saga.callback.DataCallback;
import net.jalvovia.HttpClients;

public class FileUtils {
    /**
     * Size in bytes of the buffer that copyStreamToFile fills on each read.
     */
    private static final int IO_BUFFER_SIZE = 5120;
    private boolean retryOnFail = true;
    private boolean verifyChecksum = true;
    private boolean logEnabled = false;
    private boolean silent = false;
    private boolean debugMode = false;
    private boolean checkEnabled = true;

    /**
     * Creates dir if it is missing, then writes content into dir/file, adding a slash only when
     * dir lacks one. It returns the File for dir, not the written file, or null when dir is null.
     * Every exception is printed and swallowed.
     */
    public static File appendToFile(String dir, String file, String content, boolean append) {
        File f = null;
        try {
            f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The true flag opens the file in append mode, so existing content is kept.
            FileOutputStream fileOutputStream = new FileOutputStream(dir + (dir.endsWith("/") ? "" : "/") + file, true);
            try {
                OutputStreamWriter opStreamWriter = new OutputStreamWriter(fileOutputStream);
                opStreamWriter.write(content);
                // Closing the writer flushes its buffered characters before the stream is closed
                // in finally.
                opStreamWriter.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e22) {
            e22.printStackTrace();
        } catch (Exception e222) {
            e222.printStackTrace();
        }
        return f;
    }

    public static String readFile(String path, String encode) {
        // Lines are joined with "\n\r" between them, with no separator after the last line.
        return readFileJoined(path, encode, "\n\r");
    }

    /**
     * After trimming, drops the last character and moves the final three characters to the front.
     * For example, "ABCDxyz!" becomes "ABCDxyz" and then "xyzABCD". The result is Base64-decoded
     * as UTF-8, and if decoding fails the untouched input is returned.
     */
    public static String decodeString(String erStr) {
        String liveRsp = erStr.trim();
        try {
            // Input shorter than four characters makes a substring call throw. The exception is
            // printed and the value, possibly already shortened, still goes on to decoding.
            liveRsp = liveRsp.substring(0, liveRsp.length() - 1);
            String st1 = liveRsp.substring(0, liveRsp.length() - 3).trim();
            liveRsp = new StringBuilder(String.valueOf(liveRsp.substring(liveRsp.length() - 3).trim())).append(st1).toString();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // Flag 0 is Base64.DEFAULT.
            return new String(Base64.decode(liveRsp, 0), "UTF-8");
        } catch (Exception e3) {
            return erStr;
        }
    }

    /**
     * Downloads a task archive into saveDir and checks that it unzips.
     *
     * @return the archive path, or null when the download or the unzip fails
     */
    static String downloadTaskFile(String url, String fileName, String saveDir) {
        // Adds a trailing separator, so saveDir works with or without one.
        String saveFilePath = saveDir;
        if (!saveFilePath.endsWith(File.separator)) {
            saveFilePath = new StringBuilder(String.valueOf(saveFilePath)).append(File.separator).toString();
        }
        // Only the exact result "200" counts as success. Any other result returns null and touches
        // no files.
        if ("200".equals(HttpClients.getSyncClient().downloadToFile(url, saveFilePath + fileName))) {
            // The extraction target is the file name without ".zip"; for example, "plan.zip" in
            // "/data/" extracts to "/data/plan".
            String tmpFileTarget = saveFilePath + fileName.replace(".zip", "").trim();
            File tmpDir = new File(tmpFileTarget);
            File tmpFile = new File(saveFilePath + fileName);
            // Unzipping serves only as an integrity check: the extracted folder is deleted and the
            // archive path is returned.
            if (ZipUtils.unzipEntries(new File(saveFilePath + fileName).getAbsolutePath(), tmpFileTarget, "")) {
                deleteRecursively(tmpDir);
                return saveFilePath + fileName;
            }
            // An archive that fails to unzip is deleted, and null is returned.
            tmpFile.delete();
        }
        return null;
    }

    public static void downloadAll(String appId, String password, String saveDir, ArrayList taskDataList, DataCallback callback) {
        // Returns at once; the results arrive later on the callback from the new thread.
        new Thread(new DownloadTask2(taskDataList, callback, appId, password, saveDir)).start();
    }

    /**
     * Depth-first. It stops at the first child that cannot be deleted, leaving the remaining
     * entries, and the result is whether the given file or directory itself was deleted.
     */
    private static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] listFile = fileOrDirectory.list();
            for (int i = 0; i < listFile.length; i++) {
                if (!deleteRecursively(new File(fileOrDirectory, listFile[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * If the source cannot be opened, fis stays null and copyStreamToFile returns false.
     */
    public static boolean copyFile(File srcFile, File descFile) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srcFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyStreamToFile(fis, descFile);
    }

    /**
     * Writes only into a newly created file: if descFile already exists, createNewFile returns
     * false, so the method logs and returns false. After the null check, inStream is closed on
     * every path.
     */
    public static boolean copyStreamToFile(InputStream inStream, File descFile) {
        if (inStream == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            if (!descFile.getParentFile().exists()) {
                descFile.getParentFile().mkdirs();
            }
            if (descFile.createNewFile()) {
                fos = new FileOutputStream(descFile);
                byte[] buf = new byte[IO_BUFFER_SIZE];
                while (true) {
                    // read returns -1 at end of stream; otherwise only the b bytes just read are
                    // written.
                    int b = inStream.read(buf);
                    if (b == -1) {
                        break;
                    }
                    fos.write(buf, 0, b);
                }
            } else {
                StringUtils2.logMessage("目标文件创建失败: " + descFile.getAbsolutePath());
                return false;
            }
            return true;
        } catch (IOException e) {
            StringUtils2.logMessage("目标文件创建失败: " + descFile.getAbsolutePath());
            return false;
        } finally {
            try {
                inStream.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e222) {
                e222.printStackTrace();
            }
        }
    }

    /**
     * Re-express an app identifier as its md5.
     *
     * @param packageName app identifier (or package name)
     * @return the resolved identifier (md5 or the fallback table hit)
     */
    public static String resolveAppId(String packageName) {
        // An empty identifier gives "".
        if (StringUtils2.isEmpty(packageName)) {
            return "";
        }
        String appId = packageName;
        // Only identifiers containing a dot are hashed; all others are returned unchanged.
        if (packageName.contains("com.")
                || packageName.contains("net.")
                || packageName.contains(".")) {
            try {
                appId = Md5Utils.md5(packageName);
            } catch (Exception e) {
                // If hashing throws, four identifiers have stored results, and any other
                // identifier is returned as given.
                if (packageName.equals("com.listencp.client")) {
                    return "49ab1f68e61819b3e458ecf5b778a82d";
                } else if (packageName.equals("net.zdsoft.szxy.android")) {
                    return "f011f6296c989a39fb75919e33974c9b";
                } else if (packageName.equals("zz.dela.cmcc.traffic")) {
                    return "92df699b25f813848633c9001b9718d7";
                } else if (packageName.equals("com.example.datiba.servey")) {
                    return "e0bed2a1ef82797d3d12c7e4ca41076c";
                } else {
                    return appId;
                }
            }
        }
        return appId;
    }

    public static String readFileJoined(String path, String encode, String separator) {
        try {
            File file = new File(path);
            // Returns null when the file is missing or any read error occurs.
            if (!file.exists()) {
                return null;
            }
            String content = "";
            FileInputStream fin = new FileInputStream(file);
            try {
                InputStreamReader inputReader;
                // A null or empty encode uses the platform default charset.
                if (encode == null || encode.equals("")) {
                    inputReader = new InputStreamReader(fin);
                } else {
                    inputReader = new InputStreamReader(fin, encode);
                }
                BufferedReader br = new BufferedReader(inputReader);
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // The separator goes only between lines; for example, lines "a" and "b" with
                    // "," give "a,b". Because the check tests for empty content, leading empty
                    // lines add nothing.
                    content = new StringBuilder(String.valueOf(content)).append(content.equals("") ? "" : separator).append(line).toString();
                }
                br.close();
                return content;
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setRetryOnFail(boolean on) {
        this.retryOnFail = on;
    }

    public boolean getRetryOnFail() {
        return this.retryOnFail;
    }

    public void setVerifyChecksum(boolean on) {
        this.verifyChecksum = on;
    }

    public boolean getVerifyChecksum() {
        return this.verifyChecksum;
    }

    public void setLogEnabled(boolean on) {
        this.logEnabled = on;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

    public void setSilent(boolean mode) {
        this.silent = mode;
    }

    public boolean getSilent() {
        return this.silent;
    }

    public boolean getDebugMode() {
        return false;
    }

    public boolean getCheckEnabled() {
        return this.checkEnabled;
    }
}
