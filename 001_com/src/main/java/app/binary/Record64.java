/*
 * Reads one table entry with base = recordTableOffset + uvIdx * recordSize. Type is an int at
 * base; offset, address and size are longs at + 8, + 16 and + 40. For example, table 64,
 * recordSize 56 and uvIdx 2 give base 176 and size at 216.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Record64 extends Record {

    public Record64(BufferReader reader, Header handle, long uvIdx) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.order(handle.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        this.type = reader.readInt(buffer, handle.recordTableOffset + uvIdx * handle.recordSize);
        this.offset = reader.readLong(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 8);
        this.address = reader.readLong(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 8 + 8);
        this.size = reader.readLong(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 8+ 8 + 24);
    }
}
