/*
 * Stand-in for the small HTTP client library that the discovery screens call under short package
 * names (httpnet, httprequest, httpresponse, httpcallback), which no registry serves: the members
 * that they call, handing on to the served okhttp3.
 */
package httprequest;

public final class Request {
    private final String url;
    private final String method;
    private final Headers headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers == null ? null : builder.headers.build();
    }

    /** The served request; the methods that send no body get none. */
    public okhttp3.Request toServed() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        if (headers != null) {
            builder.headers(headers.headers);
        }
        boolean bodyless = "GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method);
        builder.method(method.toUpperCase(java.util.Locale.US),
                bodyless ? null : okhttp3.RequestBody.create(null, new byte[0]));
        return builder.build();
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private Headers.Builder headers;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(Headers.Builder headers) {
            this.headers = headers;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
