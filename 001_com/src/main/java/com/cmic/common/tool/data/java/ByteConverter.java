package com.cmic.common.tool.data.java;

import java.nio.charset.Charset;

/**
 * Text to its UTF-8 bytes.
 */
public class ByteConverter {

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
    }
}
