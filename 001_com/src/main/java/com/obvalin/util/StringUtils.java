package com.obvalin.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
