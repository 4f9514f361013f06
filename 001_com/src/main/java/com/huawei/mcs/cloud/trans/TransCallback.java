package com.huawei.mcs.cloud.trans;

import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.trans.node.TransNode;

/**
 * What a transfer tells its invoker: each event (progress with done and total bytes in
 * param.paramLong, success, error, pendding, ...) with the transfers it concerns, the first being
 * the current one.
 */
public interface TransCallback {
    int transCallback(Object invoker, McsOperation operation, McsEvent event, McsParam param, TransNode[] nodes);
}
