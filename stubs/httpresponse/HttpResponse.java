/*
 * Stand-in for the small HTTP client library that the discovery screens call under short package
 * names (httpnet, httprequest, httpresponse, httpcallback), which no registry serves: the members
 * that they call, handing on to the served okhttp3.
 */
package httpresponse;

public final class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
