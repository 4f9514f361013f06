package com.huawei.mcs.base.constant;

/**
 * The state of an operation or request: waitting until it starts, running while it works, then
 * succeed, failed, paused, canceled, or pendding (hung up until the network comes back).
 */
public enum McsStatus {
    waitting,
    running,
    pendding,
    paused,
    canceled,
    failed,
    succeed
}
