/*
 * Encrypts a UTF-8 string with AES under a 16-byte key folded from a password string, and returns
 * the ciphertext as uppercase hex; encrypt hands off to encryptAes, which calls deriveKey and then
 * toHex.
 */
package app.util3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static final Charset charset = StandardCharsets.UTF_8;

    /**
     * Each byte is masked to 0..255 and padded to two digits, e.g. byte -1 becomes "FF" and 10
     * becomes "0A".
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte aBuf : buf) {
            int intVal = aBuf & 0xff;
            String str = Integer.toHexString(intVal);
            if (str.length() == 1) {
                str = "0" + str;
            }
            result.append(str.toUpperCase());
        }

        return result.toString();
    }

    private static String encryptAes(String input, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(key));
            byte[] encrypted = cipher.doFinal(input.getBytes(charset));
            return toHex(encrypted).toUpperCase();
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked as SecurityException.
            throw new SecurityException(e);
        }
    }

    public static String encrypt(String input, String key) {
        return encryptAes(input, key);
    }

    private static SecretKeySpec deriveKey(String password) {
        byte[] result = new byte[16];
        int i = 0;
        for (byte temp : password.getBytes(charset)) {
            // Bytes past the sixteenth wrap around and XOR into earlier slots, e.g. the byte at
            // index 16 combines with the one at index 0.
            result[i % 16] ^= temp;
            i = i + 1;
        }
        return new SecretKeySpec(result, "AES");
    }
}
