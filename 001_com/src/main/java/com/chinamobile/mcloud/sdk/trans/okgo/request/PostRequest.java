package com.chinamobile.mcloud.sdk.trans.okgo.request;

import com.chinamobile.mcloud.sdk.trans.okgo.request.base.FileRequestBody;
import com.chinamobile.mcloud.sdk.trans.okgo.request.base.Request;
import com.okhttp3.RequestBody;

/** A POST of a file's bytes. */
public class PostRequest extends Request<String, PostRequest> {
    private FileRequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upRequestBody(FileRequestBody body) {
        this.body = body;
        return this;
    }

    public FileRequestBody getRequestBody() {
        return body;
    }

    @Override
    protected RequestBody generateRequestBody() {
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
