/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import com.okio.BufferedSink;

import java.io.File;
import java.io.IOException;

public abstract class RequestBody {
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static RequestBody create(MediaType contentType, String content) {
        return new Served(okhttp3.RequestBody.create(MediaType.unwrap(contentType), content));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new Served(okhttp3.RequestBody.create(MediaType.unwrap(contentType), content));
    }

    public static RequestBody create(MediaType contentType, File file) {
        return new Served(okhttp3.RequestBody.create(MediaType.unwrap(contentType), file));
    }

    /** The served body that sends this one. */
    okhttp3.RequestBody toServed() {
        final RequestBody self = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return MediaType.unwrap(self.contentType());
            }

            @Override
            public long contentLength() throws IOException {
                return self.contentLength();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                self.writeTo(new BufferedSink(sink));
            }
        };
    }

    static RequestBody of(okhttp3.RequestBody body) {
        return body == null ? null : new Served(body);
    }

    static okhttp3.RequestBody unwrap(RequestBody body) {
        return body == null ? null : body.toServed();
    }

    /** A body of the served library, seen through this one. */
    static class Served extends RequestBody {
        final okhttp3.RequestBody body;

        Served(okhttp3.RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return MediaType.of(body.contentType());
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink.unwrap());
        }

        @Override
        okhttp3.RequestBody toServed() {
            return body;
        }
    }
}
