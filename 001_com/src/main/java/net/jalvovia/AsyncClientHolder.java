/*
 * Holds the single shared AsyncHttpClient, created when this class is first loaded.
 */
package net.jalvovia;

/**
 * 异步client的单例
 */
final class AsyncClientHolder {

    static AsyncHttpClient instance = new AsyncHttpClient();
}
