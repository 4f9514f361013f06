package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu SDK's base of the things drawn on a map (no registry serves it).
 */
public class Overlay {
}
