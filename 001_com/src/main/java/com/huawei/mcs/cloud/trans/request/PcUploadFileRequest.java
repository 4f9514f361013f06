package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestOutput;
import com.huawei.mcs.cloud.trans.node.TransNode;

/**
 * The first step of an upload: where the file's bytes are to go, and whether they are needed.
 */
public class PcUploadFileRequest extends OseRequest {
    static final String URL = "/richlifeApp/devapp/IUploadAndDownload";

    public final TransNode.Type type;
    public PcUploadFileRequestInput input;
    public PcUploadFileRequestOutput output;

    public PcUploadFileRequest(Object invoker, McsCallback callback, TransNode.Type type) {
        super(invoker, callback);
        this.type = type;
    }

    @Override
    protected String getRequestUrl() {
        return URL;
    }

    @Override
    protected String getRequestBody() throws McsException {
        return input.pack();
    }

    @Override
    protected void parseResponse(String body) throws McsException {
        output = McsOutput.parse(body, PcUploadFileRequestOutput.class);
    }
}
