/*
 * Returns the 20-byte SHA-1 digest of a message and rethrows a missing algorithm as an unchecked
 * RuntimeException.
 */
package util.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Utils {

    public static byte[] sha1Digest(byte[] message) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(message);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
