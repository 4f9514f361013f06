/*
 * Reads the start/end pair at position uvIdx in a table of 16-byte entries made of two longs. For
 * example, uvIdx 3 reads start at rangeOffset + 48 and end at + 56.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Range64 extends Range {

    public Range64(BufferReader reader, Header handle, long rangeOffset, int uvIdx) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.order(handle.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        this.start = reader.readLong(buffer, rangeOffset + uvIdx * 16);
        this.end = reader.readLong(buffer, rangeOffset + uvIdx * 16 + 8);
    }
}
