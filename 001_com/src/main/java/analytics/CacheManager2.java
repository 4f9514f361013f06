package analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The event log's file helpers: creates, appends to and deletes the log files under LogStore.logDir.
 */
public class CacheManager2 {

    /** Creates the file (and its folder); false when it stands already or can't be made. */
    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes text (UTF-8) to the file at path, appended when append is set; creates the file. */
    public static boolean writeToFile(String path, String text, boolean append) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path, append);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
