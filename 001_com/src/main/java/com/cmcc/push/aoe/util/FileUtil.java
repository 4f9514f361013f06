package com.cmcc.push.aoe.util;

import com.cmcc.push.aoe.log.LogConfig;

import java.io.File;
import java.io.IOException;

/**
 * The AOE log file: its folder and the file are made on demand.
 */
public class FileUtil {
    public static void prepareLogFile(File dir, String fileName) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // the upload then finds no file
        }
    }

    public static File getLogFile(String fileName) {
        return new File(LogConfig.logDir, fileName);
    }
}
