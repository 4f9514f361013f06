package storage;

import java.io.File;

/**
 * Checks on the files kept on the device.
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
