package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's engine manager (no registry serves it): made, started and
 * stopped by the light-app activity; no map engine runs behind it.
 */
public class BMapManager {

    public static void init() {
    }

    public static void destroy() {
    }
}
