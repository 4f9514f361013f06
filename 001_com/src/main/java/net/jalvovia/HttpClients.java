/*
 * Hands out the shared async and sync client instances.
 */
package net.jalvovia;

public class HttpClients {

    public static AsyncHttpClient getAsyncClient() {
        return AsyncClientHolder.instance;
    }

    public static SyncHttpClient getSyncClient() {
        return SyncClientHolder.instance;
    }

    /**
     * Changes the retry settings on the one shared sync client, so they also apply to every later
     * caller of getSyncClient.
     */
    public static SyncHttpClient getSyncClientWithRetry(int retryCount) {
        SyncClientHolder.instance.setRetryCount(retryCount);
        SyncClientHolder.instance.setRetryLimit(retryCount);
        return SyncClientHolder.instance;
    }

}
