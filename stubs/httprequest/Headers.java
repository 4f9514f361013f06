/*
 * Stand-in for the small HTTP client library that the discovery screens call under short package
 * names (httpnet, httprequest, httpresponse, httpcallback), which no registry serves: the members
 * that they call, handing on to the served okhttp3.
 */
package httprequest;

public final class Headers {
    final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }

    public static final class Builder {
        private final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        public Builder add(String name, String value) {
            builder.add(name, value == null ? "" : value);
            return this;
        }

        public Headers build() {
            return new Headers(builder.build());
        }
    }
}
