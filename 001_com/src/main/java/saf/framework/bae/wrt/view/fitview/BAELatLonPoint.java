/*
 * Exposes a search library's latitude and longitude point to JavaScript in a WebView. Only the two
 * getters carry the annotation, so only they are callable from script where the annotation is
 * required.
 */
package saf.framework.bae.wrt.view.fitview;

import android.webkit.JavascriptInterface;

import com.amap.api.search.core.LatLonPoint;

/**
 * 封装LatLonPoint添加jsinterface注解
 *
 */
public class BAELatLonPoint extends LatLonPoint {

    public BAELatLonPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    @JavascriptInterface
    @Override
    public double getLatitude() {
        return super.getLatitude();
    }

    @JavascriptInterface
    @Override
    public double getLongitude() {
        return super.getLongitude();
    }
}
