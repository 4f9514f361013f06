package com.cmcc.sso.apisdk.util.base64;

import android.util.Base64;

/** Decodes the Base64 body of a PEM key file, whose lines are joined with line breaks. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
