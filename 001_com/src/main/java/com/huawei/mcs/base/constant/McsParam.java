package com.huawei.mcs.base.constant;

/**
 * The values that come with an event: progress as longs (done, total), counts as ints, and so on.
 */
public class McsParam {
    public int[] paramInt;
    public long[] paramLong;
    public String[] paramString;
    public Object[] paramObject;
}
