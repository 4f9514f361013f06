/*
 * Appends each log string it receives as a message to a CSV file on its looper's thread, rolling
 * to a new numbered file once the newest one reaches maxSize bytes. For each message,
 * handleMessage picks the file and notes whether it is empty. It then opens an appending writer,
 * writes the leading bytes when needed followed by the content, and finally flushes and closes the
 * writer.
 */
package com.cmic.common.log.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 描述：Writes all logs to the disk with CSV format.
 */
public class FileLogHandler extends Handler {
    @NonNull
    private final String logDir;

    private final int maxSize;

    // True when the current log file is empty, so the byte-order mark belongs at its start.
    private boolean writeBom;

    public FileLogHandler(@NonNull Looper looper, @NonNull String logDir, int maxSize) {
        super(requireNonNull(looper));
        this.logDir = requireNonNull(logDir);
        this.maxSize = maxSize;

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        String content = (String) msg.obj;
        File logFile = getLogFile(logDir, "logs");
        // Recomputed per message from the chosen file's length, so the leading bytes go only into
        // a fresh file.
        writeBom = logFile.length() == 0;

        FileWriter fileWriter = null;
        try {
            // The writer is opened and closed per message, so no handle is held between logs; any
            // write error is printed and that message is lost.
            fileWriter = new FileWriter(logFile, true);

            writeLog(fileWriter, content);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void writeLog(@NonNull Writer writer, @NonNull String content) throws IOException {
        requireNonNull(writer);
        requireNonNull(content);
        // These three bytes are written only at the start of a file.
        if (writeBom) {
            writer.write(new String(new byte[]{
                    (byte) 239, (byte) 187, (byte) 191
            }));
        }
        writer.write(content);
    }

    private File getLogFile(@NonNull String folderName, @NonNull String fileName) {
        requireNonNull(folderName);
        requireNonNull(fileName);

        File folder = new File(folderName);
        if (!folder.exists()) {
            //TODO: What if folder is not created, what happens then?
            folder.mkdirs();
        }

        // Probes logs_0.csv, logs_1.csv and so on until a name is free, leaving existingFile at
        // the last one found; e.g. with logs_0 and logs_1 present and logs_1 at maxSize,
        // logs_2.csv is returned.
        int newFileCount = 0;
        File newFile = new File(folder, String.format("%s_%s.csv", fileName, newFileCount));
        File existingFile = null;
        while (newFile.exists()) {
            existingFile = newFile;
            newFile = new File(folder, String.format("%s_%s.csv", fileName, ++newFileCount));
        }

        if (existingFile != null) {
            // A file is reused until its size reaches maxSize, so the write that crosses the limit
            // still lands in it and a file can exceed maxSize by one message.
            if (existingFile.length() >= maxSize) {
                return newFile;
            }
            return existingFile;
        }

        return newFile;
    }

    /**
     * Used for constructor and parameter checks; it throws a NullPointerException with no message.
     */
    static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }
}
