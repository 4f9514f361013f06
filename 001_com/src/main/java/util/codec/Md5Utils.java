/*
 * Hex helpers for MD5: md5Hex digests a byte array and formats the 16-byte result through
 * toHexString as 32 hex characters with no separator.
 */
package util.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String toHexString(byte[] b, String seperator, boolean b2UpperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte element : b) {
            // Masking with 0xFF maps a negative byte to 0..255, so -1 becomes "ff" rather than
            // "ffffffff".
            String hexStr = Integer.toHexString(element & 0xFF);
            if (b2UpperCase) {
                hexStr = hexStr.toUpperCase();
            }

            // Single digits are padded, so 0x0A prints as "0a".
            if (hexStr.length() == 1) {
                sb.append("0");
            }
            sb.append(hexStr);
            // The separator is appended after every byte, including the last.
            sb.append(seperator);
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] doFinal, boolean isToUpper) {
        try {
            final MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.reset();
            msgDigest.update(doFinal);
            byte[] signedByte = msgDigest.digest();
            return toHexString(signedByte, "", isToUpper);
        } catch (final NoSuchAlgorithmException e) {
            // A missing MD5 provider surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
