package com.obvalin.rongfly.utils.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;

/**
 * One-shot location through the Baidu location client: the first fix, or a failure when none
 * comes within the timeout.
 */
public class BaiduMapUtilByRacer {

    public interface LocateListener {
        void onLocateSucceed(LocationBean locationBean);

        void onLocateFiled();

        void onLocating();
    }

    public static void locateByBaiduMap(Context context, int timeoutMillis, final LocateListener listener) {
        final LocationClient client = new LocationClient(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] done = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    client.stop();
                    listener.onLocateFiled();
                }
            }
        };
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (done[0] || location == null) {
                    return;
                }
                done[0] = true;
                handler.removeCallbacks(timeout);
                client.stop();
                LocationBean bean = new LocationBean();
                bean.setCity(location.getCity());
                bean.setLatitude(location.getLatitude());
                bean.setLongitude(location.getLongitude());
                bean.setLocType(location.getLocType());
                listener.onLocateSucceed(bean);
            }
        });
        listener.onLocating();
        handler.postDelayed(timeout, timeoutMillis);
        client.start();
    }
}
