/*
 * Reads a 64-bit layout header from fixed offsets in the file's byte order. It then builds the
 * 64-bit range, record and item readers. Each one shares this header's reader, table offsets and
 * sizes, and reads its fields in its constructor.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header64 extends Header {
    private final BufferReader reader;

    public Header64(boolean isBigEndian, BufferReader reader) throws IOException {
        this.bigEndian = isBigEndian;
        this.reader = reader;
        // The buffer holds eight bytes because the two table offsets are read as longs, and it is
        // set to the file's byte order once for all reads.
        final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.order(isBigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        // fhdr
        this.type = reader.readShort(buffer, 16);
        // The offset sums come to 32 and 40 for the table offsets. The 16-bit size, count and
        // index fields are read at 54, 56, 58, 60 and 62, and type at 16.
        this.recordTableOffset = reader.readLong(buffer, 16 + 4 + 4 + 8);
        this.itemTableOffset = reader.readLong(buffer, 16 + 4 + 4 + 8 + 8);
        this.recordSize = reader.readShort(buffer, 16 + 4 + 4 + 8 + 8 + 8 + 4 + 2);
        this.recordCount = reader.readShort(buffer, 16 + 4 + 4 + 8 + 8 + 8 + 4 + 2 + 2);
        this.itemSize = reader.readShort(buffer, 16 + 4 + 4 + 8 + 8 + 8 + 4 + 2 + 2 + 2);
        this.itemCount = reader.readShort(buffer, 16 + 4 + 4 + 8 + 8 + 8 + 4 + 2 + 2 + 2 + 2);
        this.nameTableIndex = reader.readShort(buffer, 16 + 4 + 4 + 8 + 8 + 8 + 4 + 2 + 2 + 2 + 2 + 2);
    }

    @Override
    public Range getRange(long offset, int uvIdx) throws IOException {
        return new Range64(reader, this, offset, uvIdx);
    }

    @Override
    public Record getRecord(long offset) throws IOException {
        return new Record64(reader, this, offset);
    }

    @Override
    public Item getItem(int idx) throws IOException {
        return new Item64(reader, this, idx);
    }
}
