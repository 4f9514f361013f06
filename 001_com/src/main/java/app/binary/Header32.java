/*
 * Reads a 32-bit layout header from fixed offsets in the file's byte order. It then builds the
 * 32-bit range, record and item readers. Each one shares this header's reader, table offsets and
 * sizes, and reads its fields afresh in its own constructor, so nothing is cached between calls.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header32 extends Header {
    private final BufferReader reader;

    public Header32(boolean isBigEndian, BufferReader reader) throws IOException {
        this.bigEndian = isBigEndian;
        this.reader = reader;
        // A four-byte buffer is set to the file's byte order once here and passed to every read.
        final ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(isBigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        // fhdr
        this.type = reader.readShort(buffer, 16);
        // The offset sums come to 28 and 32 for the two table offsets. The 16-bit size, count and
        // index fields are read at 42, 44, 46, 48 and 50, and type at 16.
        this.recordTableOffset = reader.readInt(buffer, 16 + 4 + 8);
        this.itemTableOffset = reader.readInt(buffer, 16 + 4 + 8 + 4);
        this.recordSize = reader.readShort(buffer, 16 + 4 + 8 + 4 + 4 + 4 + 2);
        this.recordCount = reader.readShort(buffer, 16 + 4 + 8 + 4 + 4 + 4 + 2 + 2);
        this.itemSize = reader.readShort(buffer, 16 + 4 + 8 + 4 + 4 + 4 + 2 + 2 + 2);
        this.itemCount = reader.readShort(buffer, 16 + 4 + 8 + 4 + 4 + 4 + 2 + 2 + 2 + 2);
        this.nameTableIndex = reader.readShort(buffer, 16 + 4 + 8 + 4 + 4 + 4 + 2 + 2 + 2 + 2 + 2);
    }

    @Override
    public Range getRange(long offset, int uvIdx) throws IOException {
        return new Range32(reader, this, offset, uvIdx);
    }

    @Override
    public Record getRecord(long offset) throws IOException {
        return new Record32(reader, this, offset);
    }

    @Override
    public Item getItem(int idx) throws IOException {
        return new Item32(reader, this, idx);
    }
}
