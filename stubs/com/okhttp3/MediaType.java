/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import java.nio.charset.Charset;

public final class MediaType {
    final okhttp3.MediaType type;

    MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    static MediaType of(okhttp3.MediaType type) {
        return type == null ? null : new MediaType(type);
    }

    static okhttp3.MediaType unwrap(MediaType type) {
        return type == null ? null : type.type;
    }

    /** Null where the text is no media type, as okhttp3. */
    public static MediaType parse(String string) {
        return of(okhttp3.MediaType.parse(string));
    }

    public Charset charset(Charset defaultValue) {
        return type.charset(defaultValue);
    }

    public String type() {
        return type.type();
    }

    public String subtype() {
        return type.subtype();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
