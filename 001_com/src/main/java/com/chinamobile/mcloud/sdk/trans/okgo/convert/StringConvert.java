package com.chinamobile.mcloud.sdk.trans.okgo.convert;

import com.okhttp3.Response;

import java.io.IOException;

/** Reads an answer's body as text. */
public class StringConvert {
    public String convertResponse(Response response) throws IOException {
        return response.body() == null ? null : response.body().string();
    }
}
