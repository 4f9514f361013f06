/*
 * Parses a Base64 X.509 RSA public key and uses it to recover data that was RSA-encrypted with the
 * matching private key, decrypting one block at a time.
 */
package cn.evledex.richpush.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 公钥相关操作
 */
public class RsaUtils {

    private static final int MAX_ENCRYPT_BLOCK = 128;

    /**
     * 解析base64编码的公钥
     */
    public static PublicKey getPublicKey(String keyStr) throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        // keyStr is Base64 text of the DER SubjectPublicKeyInfo structure that X509EncodedKeySpec
        // expects.
        byte[] bDatas = Base64.decode(keyStr.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bDatas);
        return kf.generatePublic(keySpec);
    }

    public static String decryptWithPublicKey(String encryptedData, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] data = Base64.decode(encryptedData, Base64.DEFAULT);
        // 数据长度
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        // The joined plaintext bytes are read as UTF-8, so the sender must have encrypted UTF-8
        // text.
        return new String(decryptedData, "UTF-8");
    }

}
