/*
 * Stand-in for the token helpers bundled with the ddpush client under obfuscated names; no registry
 * serves them. encode gives the MD5 digest of a text as 32 lower-case hex digits.
 */
package mi;

public class TokenCodec {
    public static String encode(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : TokenDigest.md5(text)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
