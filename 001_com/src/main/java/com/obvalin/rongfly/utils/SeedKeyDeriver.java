package com.obvalin.rongfly.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives key bytes from a seed, where the "Crypto" SHA1PRNG provider that did so is gone
 * (Android 7.0 and later): blocks of SHA-1(seed, block counter), joined to the length asked.
 */
public class SeedKeyDeriver {

    public static byte[] deriveKey(byte[] seed, int keyLength) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] key = new byte[keyLength];
        int filled = 0;
        for (int counter = 0; filled < keyLength; counter++) {
            sha1.update(seed);
            sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = sha1.digest();
            int n = Math.min(block.length, keyLength - filled);
            System.arraycopy(block, 0, key, filled, n);
            filled += n;
        }
        return key;
    }
}
