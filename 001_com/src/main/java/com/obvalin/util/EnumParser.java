package com.obvalin.util;

public class EnumParser {
    /** The constant of type whose intValue is value, or null when none has it. */
    public static <T extends Enum<T> & EnumInteger> T parseInt(Class<T> type, int value) {
        for (T constant : type.getEnumConstants()) {
            if (constant.intValue() == value) {
                return constant;
            }
        }
        return null;
    }
}
