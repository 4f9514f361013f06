/*
 * Abstract base for byte codecs: subclasses implement process and isAlphabetByte, and the base
 * supplies a pad byte, a scan for alphabet or pad bytes, and growth of the output buffer kept in a
 * CodecContext.
 */
package app.codec;

public abstract class BaseCodec {

    protected final byte PAD;

    protected BaseCodec(int blockSize, int encodedSize, int lineLength, int separatorLength) {
        this(3, 4, lineLength, separatorLength, (byte) 61);
    }

    private BaseCodec(int blockSize, int encodedSize, int lineLength, int separatorLength, byte pad) {
        // PAD is set to 61 whatever is passed in, so every subclass shares that value.
        this.PAD = (byte) 61;
    }

    private static int unsignedCompare(int x, int y) {
        if (x == y) {
            return 0;
        }
        // Adding MIN_VALUE flips the sign bit, so the signed compare below orders the values as
        // unsigned; for x = -1 and y = 1 it returns 1.
        x += Integer.MIN_VALUE;
        y += Integer.MIN_VALUE;
        return x < y ? -1 : 1;
    }

    abstract void process(byte[] in, int inPos, int inAvail, CodecContext context);

    protected abstract boolean isAlphabetByte(byte b);

    protected final boolean hasAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }

        for (byte b : arrayOctet) {
            if (this.PAD == b) {
                return true;
            }
            if (this.isAlphabetByte(b)) {
                return true;
            }
        }
        return false;
    }

    protected final byte[] ensureCapacity(int minCapacity, CodecContext context) {
        byte[] buf = context.buffer;
        if (buf == null) {
            buf = new byte[8192];
            context.buffer = buf;
            context.pos = 0;
            context.readPos = 0;
        } else if ((context.pos + minCapacity) - buf.length > 0) {
            int i = context.pos + minCapacity;
            int doubled = buf.length << 1;
            // Takes double the current length, or the required size if that is larger; length 8192
            // with pos 8000 and minCapacity 500 needs 8500, so 16384 is allocated.
            int n = unsignedCompare(doubled, i) < 0 ? i : doubled;
            if (unsignedCompare(n, Integer.MAX_VALUE - 8) > 0) {
                if (i < 0) {
                    throw new OutOfMemoryError("Unable to allocate array size: " + i);
                } else {
                    n = i <= Integer.MAX_VALUE - 8 ? Integer.MAX_VALUE - 8 : i;
                }
            }

            byte[] newBuffer = new byte[n];
            System.arraycopy(context.buffer, 0, newBuffer, 0, context.buffer.length);
            context.buffer = newBuffer;
            return context.buffer;
        }
        return buf;
    }
}
