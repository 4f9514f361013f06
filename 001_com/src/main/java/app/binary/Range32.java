/*
 * Reads the start/end pair at position uvIdx in a table of 8-byte entries at rangeOffset. For
 * example, uvIdx 3 reads start at rangeOffset + 24 and end at + 28.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Range32 extends Range {

    public Range32(BufferReader reader, Header handle, long rangeOffset, int uvIdx) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(handle.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        this.start = reader.readInt(buffer, rangeOffset + uvIdx * 8);
        this.end = reader.readInt(buffer, rangeOffset + uvIdx * 8 + 4);
    }
}
