package app.session;

import java.security.MessageDigest;

/**
 * The sign of an upload's body (query "sign"), by which the collection server checks that the body
 * came whole: the MD5 of its UTF-8 bytes in hex.
 */
public class SignUtil {

    public static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
