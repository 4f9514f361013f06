package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker on a map (no registry serves the SDK): the type that a
 * marker click hands over; nothing is drawn.
 */
public class Marker extends Overlay {
}
