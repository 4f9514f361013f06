/*
 * Reads text stored at the end of an APK file, laid out as a two-byte length at the very end
 * preceded by that many bytes of UTF-8 text.
 */
package com.cmic.cmlife.common.scheme;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class ApkCommentReader {
    public ApkCommentReader() {
    }

    public static String readComment(String apkPath) {
        String comment = "";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkPath, "r");
            byte[] commentBytes = readCommentBytes(raf);
            if (commentBytes != null) {
                comment = new String(commentBytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns an empty string when the file can't be read or holds no comment.
        return comment;
    }

    private static byte[] readCommentBytes(RandomAccessFile raf) {
        if (raf == null) {
            return null;
        }
        try {
            long pos = raf.length() - 2L;
            // 将定位指针移到 Comment Length 这里（也就是文件结束位置前2个字节）
            // 后面我们要读取这两个字节的数据，并将值赋给 n
            raf.seek(pos);

            byte[] buf = new byte[2];
            raf.readFully(buf);

            // 将 buf 这两个字节中的值合并后赋给 n
            int n = (buf[1] << 8) & 0xff00;
            // Little-endian, so buf[0] is the low byte. E.g. trailing bytes 0x0A 0x00 give n = 10,
            // so the ten bytes from length-12 up to length-3 are read. The masks keep n within 0
            // to 65535.
            n |= buf[0] & 0xff;

            // 将定位指针移到 Comment 开始位置（也就是最终要读取的字节位置）
            if (n > 0) {
                // A length larger than the bytes before it, or a file under two bytes long, gives
                // a negative seek, which throws IOException and ends in null.
                raf.seek(pos - n);

                byte[] comment = new byte[n];
                raf.readFully(comment);

                return comment;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
