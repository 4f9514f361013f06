/*
 * Stand-in for the cloud SDK's patched copy of Okio (package com.okio), which no registry serves:
 * the members that the SDK calls, each handing on to the served okio.Buffer.
 */
package com.okio;

import java.io.EOFException;
import java.nio.charset.Charset;

public class Buffer extends BufferedSource {
    final okio.Buffer buffer;

    public Buffer() {
        this(new okio.Buffer());
    }

    Buffer(okio.Buffer buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    public long size() {
        return buffer.size();
    }

    public Buffer copyTo(Buffer out, long offset, long byteCount) {
        buffer.copyTo(out.buffer, offset, byteCount);
        return this;
    }

    @Override
    public boolean exhausted() {
        return buffer.exhausted();
    }

    public int readUtf8CodePoint() throws EOFException {
        return buffer.readUtf8CodePoint();
    }

    @Override
    public String readString(Charset charset) {
        return buffer.readString(charset);
    }

    @Override
    public Buffer clone() {
        return new Buffer(buffer.clone());
    }
}
