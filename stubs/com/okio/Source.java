/*
 * Stand-in for the cloud SDK's patched copy of Okio (package com.okio), which no registry serves:
 * a source of bytes read into a Buffer, as okio.Source.
 */
package com.okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;
}
