package com.cmic.filedownloader.util;

import java.util.Collection;

/**
 * <p>
 * Description: Collection工具类
 * </p>
 */
public class CollectionUtils {

    /**
     * 判断Collection是否为空
     *
     * @return 如果为空，则返回true
     */
    public static boolean isEmpty(Collection<?> collection) {
        // True for null or no elements; null elements still count as content.
        return !(null != collection && !collection.isEmpty() && collection.size() != 0);
    }
}
