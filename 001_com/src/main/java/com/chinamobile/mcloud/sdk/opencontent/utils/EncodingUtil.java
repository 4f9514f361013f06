package com.chinamobile.mcloud.sdk.opencontent.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URI escaping as JavaScript's encodeURIComponent, encodeURI and decodeURIComponent do it.
 */
public class EncodingUtil {

    public static String encodeURIComponent(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As encodeURIComponent, but the characters that hold an address together stay. */
    public static String encodeURI(String text) {
        String encoded = encodeURIComponent(text);
        if (encoded == null) {
            return null;
        }
        String[][] keep = {{"%3B", ";"}, {"%2C", ","}, {"%2F", "/"}, {"%3F", "?"}, {"%3A", ":"}, {"%40", "@"},
                {"%26", "&"}, {"%3D", "="}, {"%2B", "+"}, {"%24", "$"}, {"%23", "#"}};
        for (String[] k : keep) {
            encoded = encoded.replace(k[0], k[1]);
        }
        return encoded;
    }

    public static String decodeURIComponent(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
