package crypto;

import android.util.Base64;

/**
 * Bytes as text that a request header can carry (Base64, on one line).
 */
public class BytesEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
