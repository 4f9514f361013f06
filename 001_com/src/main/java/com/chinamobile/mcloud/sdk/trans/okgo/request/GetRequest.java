package com.chinamobile.mcloud.sdk.trans.okgo.request;

import com.chinamobile.mcloud.sdk.trans.okgo.request.base.Request;
import com.okhttp3.RequestBody;

/** A GET of a file's bytes. */
public class GetRequest extends Request<String, GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected String method() {
        return "GET";
    }
}
