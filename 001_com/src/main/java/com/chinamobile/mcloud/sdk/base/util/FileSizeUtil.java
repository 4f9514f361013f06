package com.chinamobile.mcloud.sdk.base.util;

import java.io.File;
import java.math.BigDecimal;

public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size in the given unit (SIZETYPE_*), rounded to two places. */
    public static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The size in the largest unit that keeps it at 1 or more, with two places, e.g. "1.50MB". */
    public static String FormetFileSize2(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return formatFileSize(size, SIZETYPE_KB) + "KB";
        } else if (size < 1073741824) {
            return formatFileSize(size, SIZETYPE_MB) + "MB";
        }
        return formatFileSize(size, SIZETYPE_GB) + "GB";
    }

    /** The length of the file at the path; 0 where there is none. */
    public static long getFileLongSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
