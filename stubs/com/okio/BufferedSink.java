/*
 * Stand-in for the cloud SDK's patched copy of Okio (package com.okio), which no registry serves:
 * the members that the SDK calls, each handing on to the served okio.BufferedSink.
 */
package com.okio;

import java.io.IOException;

public class BufferedSink {
    final okio.BufferedSink sink;

    public BufferedSink(okio.BufferedSink sink) {
        this.sink = sink;
    }

    /** The served sink under this one. */
    public okio.BufferedSink unwrap() {
        return sink;
    }

    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        sink.write(source, offset, byteCount);
        return this;
    }

    public BufferedSink write(byte[] source) throws IOException {
        sink.write(source);
        return this;
    }

    public void flush() throws IOException {
        sink.flush();
    }
}
