package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The contacts backup's source of random numbers.
 */
public final class NumberUtils {

    private static final Random RANDOM = new SecureRandom();

    private NumberUtils() {
    }

    public static Random getRandom() {
        return RANDOM;
    }
}
