package com.chinamobile.mcloud.sdk.trans.okgo.request.base;

import com.okhttp3.MediaType;
import com.okhttp3.RequestBody;
import com.okio.BufferedSink;

import java.io.IOException;
import java.io.InputStream;

/**
 * The rest of a file, from the offset that is sent already, as a request's body; the listener hears
 * the bytes as they go. The stream is read once.
 */
public class FileRequestBody extends RequestBody {
    private static final int BUFFER = 64 * 1024;

    /** Hears the bytes written, and the bytes to write in all. */
    public interface UploadListener {
        void onProgress(long written, long contentLength);
    }

    private final InputStream input;
    private final String contentType;
    private final long offset;
    private final long total;
    private UploadListener listener;

    public FileRequestBody(InputStream input, String contentType, long offset, long total, UploadListener listener) {
        this.input = input;
        this.contentType = contentType;
        this.offset = offset;
        this.total = total;
        this.listener = listener;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return Math.max(0, total - offset);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buf = new byte[BUFFER];
        long left = contentLength();
        int n;
        try {
            while (left > 0 && (n = input.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
                sink.write(buf, 0, n);
                left -= n;
                if (listener != null) {
                    listener.onProgress(n, contentLength());
                }
            }
            sink.flush();
        } finally {
            input.close();
        }
    }
}
