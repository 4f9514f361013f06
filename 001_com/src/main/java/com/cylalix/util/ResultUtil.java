package com.cylalix.util;

/**
 * Reads the result code of a server reply: "0" is success, and so are the server's success codes
 * 0[0-4]x000 (ErrorCodeDefinition).
 */
public class ResultUtil {

    public static final String SUCCESS = "0";

    public static boolean isSuccess(String result) {
        return result != null && (SUCCESS.equals(result.trim()) || ErrorCodeDefinition.isSuccess(result));
    }

    /** A login reply that signs the user in (ErrorCodeDefinition's login rule). */
    public static boolean isValid(String result) {
        return ErrorCodeDefinition.isLoginSuccess(result);
    }

    /** The text shown to the user for a result code. */
    public static String getResultMessage(String result) {
        return isSuccess(result) ? "操作成功" : "操作失败(" + result + ")";
    }

    public static String getErrorMessage(String result) {
        return getResultMessage(result);
    }
}
