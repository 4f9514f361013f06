/*
 * Reads a comment from the tail of a file. The last two bytes give a length, and that many bytes
 * just before them are returned; readComment decodes them as UTF-8.
 */
package jalnero;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class ZipCommentReader {

    /**
     * 文件末尾2字节为备注长度（小端），备注内容位于其前面
     */
    private static byte[] readCommentBytes(RandomAccessFile randomAccessFile) {
        if (randomAccessFile == null) {
            return null;
        }
        try {
            long pos = randomAccessFile.length() - 2L;
            randomAccessFile.seek(pos);
            byte[] buffer = new byte[2];
            randomAccessFile.readFully(buffer);
            // This is a little-endian unsigned 16-bit length: bytes {0x10, 0x01} give 0x0110 =
            // 272. Masking stops a negative byte from sign-extending, so the range is 0 to 65535.
            int commentLen = (buffer[1] << 8 & '\uff00') | buffer[0] & 255;
            // A zero length returns null. So does any IOException, including a negative seek when
            // the file is shorter than two bytes or shorter than the stated length.
            if (commentLen > 0) {
                randomAccessFile.seek(pos - commentLen);
                byte[] bytes = new byte[commentLen];
                randomAccessFile.readFully(bytes);
                return bytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readComment(String filePath) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");
            byte[] bytes = readCommentBytes(randomAccessFile);
            if (bytes != null) {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty string, not null, is returned for no comment, a read failure or a file that
        // cannot be opened.
        return "";
    }
}
