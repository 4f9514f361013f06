package com.huawei.mcs.base.request;

import com.huawei.mcs.base.constant.McsException;

/**
 * The input of a request: pack() gives the body that is sent.
 */
public abstract class McsInput {
    public abstract String pack() throws McsException;
}
