/*
 * Keeps one registry of DownloadTask objects keyed by the absolute path of each target file, and
 * forwards start, pause, cancel and URL changes to them by path. chooseDownloadType reads a small
 * length cache file next to the target. When that file is empty, it asks the server for the
 * content length and stores it there. It then reports single or multiple download through the
 * listener. DownloadTask.start reads the same length file later, and deleteCacheFile and cancel
 * remove it.
 */
package com.huawei.mcs.api.patch.multipleDownload;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.tep.utils.Logger;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 多线程断点下载控制类
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static DownloadManager mInstance;

    /**
     * Open only inside chooseDownloadType; the finally block there closes it and sets it to null.
     */
    private RandomAccessFile fileLength;//存储文件长度的Random文件
    private File lengthFile;//存储总大小文件

    /**
     * 存储 path:DownloadTask 对
     */
    private Map<String, DownloadTask> mDownloadTasks = new HashMap<>();

    /**
     * Closes each non-null entry in order. An IOException is printed and ends the loop, and the
     * finally block then nulls every slot of the varargs array.
     */
    private void close(Closeable... closeables) {
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (null != closeables[i]) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * 重新打开长度文件写入，回调异步执行时fileLength已被关闭
     */
    private void writeLength(File file, String length, Charset charset) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
        try {
            accessFile.seek(0);
            accessFile.write(length.getBytes(charset));
        } finally {
            close(accessFile);
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (null == mInstance) {
            mInstance = new DownloadManager();

        }
        return mInstance;
    }

    /**
     * 添加下载任务
     *
     * @param dest 下载目录（最终下载文件）
     */
    public void add(String downloadUrl, File dest, final DownloadListner listener) {
        // The key is dest's absolute path, so every other method must be given that same absolute
        // path string. Adding a second task for the same path replaces the first in the map.
        mDownloadTasks.put(dest.getAbsolutePath(), new DownloadTask(dest, downloadUrl, listener));
    }

    public void cancel(String... paths) {
        for (String path : paths) {
            if (mDownloadTasks.containsKey(path)) {
                // Sets the task's cancel flag and deletes its target file.
                mDownloadTasks.get(path).cancel();
            }
            // Deletes the length file that belongs to each cancelled path.
            deleteCacheFile(new File(path));
        }
    }

    /**
     * 判断下载类型
     */
    public void chooseDownloadType(String url, File file, DownloadTypeListner typeListner) {
        Charset charset = null;
        // StandardCharsets exists from API 19 (KITKAT), so older releases look the charset up by
        // name; both branches give UTF-8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            charset = StandardCharsets.UTF_8;
        } else {
            charset = Charset.forName("UTF-8");
        }
        // Built in the target's own directory from its name, e.g. /sdcard/x/app.apk gives
        // /sdcard/x/length_app.apk.cache. DownloadTask and deleteCacheFile build the same name.
        lengthFile = new File(file.getParent(), "length_" + file.getName() + ".cache");
        try {
            // Mode "rwd" creates the file when it is missing, so a first run reads null from
            // readLine and takes the network branch.
            fileLength = new RandomAccessFile(lengthFile, "rwd");
            //尝试读取length文件,如果为空则获取文件长度
            String len = fileLength.readLine();
            if (TextUtils.isEmpty(len)) {
                Logger.i(TAG, "create lengthFile");
                final Charset finalCharset = charset;
                // Captured as locals because the finally block below closes fileLength, and a
                // later call may replace the lengthFile field before the asynchronous callback
                // runs.
                final File cachedLengthFile = lengthFile;
                HttpUtil.getInstance().getContentLength(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e(TAG, "getContentLength:Exception " + e.getMessage());
                        //按单线程下载处理
                        try {
                            // Stores "1", which is below the threshold. DownloadTask.start treats
                            // any cached length of 1 or less as a marker to fetch the length
                            // again.
                            writeLength(cachedLengthFile, "1", finalCharset);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        typeListner.onSingle();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Logger.i(TAG, "getContentLength关键信息" + response.request() + "");
                        // On a non-200 reply no length is cached and single-thread is selected.
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            close(response.body());
                            typeListner.onSingle();
                            return;
                        }
                        // contentLength is -1 when the server sends no length. That value is
                        // cached, selects single, and makes DownloadTask.start fetch again.
                        long totalLength = response.body().contentLength();
                        close(response.body());//关流
                        //写入缓存文件
                        writeLength(cachedLengthFile, totalLength + "", finalCharset);
                        // The threshold is 200 MiB, i.e. 209,715,200 bytes. For example, a 150 MiB
                        // file goes single and a 300 MiB file goes multiple.
                        if (totalLength >= FILE_MULTIPE_DOWNLOAD_SIZE) {
                            typeListner.onMultiple();
                        } else {
                            typeListner.onSingle();
                        }
                    }
                });
            } else {
                //判断文件大小
                Logger.i(TAG, "lengthFile size: " + len);
                long totalLength = Long.parseLong(len);
                if (totalLength >= FILE_MULTIPE_DOWNLOAD_SIZE) {
                    typeListner.onMultiple();
                } else {
                    typeListner.onSingle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            //按单线程下载处理
            typeListner.onSingle();
        } finally {
            // Runs right after the request is enqueued, before its callback fires, and also after
            // the cached-length path.
            if (null != fileLength) {
                try {
                    fileLength.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileLength = null;
            }
        }
    }

    /**
     * 删除已经缓存的文件
     */
    public void deleteCacheFile(File file) {
        // Uses the same naming rule as chooseDownloadType. The target file and any per-thread or
        // process cache files are left in place.
        File lengthFile = new File(file.getParent(), "length_" + file.getName() + ".cache");
        Logger.i(TAG, "deleteCacheFile");
        if (lengthFile.exists()) {
            Logger.i(TAG, "deleteCacheFile： " + lengthFile.getName());
            lengthFile.delete();
        }
    }

    /**
     * 开始下载
     */
    public void download(String... paths) {
        for (String path : paths) {
            if (mDownloadTasks.containsKey(path)) {
                mDownloadTasks.get(path).start();
            }
        }
    }

    public String getFileName(String path) {
        // Returns the text after the last '/': "a/b/c.apk" gives "c.apk". A path with no '/' comes
        // back whole, because lastIndexOf returns -1.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 返回最后一个找到的task是否正在下载；未找到，返回为false
     */
    public boolean isDownloading(String... paths) {
        boolean isDownloading = false;
        for (String path : paths) {
            if (mDownloadTasks.containsKey(path)) {
                isDownloading = mDownloadTasks.get(path).isDownloading();
            }
        }
        return isDownloading;
    }

    public boolean isHasDownloadTasks(String... paths) {
        for (String path : paths) {
            if (mDownloadTasks.containsKey(path)) return true;
        }
        return false;
    }

    /**
     * 暂停下载
     */
    public void pause(String... paths) {
        for (String path : paths) {
            if (mDownloadTasks.containsKey(path)) {
                mDownloadTasks.get(path).pause();
            }
        }
    }

    public void updateUrl(File dest, String downloadUrl) {
        // Only requests built after this, including retries, use the new URL.
        if (mDownloadTasks.containsKey(dest.getAbsolutePath())) {
            mDownloadTasks.get(dest.getAbsolutePath()).updateUrl(downloadUrl);
        }
    }

    private static final long FILE_MULTIPE_DOWNLOAD_SIZE = 200 * 1024 * 1024;
}
