package com.chinamobile.ots.util.jcommon;

/**
 * Options of the zip helpers.
 */
public class Zip4jUtils {
    /** How an archive is encrypted: not at all, with the standard zip cipher, or with AES. */
    public enum ENC_METHOD {
        ENC_METHOD_NULL, ENC_METHOD_STANDARD, ENC_METHOD_AES
    }
}
