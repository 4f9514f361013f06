/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
