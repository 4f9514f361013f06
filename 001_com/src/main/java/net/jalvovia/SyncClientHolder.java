/*
 * Holds the single shared SyncHttpClient, created when this class is first loaded.
 */
package net.jalvovia;

/**
 * 同步client的单例
 */
final class SyncClientHolder {

    static SyncHttpClient instance = new SyncHttpClient();
}
