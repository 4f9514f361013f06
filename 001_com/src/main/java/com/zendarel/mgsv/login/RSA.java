/*
 * Encrypts a string with an embedded RSA private key: each method Base64-decodes a key constant,
 * parses it as a PKCS#8 private key, encrypts the string's bytes in one RSA PKCS#1 v1.5 block and
 * returns Base64 ciphertext. The two methods differ only in which key constant they read.
 */
package com.zendarel.mgsv.login;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    private static final String ALGORITHM = "RSA";

    // RSA私钥，长度为1024位
    private static final String RSA_PRIVATE_KEY_PKCS = "YOUR_RSA_PRIVATE_KEY_PKCS_BASE64";


    // RSA私钥，长度为1024位
    private static final String RSA_PRIVATE_KEY_PKCS8 = "YOUR_RSA_PRIVATE_KEY_PKCS8_BASE64";


    /**
     * <p>
     * 私钥加密
     * </p>
     *
     * @param passStr 待加密的字符串
     * @return Base64编码的密文
     * @throws Exception 加密失败时抛出
     */
    public static String encrypt(String passStr) throws Exception {
        // 对数据加密
        byte[] plainStr =passStr.getBytes();
        // The constant must decode to PKCS#8 DER, or generatePrivate throws an
        // InvalidKeySpecException.
        byte[] key = Base64.decode(RSA_PRIVATE_KEY_PKCS8);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // With a single doFinal, the input may be at most the modulus length minus 11 bytes;
        // longer input throws.
        byte[] ret = cipher.doFinal(plainStr);
        return Base64.encode(ret);
    }

    public static String encrypt_(String passStr) throws Exception {
        // 对数据加密
        byte[] plainStr =passStr.getBytes();
        // Reads the other key constant but still parses it with PKCS8EncodedKeySpec, so it too
        // must be PKCS#8.
        byte[] key = Base64.decode(RSA_PRIVATE_KEY_PKCS);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] ret = cipher.doFinal(plainStr);
        return Base64.encode(ret);
    }
}
