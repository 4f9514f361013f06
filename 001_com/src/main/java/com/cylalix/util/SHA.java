package com.cylalix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a text, for the SSO tickets: the digest's bytes as ISO-8859-1 characters, which the
 * callers append to the sequence number and turn back into bytes to encode the ticket.
 */
public class SHA {

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("iso-8859-1"));
        return new String(digest, "iso-8859-1");
    }
}
