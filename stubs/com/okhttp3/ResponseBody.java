/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import com.okio.BufferedSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    public final InputStream byteStream() {
        return source().inputStream();
    }

    public final byte[] bytes() throws IOException {
        return toServed().bytes();
    }

    public final String string() throws IOException {
        return toServed().string();
    }

    @Override
    public void close() {
        toServed().close();
    }

    /** The served body that reads this one. */
    okhttp3.ResponseBody toServed() {
        return okhttp3.ResponseBody.create(MediaType.unwrap(contentType()), contentLength(), source().unwrap());
    }

    static ResponseBody of(final okhttp3.ResponseBody body) {
        if (body == null) {
            return null;
        }
        return new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return MediaType.of(body.contentType());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    source = new BufferedSource(body.source());
                }
                return source;
            }

            @Override
            okhttp3.ResponseBody toServed() {
                return body;
            }
        };
    }
}
