/*
 * Stand-in for the app's copy of the Walle channel reader (com.meituan.android.walle, renamed into
 * the app's package; no registry serves it): reads the channel payload that Walle writes into an
 * APK's v2 signing block, under the short names the app calls (a, b, c).
 */
package com.cmic.cmlife.common.scheme.meituan.android.walle;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Reads the payload. */
public final class c {
    /** Walle's id of the channel payload in the APK signing block. */
    static final int CHANNEL_ID = 0x71777777;

    private c() {
    }

    /** The channel payload of the APK, or null when it has none or can't be read. */
    public static b a(File apk) {
        ByteBuffer payload = payload(apk, CHANNEL_ID);
        if (payload == null) {
            return null;
        }
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        return new b(new String(bytes, Charset.forName("UTF-8")));
    }

    /** The value stored under id in the APK's signing block, or null. */
    static ByteBuffer payload(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirectory = centralDirectoryOffset(file);
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L
                    || blockSize < 24 || blockSize > centralDirectory - 8) {
                return null;
            }
            ByteBuffer pairs = read(file, centralDirectory - blockSize - 8 + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int key = pairs.getInt();
                if (length < 4 || length - 4 > pairs.remaining()) {
                    return null;
                }
                int valueLength = (int) (length - 4);
                if (key == id) {
                    ByteBuffer value = pairs.slice();
                    value.limit(valueLength);
                    return value;
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (Exception e) {
            // not a readable APK
        }
        return null;
    }

    /** The start of the ZIP central directory, from the end-of-central-directory record; -1 if none. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws Exception {
        long length = file.length();
        int tail = (int) Math.min(length, 0xFFFF + 22);
        ByteBuffer end = read(file, length - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                return end.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
