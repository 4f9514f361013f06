/*
 * Converts bytes to Base64 text and back. encode packs each group of three bytes into a 24-bit
 * value and reads four 6-bit indexes into iA, padding short final groups with '='. decode skips
 * any character missing from the codes table and sizes the output from the count of valid
 * characters. It then shifts six bits at a time into an accumulator and emits a byte each time
 * eight bits are ready.
 */
package com.cmic.cmlife.common.util;

/**
 * Base64编码辅助类
 * Description: 提供Base64编码和解码功能，实现Base64算法
 */
public class Base64Util {
    private static char[] iA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    // 字符到6位取值的映射，非Base64字符为-1
    private static byte[] codes = new byte[256];
    static {
        int i;

        // Every slot starts at -1, so '=', whitespace and any other character outside the alphabet
        // is skipped by decode.
        for (i = 0; i < 256; i++) {
            codes[i] = -1;
        }
        for (i = 'A'; i <= 'Z'; i++) {
            codes[i] = (byte) (i - 'A');
        }
        for (i = 'a'; i <= 'z'; i++) {
            codes[i] = (byte) (i + 26 - 'a');
        }
        for (i = '0'; i <= '9'; i++) {
            codes[i] = (byte) (i + 52 - '0');
        }
        codes['+'] = 62;
        codes['/'] = 63;

    }

    /**
     * 将byte[] 数组转化为ascii码
     *
     * @param data data
     * @return char[]
     */
    public static char[] encode(byte[] data) {
        // For example, 4 bytes give (4+2)/3*4 = 8 characters, and the last group is padded.
        char[] out = new char[((data.length + 2) / 3) * 4];
        //
        // 3 bytes encode to 4 chars.  Output is always an even
        // multiple of 4 characters.
        //
        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
            // With one byte left, trip and quad stay false, so the group ends in "==" after two
            // data characters.
            out[index + 3] = iA[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = iA[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = iA[(val & 0x3F)];
            val >>= 6;
            out[index + 0] = iA[(val & 0x3F)];
        }
        return out;
    }


    /**
     * 将ascii码表示转化为byte[]数组
     *
     * @param A A
     * @return byte [ ]
     */
    public static byte[] decode(char[] A) {

        int len = A.length;
        for (int i = 0; i < A.length; i++) {
            if ((A[i] > 255) || codes[A[i]] < 0) {
                len--;
            }
        }
        // A remainder of 3 valid characters holds 18 bits, so 2 bytes; a remainder of 2 holds 12
        // bits, so 1 byte. For example, "TWE=" has 3 valid characters and yields 2 bytes.
        int rem = len % 4;
        len = (len / 4) * 3;
        len += (rem == 3) ? 2 : 0;
        len += (rem == 2) ? 1 : 0;

        byte[] result = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int i = 0; i < A.length; i++) {
            int v = (A[i] > 255) ? -1 : codes[A[i]];
            if (v >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= v;
                if (shift >= 8) {
                    shift -= 8;
                    result[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }

        if (index != result.length) {
            throw new Error("Miscalculated data length (wrote " + index + " instead of " + result.length + ")");
        }

        return result;
    }
}
