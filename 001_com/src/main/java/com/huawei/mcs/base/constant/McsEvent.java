package com.huawei.mcs.base.constant;

/**
 * What an operation or request reports to its callback.
 */
public enum McsEvent {
    success,
    error,
    progress,
    canceled,
    paused,
    pendding,
    resumed,
    started,
    sub_started
}
