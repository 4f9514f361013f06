package com.zendarel.mgsv.login;

import com.zendarel.mgsv.sdk.common.ILogin;
import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;

import java.util.Map;

/**
 * The video SDK's login request that the host app hands to MGSVSDK.login: the SDK fills in its
 * address, headers, method and the token's body, and this sends it through the SDK's HTTP stack.
 */
public class Login implements ILogin {
    private String url;
    private Map<String, String> params;
    private Map<String, String> extras;
    private String body;
    private MGSVHeader headers;
    private String method;

    @Override
    public void login(String url, MGSVHttpResponseCallback callback) {
        MGSVHttpConnectionUtil.getHttp().startRequest(new MGSVHttpRequest(url, method, headers, params, body), callback);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public MGSVHeader getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(MGSVHeader headers) {
        this.headers = headers;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }
}
