/*
 * Appends timestamped log lines to files in one directory and rotates to a new numbered file when
 * the current one reaches LogConfig.maxSizeMb. open() must run before write2. It creates the
 * directory, starts OldLogCleaner to delete expired files and fixes the base name from the tag and
 * the open time. Each write2 opens the current file in append mode, writes one line and closes it
 * again, so no handle stays open between calls.
 */
package app.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class FileLogSink implements LogSink {
    private File dir;
    /**
     * Package-private, because OldLogCleaner reads it when its thread runs.
     */
    String logDir = "";
    private String currentFile = "";
    private String baseName = "";
    private int fileIndex = 1;
    private String fileTag = "00000000_000_0";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BufferedWriter writer = null;

    private FileLogSink(String path) {
        if (path != null && !path.equals("")) {
            this.logDir = path;
        }
    }

    public FileLogSink(String path, String tag) {
        this(path);
        // A null, empty or "N/A" tag keeps the default file tag.
        if (tag != null && !tag.equals("") && !tag.equals("N/A")) {
            this.fileTag = tag + "_000_0";
        }
    }

    @Override
    public final void write2(String tag, String msg) {
        if (this.dateFormat == null) {
            return;
        }
        String s = this.dateFormat.format(Long.valueOf(System.currentTimeMillis())) + " [V] + : " + tag + ": " + msg + '\n';
        this.dir = new File(this.logDir);
        // If the directory is missing and cannot be created, the line is dropped.
        if (!this.dir.exists() && !this.dir.mkdirs()) {
            return;
        }
        File file = new File(this.currentFile);
        // Integer division in megabytes, for example 3,200,000 bytes gives 3125 KB, then 3 MB,
        // which meets the limit of 3. The index then moves to 2, giving "<base>.ots-2.log". A file
        // that does not exist yet has length 0, so it is never rotated.
        boolean isMaxSize = (file.length() / 1024) / 1024 >= ((long) LogConfig.maxSizeMb);
        if (isMaxSize) {
            this.fileIndex++;
            this.currentFile = this.baseName + ".ots-" + this.fileIndex + ".log";
        }
        try {
            // Before open(), currentFile is empty, so this constructor throws and the catch below
            // discards the line.
            this.writer = new BufferedWriter(new FileWriter(this.currentFile, true), 3072);
            this.writer.write(s);
            this.writer.flush();
            if (this.writer != null) {
                try {
                    this.writer.flush();
                    this.writer.close();
                } catch (Exception ex) {
                }
                this.writer = null;
            }
        } catch (Exception e) {
            if (this.writer != null) {
                try {
                    this.writer.flush();
                    this.writer.close();
                } catch (Exception ex2) {
                }
                this.writer = null;
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions are thrown again after the writer is closed.
            // Exceptions are swallowed silently.
            if (this.writer != null) {
                try {
                    this.writer.flush();
                    this.writer.close();
                } catch (Exception ex3) {
                }
                this.writer = null;
            }
            throw th;
        }
    }

    @Override
    public final void open() {
        this.dir = new File(this.logDir);
        if (!this.dir.exists() && !this.dir.mkdirs()) {
            return;
        }
        // The cleaner runs on its own thread, alongside later writes.
        new OldLogCleaner(this).start();
        this.fileIndex = 1;
        // Produces names like "<dir>/<tag>_000_0-yyyy_MM_dd_HH_mm_ss.ots-1.log". OldLogCleaner
        // splits on '.' and '-' to recover the timestamp part.
        this.baseName = this.logDir + File.separator + this.fileTag + "-" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Long.valueOf(System.currentTimeMillis()));
        this.currentFile = this.baseName + ".ots-" + this.fileIndex + ".log";
    }

    @Override
    public final void close() {
        try {
            if (this.writer != null) {
                this.writer.flush();
                this.writer.close();
                this.writer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once logDir is empty, a later open() returns at its mkdirs check, so logging again needs
        // a new instance.
        this.logDir = "";
        this.currentFile = "";
        this.baseName = "";
        this.fileIndex = 1;
        this.fileTag = "00000000_000_0";
    }

    static boolean isExpired(String dateStr) {
        try {
            Date d = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").parse(dateStr);
            long diff = System.currentTimeMillis() - d.getTime();
            // With the default of 3 days, the limit is 259,200,000 ms.
            return diff > LogConfig.maxAgeDays * 86400000;
        } catch (Exception e) {
            // An unparseable timestamp counts as expired, so the cleaner deletes that file.
            return true;
        }
    }

    /**
     * Returns the absolute paths of files whose names contain ".log", leaving out the file
     * currently written. The list is empty when the directory is missing or has no files.
     */
    public final List<String> listLogFiles() {
        List<String> files = new ArrayList<>();
        File dir = new File(this.logDir);
        File[] logs = dir.listFiles();
        if (logs == null || logs.length == 0) {
            return files;
        }
        List<File> lst = Arrays.asList(logs);
        for (File f : lst) {
            if (f.isFile() && f.getName().contains(".log")) {
                String path = f.getAbsolutePath();
                if (!path.equals(this.currentFile)) {
                    files.add(path);
                }
            }
        }
        return files;
    }
}
