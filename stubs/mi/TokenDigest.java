/*
 * Stand-in for the token helpers bundled with the ddpush client under obfuscated names; no registry
 * serves them. md5 turns a device token into the 16-byte id the UDP client sends: its MD5 digest.
 */
package mi;

import java.security.MessageDigest;

public class TokenDigest {
    public static byte[] md5(String token) throws Exception {
        return MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8"));
    }
}
