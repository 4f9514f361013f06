package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's factory of marker images (no registry serves the SDK).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
