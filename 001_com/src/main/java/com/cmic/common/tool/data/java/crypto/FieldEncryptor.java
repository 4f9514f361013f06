package com.cmic.common.tool.data.java.crypto;

/**
 * The codec of the app's hidden fields. Its key and algorithm are not part of this build, so no
 * field can be encoded: encodeField answers null, and every check that compares an encoded field
 * (such as the signature check) fails, as it does without the key.
 */
public class FieldEncryptor {

    public static String encodeField(String field, String value) {
        return null;
    }
}
