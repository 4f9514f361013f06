/*
 * Static helpers for Android file work: summing and formatting sizes, recursive search and
 * deletion, existence checks, external storage state and free space, case-insensitive path
 * resolution, and copying a stream into a file. Size text comes from formatSize, which picks a K,
 * M, G or T unit and formats the number through getDecimalFormat. getDecimalFormat keeps its
 * DecimalFormat objects across calls in FORMAT_CACHES. Each deleteFile overload and its matching
 * deleteF call each other to walk a directory tree, while rmDir and both getFiles overloads
 * recurse on themselves. scanFiles and wildcardMatch are the only instance methods and need a
 * FileUtil object: scanFiles walks directories level by level and filters file names through
 * wildcardMatch.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 文件处理方法类
 * 
 */
public final class FileUtil
{
    /**
     * 日志TAG
     */
    private static final String TAG = "FileUtil";

    /**
     * capacity of per K
     */
    public static final int KB = 1024;

    /**
     * capacity of per M
     */
    public static final int MB = KB * KB;

    /**
     * capacity of per G
     */
    public static final long GB = MB * KB;

    /**
     * capacity of per T
     */
    public static final long TB = GB * KB;

    /**
     * Size in bytes of the read chunk used by writeFile2SDWithInputStream.
     */
    public static final int DEFAULT_FILE_BUFFER = 8192;

    /**
     * 按格式串缓存的DecimalFormat
     */
    private static Map<String, DecimalFormat> FORMAT_CACHES = new HashMap();

    /**
     * 计算文件或文件夹大小
     * 
     * @param path
     *            path
     * @return long
     */
    public static long calDirSize(String path) {
        // An empty or null path counts as size 0 rather than an error.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        long size = 0;
        File file = new File(path);

        File[] flist;
        // A regular file contributes its length and a directory contributes the recursive sum of
        // its entries. A missing path, or a directory whose listing fails, adds 0. For example,
        // 100 and 200 byte files plus a subfolder holding 50 bytes give 350.
        if (file.exists() && file.isFile()) {
            size = file.length();
        } else if (file.exists() && file.isDirectory()) {
            flist = file.listFiles();
            if (null != flist) {
                for (File f : flist) {
                    size += calDirSize(f.getPath());
                }
            }
        }

        return size;
    }

    /**
     * 创建文件夹
     * 
     * @param dir
     *            dir
     * @return boolean
     */
    public static boolean createDir(final String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }

        File file = new File(dir);

        // An existing directory is success without checking storage; a path that exists as a
        // regular file falls through, and mkdirs then returns false.
        if (file.isDirectory()) {
            return true;
        }

        // 文件目录不存在，且SD卡可读，创建文件目录
        if (FileUtil.isSDCardExist()) {
            // mkdirs is only attempted while external storage reports mounted, whatever location
            // dir points to.
            return file.mkdirs();
        } else {
            return false;
        }
    }


    /**
     * Returns whether nothing exists at the path after deleteF runs, and an empty path counts as
     * success. It recurses with deleteF for each directory entry.
     */
    public static boolean deleteFile(Context context, final String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        deleteF(context, filePath);

        File file = new File(filePath);

        return !file.exists();
    }

    /**
     * 删除文件
     * @param context
     * @param filePath
     */
    public static void deleteF(Context context, final String filePath)
    {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists())
        {
            // 文件，直接删除
            if (file.isFile())
            {
                // The media scanner broadcast is sent only after a successful delete, so context
                // must be non-null whenever a file is actually removed.
                if (file.delete())
                {
                    Uri data = Uri.parse("file://" + filePath);
                    Logger.d(TAG, "发送通知媒体库更新," + filePath);

                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                }

            }
            else
                // 文件夹，先进行对文件的处理
            {
                // Directory contents are removed through deleteFile, but the directory entries
                // themselves are left in place, so deleteFile reports false for a directory path.
                File[] files = file.listFiles();
                if (files != null)
                {
                    for (File f : files)
                    {
                        deleteFile(context, f.toString());
                    }
                }
            }
        }
    }


    /**
     * 删除filesDir目录或者cacheDir目录下的文件
     * 
     * @param filePath
     *            文件路径
     * @return true:删除成功。 false:文件不存在或删除失败
     */
    public static boolean deleteInternalFile(String filePath) {

        // filePath must be non-null; a missing file gives false, the same result as a failed
        // delete.
        File mFile = new File(filePath);

        if (mFile.exists()) {
            return mFile.delete();
        } else {
            return false;
        }
    }

    /**
     * 格式化文件大小
     * 
     * @param size
     *            size
     * @return String
     */
    public static String formatSize(long size) {
        // The long byte count is widened to double before the unit is chosen.
        return formatSizeWithDouble(size);
    }

    /**
     * 格式化文件大小
     * 
     * @param size
     *            size
     * @return String
     */
    private static String formatSizeWithDouble(double size) {
        String FLOAT_PATTEN = "#0.0";
        String FLOAT_PATTEN_STRICT = "#0.00";

        String unit = "";
        try {
            // The value held here is the raw byte count, not kilobytes.
            double kiloByte = size;

            // Units are picked by comparing bytes with the KB, MB, GB and TB limits in order. Zero
            // or negative gives "0K".
            if (kiloByte <= 0) {
                unit = "0K";
            } else if (kiloByte < KB) {
                // 不足1K的文件统一显示为1K
                if (kiloByte / KB <= 1) {
                    // Any positive size under 1024 bytes is shown as "1K"; for example, 10 bytes
                    // gives "1K".
                    unit = "1K";
                } else {
                    unit = ((int) kiloByte / KB + "K");
                }
            } else if (kiloByte < MB) {
                // One decimal place in K; for example, 1536 bytes is 1536 / 1024 = 1.5, so the
                // result is "1.5K".
                unit = (getDecimalFormat(kiloByte / KB, FLOAT_PATTEN) + "K");
            } else if (kiloByte < GB) {
                // For example, 1572864 bytes / 1048576 = 1.5, so the result is "1.5M"; exactly 5
                // MB gives "5.0M".
                unit = (getDecimalFormat(kiloByte / MB, FLOAT_PATTEN) + "M");
            } else if (kiloByte < TB) {
                unit = (getDecimalFormat(kiloByte / GB, FLOAT_PATTEN) + "G");
            } else {
                // Terabytes use two decimals; for example, 1.5 TB gives "1.50T".
                unit = (getDecimalFormat(kiloByte / TB, FLOAT_PATTEN_STRICT) + "T");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unit;
    }

    /**
     * 获取SDcard可用内存大小
     * 
     * @return long
     */
    public static long getAvailableExternalMemorySize() {
        // -1 means external storage is not mounted or its root is not writable, as decided by
        // getExternalStoragePath.
        long result = -1;
        String externalStoragePath = getExternalStoragePath();

        if (externalStoragePath != null) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free space is available blocks times block size; for example, 1000 blocks of 4096
            // bytes give 4096000.
            result = availableBlocks * blockSize;
        }

        return result;
    }

    /**
     * 获取带有格式的字符串
     * 
     * @param value
     *            value
     * @param pattern
     *            pattern
     */
    public static String getDecimalFormat(double value, String pattern) {
        // The first call with a pattern builds its DecimalFormat and later calls reuse the cached
        // one.
        DecimalFormat df = FORMAT_CACHES.get(pattern);

        if (df == null) {
            df = new DecimalFormat(pattern);
            FORMAT_CACHES.put(pattern, df);
        }

        return df.format(value);
    }

    /**
     * 获取SDCard路径
     * 
     * @return String
     */
    private static String getExternalStoragePath() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // The path is returned only when the state is mounted and the storage root is writable;
        // otherwise the result is null.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = Environment.getExternalStorageDirectory().canWrite();
        }

        String expPath = null;
        if (mExternalStorageAvailable)
        {
            expPath = Environment.getExternalStorageDirectory().getPath();
        }
        else
        {
            Logger.i(TAG, "SD can not be used");
        }

        return expPath;
    }

    /**
     * 获取文件大小
     * 
     * @param file
     *            file
     * @return long
     */
    public static long getFileSize(File file) {
        // -1 stands for both a directory and a missing file.
        if (file.isDirectory() || !file.exists()) {
            return -1;
        } else {
            return file.length();
        }
    }

    /**
     * 获取sdcard下指定后缀的文件
     * 
     * @param startDir
     *            起始目录
     * @param suffixName
     *            文件后缀名
     * @param list
     *            需要添加到的list
     */
    public static void getFiles(File startDir, String suffixName, List<File> list) {
        // suffixName must be non-null. It is lowercased again at each recursion level, which
        // leaves it unchanged.
        suffixName = suffixName.toLowerCase();
        // Matches are appended depth-first to the caller's list, which is never cleared. An
        // unreadable directory is skipped.
        File[] files = startDir.listFiles();
        if (files != null) {

            for (File file : files) {
                if (file.isDirectory()) {
                    getFiles(file, suffixName, list);
                } else if (file.isFile()) {
                    String fileName = file.getName();
                    if (fileName.toLowerCase().endsWith(suffixName)) {
                        list.add(file);
                    }
                }
            }
        }
    }

    /**
     * 获取目录下指定后缀(任一)的文件
     *
     * @param startDir
     *            起始目录
     * @param suffixNames
     *            文件后缀名
     * @param list
     *            需要添加到的list
     */
    public static void getFiles(File startDir, String[] suffixNames, List<File> list) {
        // Suffixes are lowercased once per call, so each file name comparison is case-insensitive.
        int count = suffixNames.length;
        String[] lowerSuffixNames = new String[count];
        for (int i = 0; i < suffixNames.length; i++) {
            lowerSuffixNames[i] = suffixNames[i].toLowerCase();
        }
        File[] files = startDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getFiles(file, lowerSuffixNames, list);
                } else if (file.isFile()) {
                    // Suffixes are tried in order, and the first match adds the file and stops, so
                    // a file is added at most once even if several suffixes fit.
                    int i = 0;
                    while (i < count) {
                        try {
                            String suffixName = lowerSuffixNames[i];
                            if (file.getName().toLowerCase().endsWith(suffixName)) {
                                list.add(file);
                                break;
                            }
                            i++;
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString(), e);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     * 
     * @param filePath
     *            filePath
     * @return 是否成功
     */
    public static boolean deleteFile(final String filePath, String suffixName) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        // Same result rule as the Context overload: true when the path no longer exists, and true
        // for an empty path.
        deleteF(filePath, suffixName);

        File file = new File(filePath);

        return !file.exists();
    }

    /**
     * 删除文件，可以是单个文件或文件夹
     * 
     * @param suffixName
     *            suffixName
     * @param filePath
     *            filePath
     */
    public static void deleteF(final String filePath, String suffixName) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        if (file.exists()) {
            if (file.isFile()) {
                String fileName = file.getName();
                // A file is kept only when its whole name equals suffixName, so this is a
                // full-name match, not an ending match. For example, "a.txt" keeps a.txt but
                // deletes b.txt. An empty suffixName deletes every file.
                if (TextUtils.isEmpty(suffixName) || (!TextUtils.isEmpty(fileName) && !suffixName.equals(fileName))) {
                    file.delete();
                }
            } else {
                // Directories are emptied through deleteFile recursively and left in place.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f.toString(), suffixName);
                    }
                }
            }
        }
    }

    /**
     * 获取速度
     * 
     * @param size
     *            大小
     * @param useTime
     *            用时
     * @return 具体使用时间
     */
    public static float getSizePerSecond(long size, long useTime) {
        // useTime is divided by 1000, so a millisecond duration gives a per-second rate. For
        // example, 2048 bytes in 500 ms gives 4096. Non-positive size or time gives 0.
        if (size > 0 && useTime > 0) {
            float time = useTime / 1000f;
            return size / time;
        }
        return 0;
    }

    /**
     * 判断是否为隐藏文件
     * 
     * @param file
     *            文件file
     * @return 文件是否隐藏
     */
    public static boolean isHideFile(File file) {
        // 调用文件的isHidden()函数,判断文件是否隐藏
        return file.isHidden();
    }

    /**
     * 删除文件夹及逆层次目录中所有文件
     * 
     * @param filePath
     *            filePath
     */
    public static void rmDir(File filePath)
    {
        // A path that is not a directory is left untouched.
        if(!filePath.isDirectory())
        {
            return;
        }

        // Children are removed first, with subdirectories recursed, because File.delete fails on a
        // non-empty directory; the parent is deleted last.
        File[] values = filePath.listFiles();
        if(null != values)
        {
            for (File file : values) {
              if (file.isDirectory()) {
                rmDir(file);
              } else {
                file.delete();
              }
            }
        }

        // 删除空目录组
        filePath.delete();
    }


    /**
     * 文件或者文件夹是否存在
     * 
     * @param filePath
     *            filePath
     * @return 是否存在
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 文件是否存在，如果存在但是长度小于expectLength也当做不存在
     * 
     * @param filePath
     *            文件地址
     * @param expectLength
     *            期望文件大小，低于这个值则重下
     * @return true:存在 false:不存在
     */
    public static boolean isFileExist(String filePath, long expectLength) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // A file shorter than expectLength counts as absent; for example, with expectLength 100, a
        // 99-byte file gives false.
        return file.exists() && file.length() >= expectLength;
    }

    /**
     * 文件夹是否存在
     * 
     * @param dir
     *            dir
     * @return 是否存在
     */
    public static boolean isDirExist(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }

        File file = new File(dir);
        return file.exists() && file.isDirectory();
    }

    /**
     * 获取指定路径所在存储的可用空间
     * 
     * @return 返回byte
     **/
    public static long getAvailableExternalMemorySize(String mSdcardStore) {
        long result = -1;
        // -1 for an empty path or one that is not an existing directory, so StatFs is only built
        // on a real directory.
        if (TextUtils.isEmpty(mSdcardStore) || !isDirExist(mSdcardStore)) {
            return result;
        }

        StatFs stat = new StatFs(mSdcardStore);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        result = availableBlocks * blockSize;
        return result;
    }

    /**
     * 判断SDCard空间是否已满
     * 
     * @return boolean
     */
    public static boolean isSDCardFull() {
        // 判断SDcard可用空间是否不超过1KB
        boolean isFull = false;

        // getAvailableExternalMemorySize returns -1 when storage is unusable, and -1 is at most
        // KB, so unusable storage also counts as full.
        long size = FileUtil.getAvailableExternalMemorySize();

        if (size <= KB) {
            isFull = true;
        }

        return isFull;
    }

    /**
     * 判断sdcard是否存在 [返回false代表不存在]
     * 
     * @return boolean
     */
    public static boolean isSDCardExist() {
        String status = Environment.getExternalStorageState();
        // Only the mounted state is checked here; unlike getExternalStoragePath, write access is
        // not checked.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * 获取多个文件的总大小(文件夹不计入)
     * 
     * @param dirPath
     *            文件路径
     * @return string 格式化后的总大小
     */
    public static String getFilesSize(String... dirPath) {
        long fileLength = 0;
        File file = null;
        int len = dirPath.length;
        for (int i = 0; i < len; i++) {
            // Null or empty entries, missing paths and directories are skipped; only regular file
            // lengths are summed.
            if (!TextUtils.isEmpty(dirPath[i])) {
                file = new File(dirPath[i]);
                if (!file.isDirectory() && file.exists()) {
                    fileLength += file.length();
                }
            }
        }
        // If nothing counted, the total is 0 and the result is "0K".
        return formatSize(fileLength);
    }

    /**
     * Returns the length of an existing non-directory path, and -1 for an empty path, a directory
     * or a missing path.
     */
    public static long getFileSize(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.isDirectory() && file.exists()) {
                return file.length();
            }
        }
        return -1;
    }

    /**
     * 根据相对路径，得到文件的绝对路径
     * 
     * @param sdcardPath
     *            相对路径
     * @return 绝对路径
     */
    public static String getRealPath(String sdcardPath) {
        // 去掉第一个目录/
        if (sdcardPath.startsWith("/")) {
            // The path is always resolved from the root "/", so a leading slash is dropped before
            // splitting to avoid an empty first segment.
            sdcardPath = sdcardPath.substring(1);
        }

        // 按/进行拆分目录成为数组
        String[] paths = sdcardPath.split("/");

        // Each segment is looked up in the current directory, ignoring case. The result is null
        // when a segment matches no entry or more than one; for example, "Photo" and "photo" both
        // present gives null. An empty segment, as in "a//b", matches nothing.
        File file = new File("/");
        for (final String name : paths) {

            try {
                // 获取目录下名为name的目录或者文件
                File[] files = file.listFiles(new FilenameFilter() {

                    // Entry names and the segment are compared ignoring case.
                    @Override
                    public boolean accept(File file, String filename) {
                        // 返回名字相同的，根据文件系统不区分大小写。此处限制一个目录或文件
                        return filename.equalsIgnoreCase(name);
                    }
                });

                // 如果找到一个目录或者文件，就进行继续处理
                if (files != null && files.length == 1) {
                    // Exactly one match becomes the directory for the next segment. An exception
                    // in the listing leaves file at the previous level and moves to the next
                    // segment.
                    file = files[0];
                } else {
                    // 如果找到为空或者多个目录或者文件，这里就是发生了异常，返回null
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * 是否gif图片
     * 
     * @param filePath
     *            filePath
     * @return 是否gif图片
     */
    public static boolean isGif(String filePath) {
        boolean isGif = false;
        if (!TextUtils.isEmpty(filePath)) {
            filePath = filePath.toLowerCase();
            int fIndex = filePath.lastIndexOf(".");
            // The text from the last dot onward is tested as a prefix, so "x.GIF" and "x.gifv"
            // both give true; a name without a dot gives false.
            String suffixName = fIndex >= 0 ? filePath.substring(fIndex) : "";
            isGif = suffixName.startsWith(".gif");
        }
        return isGif;
    }

    /**
     * 获取SD卡下相机目录的位置 相对路径：/DCIM/Camera 绝对路径：$SD_CARD_PATH/DCIM/Camera
     * 
     * @return 文件路径，如果SD卡不存在将返回空字符串
     */
    public static String getSdcardforStorePath() {
        // The result is empty when SDCardUtils gives no storage path.
        String sdcardPath = SDCardUtils.getSdcardforStore();
        if (sdcardPath != null) {
            return sdcardPath + File.separator + "DCIM" + File.separator + "Camera";
        } else {
            return "";
        }
    }

    /**
     * 逐层遍历目录，收集文件名匹配通配符的文件
     */
    public void scanFiles(File root, String pattern, List<File> results, int maxResults) {
        // Entries are added at the tail and polled from the head, so directories are visited
        // breadth-first, one level at a time.
        LinkedList<File> oStack = new LinkedList<File>();
        oStack.add(root);
        while (!oStack.isEmpty()) {
            File oFile = oStack.poll();
            if ((oFile == null) || !oFile.exists() || !oFile.isDirectory())
                continue;
            String[] names = oFile.list();
            if (names != null) {
                for (String file : names) {
                    File subFile = new File(oFile, file);
                    if (subFile.isDirectory()) {
                        oStack.add(subFile);
                    } else {
                        String filePath = subFile.getAbsolutePath();
                        // Only the file name after the last platform separator is matched.
                        if (wildcardMatch(pattern, filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1))) {
                            // maxResults 0 means no limit. Once the limit is reached, the next
                            // match ends the whole scan.
                            if ((maxResults == 0) || (results.size() < maxResults))
                                results.add(subFile.getAbsoluteFile());
                            else {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Case-sensitive match of the whole string: '*' matches any run of characters, including none,
     * and '?' matches exactly one. For example, "*.jpg" on "a.jpg" fails on the suffix "a.jpg",
     * then succeeds on ".jpg".
     */
    public boolean wildcardMatch(String pattern, String str) {
        int strLength = str.length();
        int strIndex = 0;
        for (int patternIndex = 0; patternIndex < pattern.length(); patternIndex++) {
            char c = pattern.charAt(patternIndex);
            // Each remaining suffix of str is tried against the rest of the pattern. If none fits,
            // strIndex ends at strLength and the remaining pattern chars must then match nothing.
            if (c == '*') {
                while (strIndex < strLength) {
                    if (wildcardMatch(pattern.substring(patternIndex + 1), str.substring(strIndex))) {
                        return true;
                    }
                    strIndex++;
                }
            } else if (c == '?') {
                // '?' needs one character to consume; running past the end means no match.
                strIndex++;
                if (strIndex > strLength) {
                    return false;
                }
            } else {
                if ((strIndex >= strLength) || (c != str.charAt(strIndex))) {
                    return false;
                }
                strIndex++;
            }
        }

        // The pattern must use up the whole string; for example, "a*" on "a" gives true, and "a"
        // on "ab" gives false.
        return strIndex == strLength;
    }

    public static boolean isExistSDcard() {
        // Same check as isSDCardExist: only the mounted state is tested.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isImageGif(String imgType) {
        if (imgType != null) {
            String imageType = imgType.toLowerCase();
            // The MIME type is compared ignoring case, so "IMAGE/GIF" gives true; null gives
            // false.
            switch (imageType) {
            case "image/gif":
                return true;
            }
        }
        return false;
    }

    /**
     * 路径是否指向一个存在的文件
     *
     * @param conFile
     * @return
     */
    public static boolean isRelFileExist(String conFile) {
        boolean flag = false;
        if (!TextUtils.isEmpty(conFile)) {
            File file = new File(conFile);
            // isFile is already false for a missing path, so true means an existing regular file.
            if (file.isFile()) {
                flag = file.exists();
            }
        }
        return flag;
    }

    /**
     * 将输入流写入到指定目录下的文件中
     * 
     */
    public static File writeFile2SDWithInputStream(String sdPath, String sdFile, InputStream in) {
        File file = null;
        OutputStream bufferedOutputStream = null;
        try {
            // The result of createDir is not checked; if the folder is missing, opening the output
            // stream throws and the error is logged.
            FileUtil.createDir(sdPath);
            file = new File(sdPath, sdFile);

            // The stream is buffered by 16 KB and filled in DEFAULT_FILE_BUFFER chunks until read
            // returns -1.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 16 * KB);
            byte[] tmp = new byte[DEFAULT_FILE_BUFFER];
            int len;
            while ((len = in.read(tmp)) != -1) {
                bufferedOutputStream.write(tmp, 0, len);
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            Logger.e(TAG, "writeFile2SDWithInputStream failed", e);
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    // The output stream is closed here even after a failure; the input stream is
                    // left for the caller to close.
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "writeFile2SDWithInputStream finally close stream failed.", e);
                }
            }
        }
        // On an IOException the File is still returned, so a non-null result does not prove the
        // copy completed.
        return file;
    }
}
