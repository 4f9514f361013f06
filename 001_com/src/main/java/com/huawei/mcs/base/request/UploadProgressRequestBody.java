package com.huawei.mcs.base.request;

import com.huawei.mcs.api.patch.IHttpCallback;
import com.huawei.mcs.api.patch.IHttpRequest;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.BaseUploadInput;
import com.okhttp3.MediaType;
import com.okhttp3.RequestBody;
import com.okio.BufferedSink;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The body of an upload: the local file from the offset that the cloud has on, telling the callback
 * the bytes sent (of the whole file) as they go.
 */
public class UploadProgressRequestBody extends RequestBody {
    private static final int BUFFER = 64 * 1024;

    private final IHttpRequest request;
    private final BaseUploadInput input;
    private final IHttpCallback callback;

    public UploadProgressRequestBody(IHttpRequest request, BaseUploadInput input, IHttpCallback callback) {
        this.request = request;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(input.getContentType() != null ? input.getContentType() : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return Math.max(0, new File(input.getLocalFilePath()).length() - input.getTransSize());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        File file = new File(input.getLocalFilePath());
        long total = file.length();
        long sent = input.getTransSize();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(sent);
            byte[] buf = new byte[BUFFER];
            int n;
            while ((n = in.read(buf)) != -1) {
                sink.write(buf, 0, n);
                sent += n;
                if (callback != null) {
                    callback.onProcess(request, sent, total);
                }
            }
        }
        sink.flush();
    }
}
