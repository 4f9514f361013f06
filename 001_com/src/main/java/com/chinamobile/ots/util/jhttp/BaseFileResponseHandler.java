package com.chinamobile.ots.util.jhttp;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Receives a response written into a file, with the progress of the writing.
 */
public abstract class BaseFileResponseHandler {
    private final File file;

    public BaseFileResponseHandler(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, File response);

    public abstract void onFailure(int statusCode, Map<String, List<String>> headers, File errorResponse);

    public abstract void onFailure(Throwable error);

    /** Called as the body is written; totalSize is -1 when the server does not give it. */
    public void onProgressChanged(long bytesWritten, long totalSize) {
    }
}
