package com.obvalin.util;

/**
 * An enum constant with its own wire number.
 */
public interface EnumInteger {
    int intValue();
}
