package com.cmcc.sso.apisdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex, as the SSO server keys users and checks signatures. */
public class EncUtil {

    public static String getMD5String(String text) {
        return toMd5(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String toMd5(byte[] data) {
        try {
            return StringUtils.bytesToString(MessageDigest.getInstance("MD5").digest(data)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
