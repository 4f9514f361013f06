package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoOutput;

/**
 * How far unfinished uploads have come, to resume them.
 */
public class SyncUploadTaskInfo extends OseRequest {
    public SyncUploadTaskInfoInput input;
    public SyncUploadTaskInfoOutput output;

    public SyncUploadTaskInfo(Object invoker, McsCallback callback) {
        super(invoker, callback);
    }

    @Override
    protected String getRequestUrl() {
        return PcUploadFileRequest.URL;
    }

    @Override
    protected String getRequestBody() throws McsException {
        return input.pack();
    }

    @Override
    protected void parseResponse(String body) throws McsException {
        output = McsOutput.parse(body, SyncUploadTaskInfoOutput.class);
    }
}
