package com.huawei.mcs.base.request;

import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;

/**
 * Hears a request's events: its start, progress, success or error.
 */
public interface McsCallback {
    int mcsCallback(Object invoker, McsRequest mcsRequest, McsEvent mcsEvent, McsParam mcsParam);
}
