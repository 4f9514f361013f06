package com.obvalin.androidbase.utils.log;

import java.util.List;

public class LogTool {
    /** Each element's text followed by ";": two items give "A;B;", a null list " is null". */
    public static <T> String listToString(List<T> list) {
        StringBuilder builder = new StringBuilder();
        if (list == null) {
            builder.append(" is null");
        } else {
            for (T item : list) {
                builder.append(item).append(';');
            }
        }
        return builder.toString();
    }

    /** Logs where a step runs: the step and the name and id of the current thread. */
    public static void logThreadInfo(String tag, String step) {
        Thread thread = Thread.currentThread();
        LogObvalin.d(tag, step + " on thread " + thread.getName() + " (" + thread.getId() + ")");
    }
}
