/*
 * Describes one HTTP request: base URL, method, header, query parameters and body. getUrl adds the
 * parameters to the base URL, and the connection util opens that URL. The single-argument
 * constructor gives a GET request with a "text/plain" header, no parameters and an empty body.
 */
package com.zendarel.mgsv.sdk.download.network;

import java.util.Map;

public class MGSVDownloadHttpRequest {

    /**
     * 请求的URL
     */
    private String host;

    /**
     * 请求的方法
     */
    private String method;

    /**
     * 请求的Header
     */
    private MGSVDownloadHeader header;

    /**
     * 请求的参数队列。这列的内容会放在url中。
     */
    private Map<String, String> params;

    /**
     * 请求发送的主体
     */
    private String body;

    public MGSVDownloadHttpRequest(String host) {
        super();
        this.host = host;
        this.method = "GET";
        this.header = new MGSVDownloadHeader();
        this.params = null;
        this.body = "";
    }

    public String getBody() {
        return body;
    }

    public MGSVDownloadHeader getHeader() {
        return header;
    }

    public String getHost() {
        return host;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 获取URL 包括URL，参数部分
     */
    public String getUrl() {
        StringBuilder url = new StringBuilder(host);

        if (!MGSVDownloadCollectionUtil.isEmptyMap(params)) {
            int i = 0;
            url.append("?");
            for (String key : params.keySet()) {
                // The first pair follows "?"; each later pair is preceded by "&".
                if (i != 0) {
                    url.append("&");
                }

                url.append(key);
                url.append("=");
                url.append(params.get(key));
                i++;
            }
        }

        String result = url.toString();
        // Removes newline characters anywhere in the URL, then trims surrounding whitespace.
        return result.replaceAll("\n","").trim();
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeader(MGSVDownloadHeader header) {
        this.header = header;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Stores every value as given, with no defaults; the connection util calls
     * getHeader().getHeaderParams(), so the header must not be null.
     */
    public MGSVDownloadHttpRequest(String host, String method, MGSVDownloadHeader header, Map<String, String> params, String body) {
        super();
        this.host = host;
        this.method = method;
        this.header = header;
        this.params = params;
        this.body = body;
    }

}
