/*
 * Chooses between fixed code strings on each call, according to isOnline.
 */
package com.cmic.cmlife.common.net;

public class ServerConfig {

    public static String testCodeNegative = "-1839";
    public static String testCode = "1839";
    public static String prodCode = "2500";
    public static String prodCodeAlt = "2098";

    public static String getPrimaryCode() {
        String code;
        if (isOnline()) {
            code = prodCodeAlt;
        } else {
            code = prodCode;
        }
        return code;
    }

    public static String getSecondaryCode() {
        String code;
        if (isOnline()) {
            code = testCode;
        } else {
            code = testCodeNegative;
        }
        return code;
    }

    public static boolean isOnline() {
        // Compares two fixed literals, so it returns false. getPrimaryCode then yields prodCode
        // and getSecondaryCode yields testCodeNegative.
        return "test".equalsIgnoreCase("online");
    }

}
