/*
 * Provides a reversible string cipher, an MD5 signature and a token builder. encrypt URL-encodes
 * its input, then cryptWithPadding prepends a ten-digit expiry field and a 16-char MD5 check
 * value, XORs the whole text with an RC4-style keystream derived from userSecretKey, and
 * Base64-encodes the result behind a leading 'a'. decrypt undoes these steps and returns an empty
 * string when the check value does not match or any step throws. wrapEncrypted and unwrapDecrypted
 * add and strip a fixed prefix, so callers can tell encrypted values from plain ones.
 */
package com.cmic.cmlife.common.util;

import android.text.TextUtils;

import com.cmic.common.tool.data.java.Base64CoderUtil;
import com.cmic.common.tool.data.java.ByteConverter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoHelper {

    /**
     * The singleton is created eagerly; all fields are static, so the instance carries no state of
     * its own.
     */
    private static CryptoHelper instance = new CryptoHelper();

    private CryptoHelper() {
    }

    public static CryptoHelper getInstance() {
        return instance;
    }

    /**
     * Both fields are public and non-final, so reassigning either one affects every later call;
     * defaultKey is used only when cryptWithPadding receives a null key.
     */
    public static String defaultKey = "12345";
    public static String userSecretKey = "user_sercretkey";

    /**
     * Returns the 32-char lowercase hex MD5 of src, taking its bytes in the platform default
     * charset, or null if MD5 is unavailable.
     */
    private String md5Hex(String src) {

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] bs = md5.digest(src.getBytes());
        return bytesToHex(bs);
    }

    /**
     * Decodes Base64 text to bytes and maps each byte to one char through ISO-8859-1, so every
     * char falls in 0..255 as the XOR step expects.
     */
    private String decodeCharsBase64(String data) {
        try {
            byte[] decodeData = Base64Util.decode(data.toCharArray());
            return new String(decodeData, StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Maps each char back to one byte through ISO-8859-1 and Base64-encodes the bytes; the XOR
     * output stays within 0..255, so no char is lost.
     */
    private String decodeBytesBase64(String data) {
        try {
            return new String(Base64Util.encode(data.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private String bytesToHex(byte[] bts) {
        StringBuffer des = new StringBuffer();

        for (int i = 0; i < bts.length; ++i) {
            // Masking with 255 turns a negative byte into 0..255 before hex conversion, and a
            // single digit gets a leading zero; for example byte -1 gives ff and byte 10 gives 0a.
            String tmp = Integer.toHexString(bts[i] & 255);
            if (tmp.length() == 1) {
                des.append("0");
                des.append(tmp);
            } else {
                des.append(tmp);
            }
        }

        return des.toString();
    }

    private String substringByLength(String string, int start, int length) {
        if (string == null) {
            return "";
        }

        // Throws StringIndexOutOfBoundsException when start + length runs past the end of the
        // string.
        return string.substring(start, start + length);
    }

    private String substringFrom(String string, int start) {

        if (string == null) {
            return "";
        }

        // A positive start takes the suffix from that index, and a negative start counts back from
        // the end; for example start -3 on "abcdef" gives "def".
        return start > 0 ? string.substring(start) : string.substring(string.length() + start);
    }

    private String zeroPadTo10(String format, long value) {

        String stringValue = "0000000000" + value;

        int paddingLength = 10;
        // Prefixes ten zeros and keeps the last ten chars, so 0 becomes 0000000000 and 42 becomes
        // 0000000042.
        return stringValue.substring(stringValue.length() - paddingLength);
    }

    public String encrypt(String src) {
        try {
            // If URL encoding fails, the raw text is encrypted instead; a successful encoding
            // leaves the payload pure ASCII.
            src = URLEncoder.encode(src, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return this.crypt(src, "ENCODE", userSecretKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String decrypt(String src) {
        try {
            // Any failure in decryption or in URL decoding yields an empty string rather than an
            // exception.
            return URLDecoder.decode(crypt(src, "DECODE", userSecretKey), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String wrapEncrypted(String target) {
        if (TextUtils.isEmpty(target)) {
            // Null or empty input is returned unchanged and never gets the prefix.
            return target;
        }

        return "5GLife@" + encrypt(target);
    }

    public String unwrapDecrypted(String target) {
        // A value without the prefix, including null, passes through as it is.
        if (target != null && target.startsWith("5GLife@")) {
            CryptoHelper helper = getInstance();
            return helper.decrypt(target.substring("5GLife@".length()));
        }
        return target;
    }


    private String crypt(String key, String op, String string) {
        // The expiry passed is always 0, so the expiry field written is 0000000000.
        return cryptWithPadding(key, op, string, 0);
    }

    private String cryptWithPadding(String src, String op, String string, int expiry) {

        if (string == null) {
            string = defaultKey;
        }

        // keyMd5_2 seeds the check value, while firstKey and secondKey, 32 hex chars each, join
        // into the 64-char key that drives the keystream.
        String keyMd5 = this.md5Hex(string);
        String keyMd5_1 = substringByLength(keyMd5, 0, 16);
        String keyMd5_2 = md5Hex(substringByLength(keyMd5, 16, 16));
        String firstKey = md5Hex(keyMd5_1);
        String secondKey = md5Hex(firstKey + "a");
        String cryptKey = firstKey + secondKey;
        int cryptKeyLength = cryptKey.length();
        int srcLength;
        String data;
        if ("DECODE".equals(op)) {
            // Drops the leading 'a' that encryption adds before the Base64 text is decoded.
            src = substringFrom(src, 1);
            data = decodeCharsBase64(src);
            srcLength = data.length();
        } else {
            long expiryTime = expiry > 0 ? expiry : 0;
            // The check value is the first 16 hex chars of MD5(plaintext + keyMd5_2); decryption
            // recomputes it to detect a wrong key or corrupted input.
            String validate = substringByLength(md5Hex(src + keyMd5_2), 0, 16);

            // Layout is a ten-digit expiry, then the 16-char check value, then the text, so the
            // text starts at index 26.
            data = zeroPadTo10("%010d", expiryTime) + validate + src;

            srcLength = data.length();
        }

        StringBuffer result = new StringBuffer();
        int[] box = new int[256];

        int i;
        for (i = 0; i < 256; ++i) {
            box[i] = i;
        }

        int[] cryptBytes = new int[256];

        for (i = 0; i <= 255; ++i) {
            cryptBytes[i] = cryptKey.charAt(i % cryptKeyLength);
        }

        int rand = 0;

        // RC4-style key scheduling
        for (i = 0; i < 256; ++i) {
            rand = (rand + box[i] + cryptBytes[i]) % 256;
            int tmp = box[i];
            box[i] = box[rand];
            box[rand] = tmp;
        }

        rand = 0;
        int index = 0;

        // XOR the data with the generated keystream
        for (int n = 0; n < srcLength; ++n) {
            int nextIndex = (index + 1) % 256;
            int nextRand = (rand + box[nextIndex]) % 256;
            int tmp = box[nextIndex];
            box[nextIndex] = box[nextRand];
            box[nextRand] = tmp;
            index = nextIndex;
            rand = nextRand;
            // Each output char is the input char XOR one keystream byte; XOR undoes itself, so the
            // same routine both encrypts and decrypts.
            result.append((char) (data.charAt(n) ^ box[(box[nextIndex] + box[nextRand]) % 256]));
        }

        String output;
        int resultLength;
        int expireTime;
        String expiryString;
        if (!"DECODE".equals(op)) {
            // Base64 padding '=' signs are stripped, and the 'a' prepended here is what the decode
            // branch removes.
            output = decodeBytesBase64(result.toString()).replaceAll("=", "");
            output = "a" + output;
            return output;
        } else {
            resultLength = result.length();
            String decoded = result.substring(0, resultLength);
            expiryString = substringByLength(decoded, 0, 10);
            // The first ten chars must parse as a number; a non-numeric field throws, and decrypt
            // turns that into an empty string.
            expireTime = Integer.parseInt(expiryString);
            String crypt_time = substringByLength(decoded, 0, 10);
            long time = Long.parseLong(crypt_time);
            // Rejects the result when the 16 chars at index 10 through 25 differ from the check
            // value recomputed over the text from index 26.
            if (expireTime != 0 && time <= 0L || !substringByLength(decoded, 10, 16).equals(substringByLength(md5Hex(substringFrom(decoded, 26) + keyMd5_2), 0, 16))) {
                return "";
            } else {
                decoded = substringFrom(decoded, 26);
                return decoded;
            }
        }
    }

    public String sign(String query, String time) {
        // The hash covers a fixed prefix, the time and the query joined by '#', returned as
        // uppercase hex; it is empty if MD5 is unavailable.
        String hash = md5Hex("SIGN_SECRET_PLACEHOLDER#" + time + "#" + query);
        if (hash == null) {
            return "";
        } else {
            return hash.toUpperCase();
        }
    }

    public String buildToken(String query, String mobile) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(mobile)) {
            // Both inputs must be non-empty; the query's bytes and the mobile string go to
            // Base64CoderUtil.encodeString, and '@' is put in front of the result.
            String base64Encode = Base64CoderUtil.encodeString(mobile, ByteConverter.toBytes(query));
            return "@" + base64Encode;
        } else {
            return "";
        }
    }
}
