/*
 * Produces lowercase hex MD5 digests of UTF-8 text, either of one string or of several strings
 * joined with no separator.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Bytes below 0x10 get a leading zero, e.g. 0x0A gives "0a", so a 16-byte digest
            // always gives 32 characters.
            if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                buffer.append("0").append(Integer.toHexString(0xFF & b[i]));
            } else {
                buffer.append(Integer.toHexString(0xFF & b[i]));
            }
        }
        return buffer.toString();
    }

    public static String md5(String str) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // Null input yields an empty string; any exception is printed and yields null.
            if (str != null) {
                algorithm.update(str.getBytes("UTF-8"));
                return toHexString(algorithm.digest());
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5OfConcat(String[] paramTypeLists) {
        String strmd5 = "";
        for (int i = 0; i < paramTypeLists.length; ++i) {
            strmd5 = strmd5.concat(paramTypeLists[i]);
        }
        return md5(strmd5);
    }

}
