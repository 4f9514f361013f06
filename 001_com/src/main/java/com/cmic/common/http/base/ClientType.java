package com.cmic.common.http.base;

/**
 * How a service created by ApiClient uses the HTTP cache: the network first (the cache only when
 * the network fails), or the cache first (the network only when nothing is cached).
 */
public enum ClientType {
    firstNet,
    firstCache
}
