/*
 * Tests whether input occurs as a contiguous run inside source, comparing characters exactly and
 * restarting the scan when a partial match fails.
 */
package com.obvalin.rongfly.core.modules.contact.utils;

/**
 * Utility class to match a string against a given input string
 */
public class StringMatcher {

    private final static char[] UPPER_LETTERS = new char[] { 'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    /**
     * @param source the source string to be matched
     * @param input the input string
     * @return true if the source string matches the input, false otherwise
     */
    public static boolean match(String source, String input) {
        boolean ret = false;

        // Null arguments or an input longer than source give false; an empty input skips the loop
        // and gives true, and the length check keeps srcIdx inside source on entry.
        if (source != null && input != null && input.length() <= source.length()) {

            int srcIdx = 0;
            int idx = 0;

            while (idx < input.length()) {
                // mapToLetter returns any A–Z letter unchanged, so both branches compare the same
                // characters exactly.
                if (isUpperLetter(source.charAt(srcIdx)) &&
                        isInUpperLetters(input.charAt(idx))) {
                    if(input.charAt(idx) == mapToLetter(source.charAt(srcIdx))) {
                        srcIdx++;
                        idx++;
                    } else {
                        // After a partial match fails, the scan restarts one past where that match
                        // began: source ABAC, input AC matches A, fails B against C, resets srcIdx
                        // to 1, skips B, then matches A and C and returns true.
                        if (idx > 0) {
                            srcIdx = srcIdx - idx + 1;
                            idx = 0;
                        } else {
                            srcIdx++;
                        }
                    }
                } else {
                    if(input.charAt(idx) == source.charAt(srcIdx)) {
                        srcIdx++;
                        idx++;
                    } else {
                        if (idx > 0) {
                            srcIdx = srcIdx - idx + 1;
                            idx = 0;
                        } else {
                            srcIdx++;
                        }
                    }
                }

                // Stops once source is exhausted; a match still incomplete then leaves idx short
                // of input.length() and the result false.
                if (srcIdx >= source.length() ||
                        idx >= input.length()) {
                    break;
                }
            }

            if (idx == input.length()) {
                ret = true;
            }
        }

        return ret;
    }

    private static boolean isUpperLetter(char letter) {
        return letter >= 'A' && letter <= 'Z';
    }

    private static boolean isInUpperLetters(char letter) {
        boolean ret = false;

        for (char c : UPPER_LETTERS) {
            if (letter == c) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Indexes UPPER_LETTERS by ch - 65, 'A' being 65, which yields ch itself.
     */
    private static char mapToLetter(char ch) {
        return isUpperLetter(ch) ? UPPER_LETTERS[((int) ch) - 65] : ch;
    }
}
