package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;

/**
 * A family-cloud answer: its result.
 */
public class BaseRsp implements Serializable {
    public Result result;
}
