package com.kongqw.network.monitor.enums;

/** Stand-in for the NetworkMonitor library's network kinds (a library that no registry serves). */
public enum NetworkState {
    NONE, WIFI, CELLULAR
}
