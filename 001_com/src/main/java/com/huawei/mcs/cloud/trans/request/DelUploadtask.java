package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.trans.data.deluploadtask.DelUploadtaskInput;

/**
 * Drops an upload task on the server.
 */
public class DelUploadtask extends OseRequest {
    public DelUploadtaskInput input;

    public DelUploadtask(Object invoker, McsCallback callback) {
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
        com.huawei.mcs.base.request.McsOutput.parse(body, Result.class);
    }

    /** The answer carries only its result. */
    @org.simpleframework.xml.Root(name = "result", strict = false)
    public static class Result extends com.huawei.mcs.base.request.McsOutput {
    }
}
