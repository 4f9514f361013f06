package com.cmcc.sso.apisdk.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 of the key derivation (Ks, the MAC of a request), as upper-case hex. */
public class Sha256 {

    public static String encryptHMAC(String data, String key) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacSHA256"));
        return StringUtils.bytesToString(mac.doFinal(data.getBytes(utf8)));
    }
}
