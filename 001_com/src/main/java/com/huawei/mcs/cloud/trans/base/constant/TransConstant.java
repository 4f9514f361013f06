package com.huawei.mcs.cloud.trans.base.constant;

/** The transfer layer's settings of a transfer. */
public final class TransConstant {

    /** The quality a photo is backed up in: as it is, or made smaller. */
    public enum Quality {
        original, high, low
    }

    private TransConstant() {
    }
}
