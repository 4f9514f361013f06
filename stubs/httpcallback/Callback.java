/*
 * Stand-in for the small HTTP client library that the discovery screens call under short package
 * names (httpnet, httprequest, httpresponse, httpcallback), which no registry serves: the members
 * that they call, handing on to the served okhttp3.
 */
package httpcallback;

import httpresponse.HttpResponse;

public interface Callback {
    void onFailure(Exception e);

    void onResponse(HttpResponse response);
}
