package com.cylalix.wicity.core;

/**
 * The older name of CipherHelper: the same cipher and key.
 */
public class EncryptUtils extends CipherHelper {
}
