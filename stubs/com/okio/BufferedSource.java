/*
 * Stand-in for the cloud SDK's patched copy of Okio (package com.okio), which no registry serves:
 * the members that the SDK calls, each handing on to the served okio.BufferedSource.
 */
package com.okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class BufferedSource implements Source {
    final okio.BufferedSource source;

    public BufferedSource(okio.BufferedSource source) {
        this.source = source;
    }

    /** The served source under this one. */
    public okio.BufferedSource unwrap() {
        return source;
    }

    public boolean request(long byteCount) throws IOException {
        return source.request(byteCount);
    }

    public Buffer buffer() {
        return new Buffer(source.buffer());
    }

    public boolean exhausted() throws IOException {
        return source.exhausted();
    }

    public String readString(Charset charset) throws IOException {
        return source.readString(charset);
    }

    public InputStream inputStream() {
        return source.inputStream();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return source.read(sink.buffer, byteCount);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
