package com.huawei.mcs.base.constant;

public final class Constant {
    private Constant() {
    }

    /** The calls that move an operation from one state to another (see McsStateManager). */
    public enum McsOperation {
        init,
        start,
        pause,
        cancel,
        hungup
    }
}
