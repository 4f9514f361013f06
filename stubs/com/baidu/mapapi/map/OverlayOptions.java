package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's description of a thing to draw on a map (no registry serves
 * the SDK).
 */
public abstract class OverlayOptions {
}
