package com.cylalix.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu location client asking for the city of the device (network position with address),
 * handing each position to the given listener. client and locationClient are the same client.
 */
public class BaiduLocationHelper {

    public final LocationClient locationClient;
    public final LocationClient client;

    public BaiduLocationHelper(Context context, BDLocationListener listener) {
        locationClient = new LocationClient(context);
        client = locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
    }
}
