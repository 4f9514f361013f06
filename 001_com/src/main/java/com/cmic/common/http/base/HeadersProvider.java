package com.cmic.common.http.base;

import java.util.Map;

/**
 * Gives the headers that ApiClient adds to every request; asked again for each request.
 */
public interface HeadersProvider {
    Map<String, String> getHeaders();
}
