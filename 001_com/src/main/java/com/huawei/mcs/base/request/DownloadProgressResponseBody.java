package com.huawei.mcs.base.request;

import com.huawei.mcs.api.patch.IHttpCallback;
import com.huawei.mcs.api.patch.request.DownloadRequest;
import com.okhttp3.MediaType;
import com.okhttp3.ResponseBody;
import com.okio.BufferedSource;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The body of a download, telling the callback the bytes received (with what the file held
 * already) of the whole as they are read.
 */
public class DownloadProgressResponseBody extends ResponseBody {
    private final DownloadRequest request;
    private final ResponseBody body;
    private final IHttpCallback callback;
    private BufferedSource source;

    public DownloadProgressResponseBody(DownloadRequest request, ResponseBody body, IHttpCallback callback) {
        this.request = request;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            final long offset = request.getBaseDownloadInput() == null ? 0
                    : request.getBaseDownloadInput().getLocalFileOffset();
            final long total = offset + body.contentLength();
            source = new BufferedSource(Okio.buffer(new ForwardingSource(body.source().unwrap()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n > 0) {
                        read += n;
                        if (callback != null) {
                            callback.onProcess(request, offset + read, total);
                        }
                    }
                    return n;
                }
            }));
        }
        return source;
    }
}
