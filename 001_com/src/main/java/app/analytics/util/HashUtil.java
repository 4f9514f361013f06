/*
 * Turns a string into a 64-bit hash and then into Base64 text of its eight bytes. hashToBase64
 * hashes, converts to big-endian bytes and encodes.
 */
package app.analytics.util;

import com.webtrends.mobile.analytics.utils.WebtrendsBase64;

public class HashUtil {
    public HashUtil() {
    }

    /**
     * Starts from a fixed seed and mixes each character with shifts, using one formula at even
     * positions and another at odd ones. An empty string returns the seed unchanged, and a null
     * key throws NullPointerException.
     */
    public static long hashString(String key) {
        long h = -1431655766L;
        for(int i = 0; i < key.length(); ++i) {
            if((i&0x01) == 0 )
                h ^= (h << 7) ^ key.charAt(i) * (h >> 3) ;
            else
                h ^= ~((h << 11) + (key.charAt(i)) ^ (h >> 5)) ;
        }
        return h;
    }

    public static String encodeBase64(byte[] bArr) {
        // This fallback text is returned when the encoder throws.
        String base64 = "BASE64_CONVERSION_FAILED";
        try {
            base64 = new String(WebtrendsBase64.c(bArr, false));
        } catch (Exception e) {}
        return base64;
    }

    public static long hashKey(String key) {
        return hashString(key);
    }

    public static byte[] longToBytes(long v) {
        byte[] writeBuffer = new byte[8];
        int i = 0;
        // Writes the most significant byte first; for example, 1L gives seven zero bytes followed
        // by 0x01.
        for (int shift = 56; shift >= 0; shift -= 8) {
            int i2 = i + 1;
            writeBuffer[i] = (byte) (v >>> shift);
            i = i2;
        }
        return writeBuffer;
    }

    public static String hashToBase64Latin1(String key) {
        return hashToBase64(key, "ISO-8859-1");
    }

    public static String hashToBase64(String key, String encoding) {
        // The encoding argument is not passed on, so the result depends only on the key.
        return encodeBase64(longToBytes(hashKey(key)));
    }
}
