/*
 * Encrypts and decrypts single field values through AesCipher, taking both key and IV from the
 * field name, and marks encrypted values with a leading "@@". decryptField strips the marker and
 * hex-decodes before decrypting and passes unmarked values through as plain bytes; decryptString
 * and the round-trip check in logCheck build on it.
 */
package crypto;

import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;

public class FieldCipher {

    public static final String TAG = "" ;
    /**
     * Uses the same conversion as AesCipher.toKeyBytes, so for a non-null name the key and the IV
     * are the same 16 bytes.
     */
    private static byte[] keyBytes(String field) {
        return AesCipher.toBytes16(field);
    }

    public static byte[] decryptField(String field, String source) {
        if (source.startsWith("@@")) {
            byte[] arr = hexToBytes(source.substring(2));
            if (arr == null) {
                return null;
            }
            // A wrong key or damaged data gives null from AesCipher, which decryptString then
            // returns as null.
            return encryptBytes(field, arr);
        } else {
            // Unmarked values are returned as their platform-default-charset bytes without
            // decryption.
            return source.getBytes();
        }
    }

    public static byte[] encryptBytes(String cert, byte[] arr) {
        return AesCipher.decrypt(arr, keyBytes(cert), AesCipher.toKeyBytes(cert));
    }


    public static String decryptString(String fieldName, String content) {
        byte[] bytes = decryptField(fieldName, content);
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }

    /**
     * Returns an empty string, never null, when the input, key or IV is empty, when decryption
     * yields nothing or when anything throws.
     */
    public static String decryptContent(String src) {
        try {
            String key = "";
            String iv = "";

            if (TextUtils.isEmpty(src) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
                LogsUtil.d(TAG, "加密的内容为空！");
                return "";
            }

            byte[] bytes = AesCipher.decrypt(hexToBytes(src), key.getBytes(), iv.getBytes());
            if (bytes != null && bytes.length != 0) {
                return new String(bytes);
            } else {
                LogsUtil.d(TAG, "解密的内容为空！");
                return "";
            }
        } catch (Exception e) {
            LogsUtil.e(TAG, e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptField(String fieldName, String value) {
        byte[] keyBytes = keyBytes(fieldName);
        byte[] viBytes = AesCipher.toKeyBytes(fieldName);
        byte[] encrypt = AesCipher.encrypt(value.getBytes(), keyBytes, viBytes);
        String s = "@@" + bytesToHex(encrypt);
        // Decrypts the new value twice and logs at error level whether it matches the input, so
        // every encryptField call writes a log line.
        logCheck(fieldName, value, s);
        return s;
    }

    /**
     * 16进制数据转换为byte数组
     */
    private static byte[] hexToBytes(String srcStr) {
        // Null or odd-length input gives null; each pair forms one byte, high nibble first, so
        // "1f" becomes 0x1F.
        if (srcStr == null) {
            return null;
        }
        int l = srcStr.length();
        if (l % 2 != 0) {
            return null;
        }
        int len = l / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            byte high = charToByte(srcStr.charAt(i * 2));
            byte low = charToByte(srcStr.charAt(i * 2 + 1));
            result[i] = (byte) ((high & 0xF) << 4 | low & 0xF);
        }
        return result;
    }

    public static void logCheck(String fieldName, String value, String s) {
        decryptString(fieldName, s);
        LogsUtil.e(TAG,
                "fieldName = " + fieldName + "-- decodeOk = " + value.equals(decryptString(fieldName, s)));
    }

    /**
     * byte数组转换为16进制数据
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("", b));
        }
        return sb.toString();
    }

    /**
     * Characters outside 0-9, A-F and a-f count as 0, so malformed hex still decodes without an
     * error.
     */
    private static byte charToByte(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        } else if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        } else if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        } else {
            return 0;
        }
    }

}
