/*
 * Error code and message shared by response models; Item and MmItem inherit them.
 */
package com.cmic.filedownloader.been;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class UniformErrorResponse implements AvoidProguard, Serializable {

    private static final long serialVersionUID = 4605319209854983039L;
    public Integer errorCode;
    public String errorMessage;

    /**
     * True only when the code is non-null and non-zero and the message is non-empty, so code 5
     * with an empty message gives false.
     */
    public boolean hasError() {
        return this.errorCode == null ? false : (errorCode != 0 && !TextUtils.isEmpty(this.errorMessage));
    }

    /**
     * Maps a missing code to 0.
     */
    public int getErrorCode() {
        return errorCode == null ? 0 : errorCode;
    }

    /**
     * 用于各种操作前判断token是否过期
     * 错误码在104到108之间或为2时返回true，反之则false
     */
    public boolean checkTokenIfExpired() {
        if (errorCode == null) {
            return false;
        }

        if ((errorCode >= 104 && errorCode <= 108) || errorCode == 2) {
            return true;
        }

        return false;
    }

}
