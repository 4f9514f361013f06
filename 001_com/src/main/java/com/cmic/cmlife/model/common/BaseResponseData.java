/*
 * Shared response envelope with a result code, its description and a timestamp, plus a success
 * check.
 */
package com.cmic.cmlife.model.common;

import com.cmic.common.proguard.AvoidProguard;

public class BaseResponseData implements AvoidProguard {

    /**
     *返回码：
     * 001000代表当次请求成功并响应
     */
    public String result;

    /**
     * 结果描述
     */
    public String resultdesc;

    public String timestamp;

    /**
     * True only when result is exactly "001000"; a null result gives false instead of throwing.
     */
    public boolean isSuccess() {
        return  "001000".equals(result);
    }
}
