package com.obvalin.androidbase.utils.log;

public class RFAssert {
    /** Throws AssertionError when condition is false. */
    public static void rfAssert(boolean condition) {
        if (!condition) {
            throw new AssertionError("RFAssert failed");
        }
    }
}
