/*
 * Reads one value from the item entry at itemTableOffset + itemIdx * itemSize + 44. For example,
 * itemSize 64 and index 2 read at table offset + 172.
 */
package app.binary;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Item64 extends Item {

    public Item64(BufferReader reader, Header handle, int itemIdx) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.order(handle.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        this.value = reader.readInt(buffer, handle.itemTableOffset + itemIdx * handle.itemSize + 8 + 4 + 8 + 8 + 8 + 4 + 4);
    }
}
