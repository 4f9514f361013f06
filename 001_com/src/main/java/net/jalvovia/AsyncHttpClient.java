/*
 * Runs the base client's requests on a thread pool, so callers return at once and results arrive
 * only through the given handler.
 */
package net.jalvovia;

import com.chinamobile.ots.util.jhttp.BaseHttpClient;
import com.chinamobile.ots.util.jhttp.RequestParams;
import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient extends BaseHttpClient {
    
    /**
     * A cached pool adds a thread whenever all existing ones are busy; nothing here shuts it down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void get(String url, ResponseHandler mReponseHandler) {
        executor.execute(() -> super.get(url, mReponseHandler));
    }

    public void requestAsync(String url, Map params, String charset, ResponseHandler handler) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setCharset(charset);
        // Only the charset is set on the request parameters; the form values travel separately in
        // params.
        executor.execute(() -> super.send(url, params, mRequestParams, handler));
    }
}
