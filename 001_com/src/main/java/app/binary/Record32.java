/*
 * Reads one table entry as 32-bit ints, with base = recordTableOffset + uvIdx * recordSize. Type,
 * offset and address are at base, + 4 and + 8, and size is at + 20. For example, table 52,
 * recordSize 32 and uvIdx 1 give base 84 and size at 104.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Record32 extends Record {

    public Record32(BufferReader reader, Header handle, long uvIdx) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(handle.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        this.type = reader.readInt(buffer, handle.recordTableOffset + uvIdx * handle.recordSize);
        this.offset = reader.readInt(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 4);
        this.address = reader.readInt(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 4 + 4);
        this.size = reader.readInt(buffer, handle.recordTableOffset + uvIdx * handle.recordSize + 4 + 4 + 12);
    }
}
