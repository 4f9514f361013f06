/*
 * Encrypts a string with an RSA public key given as Base64-encoded X.509 bytes, using PKCS#1 v1.5
 * padding, and returns Base64 text with line breaks removed.
 */
package app.util3;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static String encrypt(String content, String publicKey) throws Exception {
        byte[] public_key_bytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(public_key_bytes);

        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] cipher_bytes = cipher.doFinal(content.getBytes());
        // The regex "\r|\n*" deletes each carriage return and newline that Base64.DEFAULT inserts.
        return new String(Base64.encode(cipher_bytes, Base64.DEFAULT)).replaceAll("\r|\n*", "");
    }
}
