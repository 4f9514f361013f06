package file;

import java.io.File;

/**
 * Checks on the music files kept on the device.
 */
public class FileUtils {

    /** A file that is there and holds something. */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
