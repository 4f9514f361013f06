/*
 * Converts between bytes and standard Base64 text with '=' padding, working on char arrays rather
 * than strings. encode packs every 3 input bytes into 4 alphabet characters, and decode reverses
 * this through a 256-entry table built once in the static block, skipping any character the table
 * does not map.
 */
package com.cmic.cmlife.common.util;

/**
 * 普通Base64
 **/
public class Base64Util2 {
    /**
     * Indexes 0 to 63 map a 6-bit group to its character; the trailing '=' at index 64 is never
     * indexed, because encode writes padding directly.
     */
    private static char[] alphabet = new String(
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=")
            .toCharArray();

    /**
     * Maps a character code to its 6-bit value, and to -1 for anything outside the alphabet,
     * including '='.
     */
    private static byte[] decodeTable = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    public static byte[] decode(char[] in) {
        int iLen = in.length;
        for (int i = 0; i < in.length; i++) {
            if (in[i] > 255 || decodeTable[in[i]] < 0) {
                iLen--;
            }
        }

        // Every 4 valid characters give 3 bytes, and a trailing group of 3 or 2 gives 2 or 1 more;
        // for example, 6 valid characters give 3 + 1 = 4 bytes.
        int oLen = (iLen / 4) * 3;

        int ip = iLen % 4;
        if (ip == 3) {
            oLen += 2;
        }
        if (ip == 2) {
            oLen += 1;
        }

        byte[] out = new byte[oLen];

        int ip0 = 0;
        int op = 0;
        int i0 = 0;
        // ip now counts the bits buffered in i0
        ip = 0;
        for (ip0 = 0; ip0 < in.length; ip0++) {

            int i1 = in[ip0] > 255 ? -1 : decodeTable[in[ip0]];
            if (i1 < 0) {
                continue;
            }
            // Bits shifted past the top of the int are lost harmlessly, because only the lowest 14
            // bits are ever read.
            i0 = (i0 << 6) | i1;

            ip += 6;

            if (ip >= 8) {
                ip -= 8;
                // ip holds the leftover bits below the byte just written; for example, after two
                // characters 12 bits are buffered, so the top 8 are written and 4 remain.
                out[op++] = (byte) ((i0 >> ip) & 0xFF);
            }
        }

        if (op != out.length) {
            throw new Error("Miscalculated data length (wrote " + op
                    + " instead of " + out.length + ")");
        }

        return out;
    }

    public static char[] encode(byte[] in) {
        int iLen = in.length;
        // Rounds up to whole groups of 4, so 4 bytes give 8 characters; the missing bytes of the
        // last group read as 0, and their positions become '='.
        int oDataLen = ((iLen + 2) / 3) * 4;
        char[] out = new char[oDataLen];

        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int i0 = in[ip++] & 0xff;
            boolean hasSecond = ip < iLen;
            int i1 = hasSecond ? in[ip++] & 0xff : 0;
            boolean hasThird = ip < iLen;
            int i2 = hasThird ? in[ip++] & 0xff : 0;
            int o0 = i0 >> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >> 6);
            int o3 = i2 & 0x3F;
            out[op++] = alphabet[o0];
            out[op++] = alphabet[o1];
            out[op] = hasSecond ? alphabet[o2] : '=';
            op++;
            out[op] = hasThird ? alphabet[o3] : '=';
            op++;
        }
        return out;
    }
}
