package com.cmic.filedownloader.util;

/**
 * <p>
 * Description: 数组工具相关
 * </p>
 */
public class ArrayUtils {

    /**
     * 判断数组是否为空。
     *
     * @return 如果数组为null或者长度为0，则返回true
     */
    public static boolean isEmpty(Object[] array) {
        // True for null or zero length; an array holding only null elements counts as non-empty.
        return !(null != array && array.length != 0);
    }
}
