package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.base.request.McsRequest;

/** The restore of backed-up messages to the phone; null until one is set up. */
public class RestoreMsg extends McsOperation {
    private static RestoreMsg instance;

    public static synchronized RestoreMsg getInstance() {
        return instance;
    }

    @Override
    public void exec() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void pause() {
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        return 0;
    }
}
