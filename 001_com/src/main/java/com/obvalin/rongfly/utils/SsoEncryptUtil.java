/*
 * Provides the cryptographic steps of an SSO login: random tokens, RSA and AES encryption that
 * return Base64 text, and SHA-1 based auth hashes. toHashedPassword and toHashedToken share one
 * scheme. toLittleEndianBytes turns the user id into 8 bytes, copyBytes joins them with a SHA-1 of
 * a credential string into a 28-byte buffer, and that buffer is hashed again. All methods are
 * static and share no state, so they can be called in any order. byte2HexStr can render the
 * resulting digests as uppercase hex.
 */
package com.obvalin.rongfly.utils;

import android.os.Build;

import com.obvalin.androidbase.utils.log.LogObvalin;

import ezvcard.util.org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SSO加密工具类
 */
public class SsoEncryptUtil {
	
    /**
     * 获取随机数
     */
    public static String getRandom(int byteLen) {
        String token = "";
        try {
            UUID uuid = UUID.randomUUID();
            String nowTime = uuid.toString();
            byte[] seed = new byte[0];
            
            // The random source depends on the API level. Below 17 it is SHA1PRNG from the default
            // provider, and from 17 to 23 it is SHA1PRNG from the "Crypto" provider. From 24 up,
            // SeedKeyDeriver derives the bytes from the UUID text. Each path starts from a fresh
            // random UUID string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
                random.setSeed(nowTime.getBytes());
                seed = random.generateSeed(byteLen);
			} else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)) {// for android 4.2
	            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
	            random.setSeed(nowTime.getBytes());
	            seed = random.generateSeed(byteLen);
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// for android 7.0
	        	
				byte[] key = SeedKeyDeriver.deriveKey(nowTime.getBytes(), byteLen);
				// Wrapping the derived bytes in an AES SecretKeySpec and reading them back with
				// getEncoded yields the same byte values, which are then Base64 encoded.
				SecretKeySpec spec = new SecretKeySpec(key, "AES");
				seed = spec.getEncoded();
			}
	        
            token = Base64.encodeBase64String(seed);
            
        } catch (Exception e) {
            // Any failure, such as a provider missing on the device, falls back to a default
            // SecureRandom seeded with a UUID string. The method then returns Base64 of byteLen
            // bytes instead of throwing.
            LogObvalin.e("RF_Login_SsoEncryptUtil", "getRandom Exception = ", e);
            SecureRandom random = new SecureRandom();
            UUID uuid = UUID.randomUUID();
            byte[] seed = uuid.toString().getBytes();
            random.setSeed(seed);
            token = Base64.encodeBase64String(random.generateSeed(byteLen));
        }

        return token;
    }

    /**
     * 使用rsa公钥加密，算法不支持太大数据加密，所以支持分段加密
     * 
     * @param key
     *            公钥
     * @param source
     *            要加密的字符串内容
     * @return
     * @throws Exception
     */
    public static String encryptWithRsaPublicKey(byte[] key, String source) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey publicKey = kf.generatePublic(spec);
        Cipher cp = Cipher.getInstance("RSA/None/PKCS1Padding");
        cp.init(Cipher.ENCRYPT_MODE, publicKey);
        // 设置可进行加密的数据大小。117=128-11（填充11已确保抵抗已知明文攻击）
        int max_encrypt_decrypt_length = 128 - 11;
        int source_length = source.getBytes().length;
        int ctn = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Each pass encrypts the next slice of at most 117 bytes into its own RSA block and
        // appends it. With a 1024-bit key, a 300-byte input is sliced 117, 117 and 66, giving
        // three 128-byte blocks, or 384 bytes before Base64. Length is counted in bytes of the
        // platform default charset, not in chars.
        while (source_length - (ctn * max_encrypt_decrypt_length) > 0) {
            byte[] buf;
            if (source_length - (ctn * max_encrypt_decrypt_length) > max_encrypt_decrypt_length) {
                buf = cp.doFinal(source.getBytes(), ctn * max_encrypt_decrypt_length,
                        max_encrypt_decrypt_length);
            }
            else {
                buf = cp.doFinal(source.getBytes(), ctn * max_encrypt_decrypt_length, source_length
                        - (ctn * max_encrypt_decrypt_length));
            }
            bos.write(buf, 0, buf.length);
            ctn++;
        }
        byte[] encryptedData = bos.toByteArray();
        bos.close();
        return Base64.encodeBase64String(encryptedData);
    }

    /**
     * aes加密，输入请为文本内容
     * 
     * @param encKey
     * @param ivSpec
     * @param raw
     * @return
     * @throws Exception
     */
    public static String encryptWithAES(byte[] encKey, byte[] ivSpec, String raw) throws Exception {
        // encKey must be 16, 24 or 32 bytes and ivSpec 16 bytes, or init throws. The text is
        // encoded as UTF-8 and padded by PKCS5 to a multiple of 16 bytes before Base64.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKey = new SecretKeySpec(encKey, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivSpec);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return Base64.encodeBase64String(cipher.doFinal(raw.getBytes("utf-8")));
    }

    /** 进行SHA1哈希散列 **/
    public static byte[] getSHA1(String source) throws NoSuchAlgorithmException {
        // Hashes source in the platform default encoding and returns the raw 20-byte digest.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(source.getBytes());
        return md.digest();
    }

    /**
     * Copies srcBytes from index 0 into targetBytes, from targetStartPos up to but not including
     * toPos, so srcBytes must hold at least toPos minus targetStartPos bytes. Here positions 0 to
     * 8 get the 8 id bytes and 8 to 28 get the 20 SHA-1 bytes, filling the 28-byte buffer exactly.
     */
    private static void copyBytes(byte[] targetBytes, byte[] srcBytes, int targetStartPos,
            int toPos) {
        int i = 0;
        while (targetStartPos < toPos) {
            targetBytes[targetStartPos] = srcBytes[i];
            targetStartPos++;
            i++;
        }
    }
    
    // users生成auth
    public static byte[] toHashedPassword(long userId, String phonenum, String password)
            throws NoSuchAlgorithmException {

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        // Phone and password are joined by a colon, so "123" and "abc" hash the UTF-8 text
        // "123:abc".
        String raw = String.format("%s:%s", phonenum, password);
        byte[] result = new byte[28];
        byte[] u = toLittleEndianBytes(userId);
        copyBytes(result, u, 0, 8);
        messageDigest.update(raw.getBytes(Charset.forName("UTF-8")));
        // digest() also resets the MessageDigest, which lets the same instance hash the 28-byte
        // buffer next.
        byte[] rawHash = messageDigest.digest();

        copyBytes(result, rawHash, 8, result.length);
        // The result is SHA-1 of (8 little-endian userId bytes followed by SHA-1 of
        // "phone:password"), 20 bytes.
        messageDigest.update(result);
        return messageDigest.digest();
    }
    
    // tokens生成auth
    public static byte[] toHashedToken(long userId, String devId, long phonenum, String ssiticket, long requestTime)
            throws NoSuchAlgorithmException {

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");

        LogObvalin.e("RF_Login_SsoEncryptUtil","userId = " + userId + " ,domain = " + devId + " ,phone = " + phonenum + " ,token = ***" + " ,time = " + requestTime);

        // The four values are concatenated with no separator, and the two longs are written as
        // decimal text. The argument order therefore decides the hash.
        String raw = String.format("%s%s%s%s", devId, phonenum, ssiticket, requestTime);
        byte[] result = new byte[28];
        byte[] u = toLittleEndianBytes(userId);
        copyBytes(result, u, 0, 8);
        messageDigest.update(raw.getBytes(Charset.forName("UTF-8")));
        byte[] rawHash = messageDigest.digest();

        copyBytes(result, rawHash, 8, result.length);
        messageDigest.update(result);
        return messageDigest.digest();
    }

    /**
     * Writes the lowest byte first, so 258 (0x0102) becomes 02 01 00 00 00 00 00 00. The shift is
     * arithmetic, so a negative id fills the high bytes with 0xFF.
     */
    private static byte[] toLittleEndianBytes(long userId) {
        int byteArrayLength = 8;
        byte[] value = new byte[byteArrayLength];
        for (int i = 0; i < value.length; i++) {
            Long current = userId & 0xffL;
            value[i] = current.byteValue();
            userId = userId >> 8;
        }
        return value;
    }

    public static String byte2HexStr(byte[] b) {
        int iLen = b.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < iLen && i < iLen; i++) {
            int intTmp = b[i];
            // A byte whose high nibble is zero would print as one digit, so a 0 is prepended and
            // every byte gives two uppercase digits: {0x0A, 0xAB} gives "0AAB". %X prints a
            // negative Byte in unsigned form, so -1 gives "FF".
            if ((intTmp & 0xF0) != 0) // 小于0F的数需要在前面补0
            {
                sb.append(String.format("%X", b[i]));
            } else {
                sb.append(String.format("0%X", b[i])).toString();
            }
        }
        return sb.toString();
    }
}
