package report;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.probe.model.TaskRecord;

/**
 * Writes what a capacity reports into the case's CSV files and cleans its status lines for display.
 * Report lines arrive tagged, as "row|summaryContent"; the tag is dropped, a title only starts an
 * empty file, and untagged blocks are written as they come.
 */
public class ReportFilter {
    private String summaryFile;
    private String detailFile;

    public ReportFilter(Context context, String filterId, String filterType) {
    }

    public void setSummaryFile(String path) {
        this.summaryFile = path;
    }

    public void setDetailFile(String path) {
        this.detailFile = path;
    }

    /** The status lines without their tags; empty lines are left out. */
    public List<String> filter(List<String> items) {
        List<String> shown = new ArrayList<String>();
        for (String item : items) {
            String text = untag(item).trim();
            if (text.length() > 0) {
                shown.add(text);
            }
        }
        return shown;
    }

    public synchronized void update(List<?> details, List<String> summaries, List<?> subSummaries, TaskRecord task, boolean summaryEnabled) {
        write(detailFile, details);
        if (summaryEnabled) {
            write(summaryFile, summaries);
            write(summaryFile, subSummaries);
        }
    }

    public synchronized void close() {
        summaryFile = null;
        detailFile = null;
    }

    private static String untag(String line) {
        int bar = line.lastIndexOf('|');
        return bar >= 0 && line.substring(bar + 1).matches("[A-Za-z]+") ? line.substring(0, bar) : line;
    }

    private static void write(String path, List<?> lines) {
        if (path == null || lines == null || lines.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            String row = String.valueOf(line);
            if (row.endsWith("Title") && file.length() > 0) {
                continue;
            }
            text.append(untag(row)).append("\r\n");
        }
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(text.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
