/*
 * Gson writes and reads these fields under the same JSON names; isReturnTotal is text, not a
 * boolean.
 */
package com.chinamobile.mcloud.sdk.base.data;

import com.google.gson.annotations.SerializedName;

/**
 * 页码
 */
public class McsPageParameter {

    @SerializedName("pageNum")
    public int pageNum;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("isReturnTotal")
    public String isReturnTotal;
}
