/*
 * Manages a directory of append-only log files and an in-memory map of each tracked file's byte
 * size. init scans the directory. writeLog appends a serialized event to the first tracked file
 * under 10240 bytes, or to a new file named by timestamp, and returns that file's path once it is
 * full so the caller can upload it. Filling a file also sets lastSendTime, which FlushScheduler
 * and FlushTask read to decide when to flush. Constructing the singleton starts the one-minute
 * flush timer.
 */
package analytics;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;

public class LogStore {

    public static LogStore instance;

    /**
     * Time in millis of the last filled file or flush; it stays 0 until one happens, which keeps
     * the scheduled flush from running.
     */
    public long lastSendTime;

    public static synchronized LogStore getInstance() {
        if (null == instance)
            instance = new LogStore();

        return instance;
    }

    public LogStore() {
        fileSizes = new ArrayMap<>();
        FlushScheduler toolBox = new FlushScheduler();
        toolBox.scheduleFlush();

    }

    /**
     * Maps each file's absolute path to its last measured size; files reaching 10240 bytes stay
     * here until a successful upload removes them.
     */
    public ArrayMap<String, Long> fileSizes = null;

    public String logDir;

    /**
     * @param path 文件夹路径
     */
    public void init(File path) {
        // The name is appended without a separator, so for a directory /a/files the log directory
        // is /a/filesBizLog/.
        logDir = path.getAbsolutePath() + "BizLog/";

        boolean flag = false;
        File file = new File(logDir);
        if (!file.exists()) {//如果文件夹不存在
            // mkdir creates only the last level, so if the parent is missing the directory is not
            // created and nothing is tracked.
            if (file.mkdir()) {//创建当前目录
                flag = true;
            }
        } else {
            flag = true;
        }

        if (flag) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    try {
                        long len = getFileSize(f);
                        // Empty files are deleted rather than tracked, so only files with content
                        // are reused or uploaded.
                        if (len > 0) {
                            fileSizes.put(f.getAbsolutePath(), len);
                        } else {
                            f.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When true, every successful write returns its file path, so each event is uploaded at once.
     */
    public boolean flushImmediately = false;

    /**
     * @return 超过限制，返回待发送的文件path
     */
    public String writeLog(String log) {
        String filePath = null;
        boolean result = false;

        if (TextUtils.isEmpty(logDir))
            return filePath;

        Set<String> sets = fileSizes.keySet();
        boolean done = false;
        // At most one existing file is tried: the first entry that is below the limit and does not
        // end in "instant" either returns or breaks the loop.
        for (String keyStr : sets) {
            long len = fileSizes.get(keyStr).longValue();

            if (len >= 10240L || keyStr.endsWith("instant")) {
                continue;
            }

            File file = new File(keyStr);
            long size = file.length();

            //如果为新文件需先为日志添加标识
            if (size == 0) {
                String key = AnalyticsManager.getInstance().key;
                if (!TextUtils.isEmpty(key)) {
                    CacheManager2.writeToFile(keyStr, key, true);
                }
            }

            String writeText = log;
            // Entries are separated by CRLF; a file that holds only the key also gets one before
            // the first entry.
            if (file.length() > 0) {
                writeText = "\r\n" + writeText;
            }

            result = CacheManager2.writeToFile(keyStr, writeText, true);
            if (result) {
                done = true;
            } else {
                return filePath;
            }

            try {
                len = getFileSize(new File(keyStr));
                fileSizes.put(keyStr, Long.valueOf(len));
                // For example, 10100 bytes plus a 200-byte entry gives 10300, which reaches 10240,
                // so the path is returned for upload; a file still below the limit returns null.
                if (len >= 10240L || flushImmediately) {
                    //超过预置大小的文件
                    filePath = keyStr;
                    lastSendTime = System.currentTimeMillis();
                    return filePath;
                } else {
                    return filePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }

        if (!done) {
            String tmp = logDir + Long.toString(System.currentTimeMillis());

            while (fileSizes.containsKey(tmp)) {
                tmp = logDir + Long.toString(System.currentTimeMillis() + 1);
            }

            try {
                File file = new File(tmp);
                CacheManager2.createFile(file);

                String key = AnalyticsManager.getInstance().key;
                //如果为新文件需先为日志添加标识
                if (!TextUtils.isEmpty(key)) {
                    CacheManager2.writeToFile(tmp, key, true);
                }

                String writeText = log;
                if (file.length() > 0) {
                    writeText = "\r\n" + writeText;
                }

                result = CacheManager2.writeToFile(tmp, writeText, true);
                if (!result) {
                    return filePath;
                }

                long len = getFileSize(new File(tmp));
                fileSizes.put(tmp, Long.valueOf(len));

                // A new file's path is returned only when this single entry already fills it or
                // flushImmediately is set.
                if (len >= 10240L || flushImmediately) {
                    //超过预置大小的文件
                    filePath = tmp;
                    lastSendTime = System.currentTimeMillis();
                    return filePath;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filePath;
    }

    /**
     * 获取指定文件大小
     */
    public static long getFileSize(File file) {
        // Reports the bytes available from a freshly opened stream, and 0 for a missing file or on
        // any error.
        long size = 0;
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                size = fis.available();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 根据后缀获取日志目录下的子文件
     */
    public Set listFilesBySuffix(String suffix) {
        Set<String> ret = new ArraySet();
        if (TextUtils.isEmpty(logDir)) {
            return ret;
        }
        File filePath = new File(logDir);
        File[] files = filePath.listFiles();
        if (null == files) {
            return ret;
        }

        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                //当前不是目录
                String fileName = files[i].getName();
                int lastNameIndex = fileName.lastIndexOf(".");
                // Matches the text after the last dot, or the whole name when there is no dot; for
                // example, 12.clickinstant matches "instant".
                if (fileName.substring(lastNameIndex + 1).contains(suffix)) {
                    ret.add(files[i].getAbsolutePath());
                }
            }
        }
        return ret;
    }

    public Set<String> getPendingFiles() {

        // Instant files on disk that are not tracked, as a flush uploads the tracked ones; the set
        // is a fresh ArraySet, so removing from it leaves fileSizes unchanged.
        Set<String> ret = listFilesBySuffix("instant");
        ret.removeAll(fileSizes.keySet());
        return ret;
    }

    public Set<String> getTrackedFiles() {
        // A live view of the keys of fileSizes, which changes as files are added or removed.
        return fileSizes.keySet();
    }
}
