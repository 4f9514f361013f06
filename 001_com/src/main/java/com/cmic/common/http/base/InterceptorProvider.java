package com.cmic.common.http.base;

import okhttp3.Interceptor;

/**
 * Gives an interceptor that ApiClient puts after its header interceptor.
 */
public interface InterceptorProvider {
    Interceptor getInterceptor();
}
