/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

public final class MultipartBody extends RequestBody.Served {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    MultipartBody(okhttp3.MultipartBody body) {
        super(body);
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type.type);
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, RequestBody.unwrap(body));
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(builder.build());
        }
    }
}
