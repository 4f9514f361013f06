package com.obvalin.rongfly.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 通用工具
 */
public class Utils {

    /**
     * Names and nicknames come from the server URL-encoded (UTF-8); the models keep them so and
     * decode on read. A value that is no valid encoding is returned as it is.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
