/*
 * Wraps RSA encryption, decryption and SHA256withRSA signing around three keys loaded once from
 * the app's assets: the server public key, the client certificate and the client private key.
 * getInstance builds one cached object whose constructor fills the static key fields, and every
 * other method reads those fields. Ciphertext and signatures travel as uppercase hex through
 * StringUtils. On failure, encryption, decryption and signing log and return null, and
 * verification returns false, instead of throwing.
 */
package com.cmcc.sso.apisdk.util;

import android.content.Context;

import com.cmcc.sso.apisdk.util.base64.BASE64Decoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * rsa签名和加密的工具类
 */
public class RSAUtil {
    private static final String TAG = RSAUtil.class.getSimpleName();
    /**
     * rsa算法
     */
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * rsa加解密算法
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * sha256withrsa
     */
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * api服务器公钥
     */
    private static PublicKey mServerPublicKey = null;
    /**
     * api客户端公钥
     */
    private static Certificate mClientCert = null;
    /**
     * api客户端私钥
     */
    private static PrivateKey mClientPrivateKey = null;

    /**
     * Cached instance; the key fields are static, so keys loaded by the first construction are
     * shared by every caller.
     */
    private static RSAUtil mRSAUtil = null;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their Context
     * argument.
     */
    public static RSAUtil getInstance(Context context) {
        if (null == mRSAUtil) {
            mRSAUtil = new RSAUtil(context);
        }

        return mRSAUtil;
    }

    /**
     * Loads each key that is still null, in the order server key, client certificate, client
     * private key. All three share one try block, so if an earlier load throws, the later ones are
     * not attempted. The exception is only printed, and the missing keys stay null for the life of
     * the cached instance.
     */
    private RSAUtil(Context context) {
        try {
            if (mServerPublicKey == null) {
                generateServerPublicKey(context);
            }
            if (mClientCert == null) {
                generateClientPublicKey(context);
            }
            if (mClientPrivateKey == null) {
                generateClientPrivateKey(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用api服务器公钥加密
     */
    public String byPublicKeyEncrypt(String content) {
        String s_content = null;
        if (mServerPublicKey == null) {
            LogUtil.error("mServerPublicKey == null");
        } else {
            try {
                // PKCS#1 v1.5 padding takes at least 11 bytes, so the UTF-8 content must be at
                // most the modulus length minus 11, which is 245 bytes for a 2048-bit key; longer
                // input throws in doFinal and null is returned.
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, mServerPublicKey);
                byte[] secretByte = cipher.doFinal(content.getBytes("UTF-8"));
                // PKCS#1 v1.5 encryption padding is random, so encrypting the same text twice
                // gives different hex strings.
                s_content = StringUtils.bytesToString(secretByte);
            } catch (Exception e) {
                LogUtil.error(TAG, "RSAUtil-Exception", e);
            }
        }

        return s_content;
    }

    /**
     * 使用api客户端公钥加密
     */
    public String byClientPubKeyEncrypt(String content) {
        String s_content = null;
        if (mClientCert == null) {
            LogUtil.error("mClientCert == null");
        } else {
            try {
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                // Uses the public key from the client certificate, so only byPrivateKeyDecrypt
                // with the matching private key can read the result.
                cipher.init(Cipher.ENCRYPT_MODE, mClientCert.getPublicKey());
                byte[] secretByte = cipher.doFinal(content.getBytes("UTF-8"));
                s_content = StringUtils.bytesToString(secretByte);
            } catch (Exception e) {
                LogUtil.error(TAG, "RSAUtil-Exception", e);
            }
        }

        return s_content;
    }

    /**
     * 使用私钥解密
     */
    public String byPrivateKeyDecrypt(String encrypted) {
        String s_content = null;
        if (mClientPrivateKey == null) {
            LogUtil.error("mServerPublicKey == null");
        } else {
            try {
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, mClientPrivateKey);
                // Undoes the hex encoding with hex2Bytes, then decodes the plaintext as UTF-8;
                // input with a non-hex character throws and yields null.
                s_content = new String(cipher.doFinal(StringUtils.hex2Bytes(encrypted)), "UTF-8");
            } catch (Exception e) {
                LogUtil.error(TAG, "RSAUtil-Exception", e);
            }
        }

        return s_content;
    }

    /**
     * sha256withrsa签名，签名完成后把字节数组转换为十六进制字符串返回
     */
    public String sign(byte[] paramBortArray) {
        String s_content = null;
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            // Signs with the client private key loaded by the constructor, hashing the whole array
            // with SHA-256; any exception is logged and null returned.
            sig.initSign(mClientPrivateKey);

            sig.update(paramBortArray);

            s_content = StringUtils.bytesToString(sig.sign());
        } catch (Exception e) {
            LogUtil.error(TAG, "RSAUtil-Exception", e);
        }

        return s_content;
    }

    /**
     * sha256withrsa客户端验签，签名以十六进制字符串传入
     */
    public boolean verifyClient(byte[] paramBortArray, String paramValiePublicKey) {
        boolean b_rc = false;

        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            // paramValiePublicKey carries the hex signature as produced by sign. If the client
            // certificate was not loaded, getPublicKey throws NullPointerException, which is
            // caught and reported as false.
            sig.initVerify(mClientCert.getPublicKey());

            sig.update(paramBortArray);

            b_rc = sig.verify(StringUtils.hex2Bytes(paramValiePublicKey));
        } catch (Exception e) {
            LogUtil.error(TAG, "RSAUtil-Exception", e);
        }

        return b_rc;
    }

    /**
     * sha256withrsa服务器端验签，签名以十六进制字符串传入
     */
    public boolean verifyServer(byte[] paramBortArray, String paramValiePublicKey) {
        boolean b_rc = false;

        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            // Any exception here is logged and reported as false, the same as a signature that
            // does not match.
            sig.initVerify(mServerPublicKey);

            sig.update(paramBortArray);

            b_rc = sig.verify(StringUtils.hex2Bytes(paramValiePublicKey));
        } catch (Exception e) {
            LogUtil.error(TAG, "RSAUtil-Exception", e);
        }

        return b_rc;
    }

    public void generateServerPublicKey(Context mContext) throws Exception {
        try {
            InputStream in = mContext.getAssets().open("serverPublicKey.pem");
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String readLine = null;
            while ((readLine = br.readLine()) != null) {
                // Lines starting with '-' are the BEGIN/END armor and are skipped; the remaining
                // base64 lines are joined with '\r' before decoding.
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            br.close();
            byte[] buffer = new BASE64Decoder().decodeBuffer(sb.toString());
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo. Errors from the "BC"
            // provider lookup or key parsing are not IOException or NullPointerException, so they
            // propagate unchanged.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
            mServerPublicKey = keyFactory.generatePublic(keySpec);
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    public void generateClientPublicKey(Context mContext) throws Exception {
        // The asset is opened outside the try, so a missing file throws before the finally; once
        // opened, the stream is closed whether or not parsing succeeds.
        InputStream is2 = mContext.getAssets().open("clientCert.crt");
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            mClientCert = cf.generateCertificate(is2);
        } finally {
            is2.close();
        }

    }

    public void generateClientPrivateKey(Context mContext) throws Exception {
        try {
            InputStream in = mContext.getAssets().open("clientPrivateKey.pem");
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String readLine = null;
            while ((readLine = br.readLine()) != null) {
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            br.close();
            byte[] buffer = new BASE64Decoder().decodeBuffer(sb.toString());
            // The same PEM handling as the server key, but the decoded bytes must be an
            // unencrypted PKCS#8 PrivateKeyInfo.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
            mClientPrivateKey = keyFactory.generatePrivate(keySpec);
        } catch (IOException e) {
            throw new Exception("私钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

}
