package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's hand-over of a route to a map app (no registry serves the
 * SDK): the route goes out as a view intent of the map app's direction link; it throws when no
 * app takes it, as the SDK does when the map app is missing.
 */
public class BaiduMapRoutePlan {

    public static void openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        open(option, "walking", context);
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        open(option, "driving", context);
    }

    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        open(option, "transit", context);
    }

    public static void finish(Context context) {
    }

    private static void open(RouteParaOption option, String mode, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + point(option.startPoint, option.startName)
                + "&destination=" + point(option.endPoint, option.endName) + "&mode=" + mode);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("no map app");
        }
        context.startActivity(intent);
    }

    private static String point(LatLng latLng, String name) {
        return "latlng:" + latLng.latitude + "," + latLng.longitude + "|name:" + Uri.encode(name);
    }
}
