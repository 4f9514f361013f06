package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.patch.HttpClient;
import com.huawei.mcs.api.patch.Request;
import com.huawei.mcs.api.patch.request.UploadRequest;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;

/**
 * The second step of an upload: the file's bytes, from where the cloud has them up to the end,
 * sent to the task's address. Progress comes as the bytes go.
 */
public class PcUploadFile extends McsRequest {
    public PcUploadFileInput input;
    private String mLocalPath;

    public PcUploadFile(Object invoker, McsCallback callback) {
        super(invoker, callback);
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    @Override
    protected HttpClient getHttpClient() {
        return McsClient.getTransHttpClient();
    }

    @Override
    protected Request createRequest() {
        UploadRequest request = new UploadRequest();
        if (mLocalPath != null) {
            input.localFilePath = mLocalPath;
        }
        request.setInput(input);
        request.setStartPosition(input.transSize);
        return request;
    }

    @Override
    protected String getRequestUrl() {
        return input.url;
    }

    @Override
    protected String getRequestBody() {
        return null;
    }

    @Override
    protected void parseResponse(String body) throws McsException {
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }
}
