/*
 * Provides MD5 hex digests and AES encryption and decryption of strings, using Base64 for the
 * encrypted text and the raw bytes of a caller-supplied key string as the AES key. A static
 * initializer runs once when the class loads. If the JCE policy allows AES keys shorter than 256
 * bits, it uses reflection to install a permission set that allows all lengths. If that fails or
 * the limit stays below 256, class initialization throws and none of the methods can run.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MGSVPermissionUtil {

    static {
        int maxKeyLen;
        try {
            maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
            // The reflection runs only when the limit is below 256; otherwise the policy is left
            // untouched.
            if (maxKeyLen < 256) {
                // 通过反射解除 AES256 密钥长度限制
                // check JurisdictionPolicyOverride
                Class<?> jceSecurity;
                // Creates a permission collection with its all_allowed flag set to true, to be
                // registered under the wildcard key "*" in a fresh permission set.
                jceSecurity = Class.forName("javax.crypto.CryptoAllPermissionCollection");
                Constructor<?> cons = jceSecurity.getDeclaredConstructor();
                cons.setAccessible(true);
                Object jceSecurityInstance = cons.newInstance();
                Field allPermission = jceSecurity.getDeclaredField("all_allowed");
                allPermission.setAccessible(true);
                allPermission.setBoolean(jceSecurityInstance, true);
                Class<?> cryptoPermissions = Class.forName("javax.crypto.CryptoPermissions");
                cons = cryptoPermissions.getDeclaredConstructor();
                cons.setAccessible(true);
                Object pInstance = cons.newInstance();
                Field allPermissionCollection = cryptoPermissions.getDeclaredField("perms");
                allPermissionCollection.setAccessible(true);
                Map<Object, Object> map = (Map<Object, Object>) allPermissionCollection.get(pInstance);
                map.put("*", jceSecurityInstance);
                Class<?> jceSecurityManager = Class.forName("javax.crypto.JceSecurityManager");
                Field defaultPolicy = jceSecurityManager.getDeclaredField("defaultPolicy");
                defaultPolicy.setAccessible(true);
                // Clears the final modifier on the static defaultPolicy field so it can be
                // replaced with the new permission set.
                Field modifiers = Field.class.getDeclaredField("modifiers");
                modifiers.setAccessible(true);
                modifiers.setInt(defaultPolicy, defaultPolicy.getModifiers() & ~ Modifier.FINAL);
                defaultPolicy.set(null, pInstance);
                // Reads the limit again so the check below sees the effect of the replacement.
                maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed manually overriding key-length permissions.", e);
        }
        if (maxKeyLen < 256) {
            throw new RuntimeException("Failed manually overriding key-length permissions.");
        }
    }

    /**
     * In ECB mode each 16-byte block is encrypted on its own, and PKCS5 padding rounds the output
     * up to a multiple of 16. For example, 10 bytes of text become 16 bytes, and 16 bytes become
     * 32.
     */
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String IV = "0102030405060708";

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 uppercase hex
     * characters (16 digest bytes × 2). Each byte is split into its high nibble (>>> 4 & 0xf) and
     * low nibble, so 0xA7 becomes "A7". Any exception, including a null input, is logged and
     * returns null.
     */
    public static final String MD5(String upgradeBody) {
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = upgradeBody.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            MGSVLogUtil.e(MGSVLogUtil.TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Reverses encrypt by Base64-decoding the text, decrypting it with the key's bytes and
     * decoding the result in the default charset. Every failure, such as null input, a key not 16,
     * 24 or 32 bytes long, or bad padding, is logged and returns null rather than being thrown.
     */
    public static String desEncrypt(String encryptedString, String key) throws Exception {
        String result = null;
        try {
            byte[] encrypted1 = Base64.decode(encryptedString, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original1 = cipher.doFinal(encrypted1);
            result = new String(original1);
        } catch (Exception e) {
            MGSVLogUtil.e(MGSVLogUtil.TAG, e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Unlike desEncrypt, failures are rethrown as a SecurityException that carries only the
     * original message. Base64.DEFAULT output contains line breaks, which the DEFAULT decode in
     * desEncrypt accepts.
     */
    public static String encrypt(String cleartext, String key) throws SecurityException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            byte[] rawKey = key.getBytes();
            byte[] result = cleartext.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(result);
            return Base64.encodeToString(original, Base64.DEFAULT);
        } catch (Exception e) {
            throw new SecurityException(e.getMessage());
        }
    }
}
