/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import java.util.Set;

public final class Headers {
    final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }

    public int size() {
        return headers.size();
    }

    public String name(int index) {
        return headers.name(index);
    }

    public String value(int index) {
        return headers.value(index);
    }

    public Set<String> names() {
        return headers.names();
    }

    public Builder newBuilder() {
        return new Builder(headers.newBuilder());
    }

    @Override
    public String toString() {
        return headers.toString();
    }

    public static final class Builder {
        final okhttp3.Headers.Builder builder;

        public Builder() {
            this(new okhttp3.Headers.Builder());
        }

        Builder(okhttp3.Headers.Builder builder) {
            this.builder = builder;
        }

        public Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public Builder set(String name, String value) {
            builder.set(name, value);
            return this;
        }

        public Builder removeAll(String name) {
            builder.removeAll(name);
            return this;
        }

        public String get(String name) {
            return builder.get(name);
        }

        public Headers build() {
            return new Headers(builder.build());
        }
    }
}
