package com.cmic.common.tool.data.java;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IoUtil {

    /** Closes the stream if there is one, ignoring failures. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
