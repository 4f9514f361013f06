/*
 * Packs an error into four values: a numeric type, a message for the user, and a business code
 * with its description. The only constructor takes all four in that order, so every instance
 * starts fully assigned, and the setters allow later changes.
 */
package com.zendarel.music.entity.listen;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    public int errorType;//异常类型
    public String errorToast;//弹框提示
    public String businessCode;//业务码
    public String businessInfo;//业务描述

    /**
     * Parameters are matched by position, not by name. Passing the two business strings in swapped
     * order still compiles and mixes up the code and its description.
     */
    public ErrorInfo(int ErrorType, String ErrorToast, String BusinessCode, String BusinessInfo) {
        this.errorType = ErrorType;
        this.errorToast = ErrorToast;
        this.businessCode = BusinessCode;
        this.businessInfo = BusinessInfo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public String getErrorToast() {
        return errorToast;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setErrorToast(String errorToast) {
        this.errorToast = errorToast;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        // Prints the numeric type unquoted and the three strings quoted, with null shown as the
        // word null.
        return "ErrorInfo{" +
                "errorType=" + errorType +
                ", errorToast='" + errorToast + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", businessInfo='" + businessInfo + '\'' +
                '}';
    }
}
