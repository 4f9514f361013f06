package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image (no registry serves the SDK): the drawable
 * resource it is made from.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
