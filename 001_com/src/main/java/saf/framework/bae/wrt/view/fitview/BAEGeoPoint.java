/*
 * Wraps a map library's geographic point so JavaScript in a WebView can read and set its E6
 * latitude and longitude. Each override only delegates to the parent and exists to carry the
 * JavascriptInterface annotation.
 */
package saf.framework.bae.wrt.view.fitview;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.inner.GeoPoint;

/**
 * 封装GeoPoint添加jsinterface注解
 *
 */
public class BAEGeoPoint extends GeoPoint {
	public BAEGeoPoint(double latitudeE6, double longitudeE6) {
		super(latitudeE6, longitudeE6);
	}

	@JavascriptInterface
	@Override
	public double getLatitudeE6() {
		return super.getLatitudeE6();
	}

	@JavascriptInterface
	@Override
	public double getLongitudeE6() {
		return super.getLongitudeE6();
	}

	@JavascriptInterface
	@Override
	public void setLatitudeE6(double latitudeE6) {
		super.setLatitudeE6(latitudeE6);
	}

	@JavascriptInterface
	@Override
	public void setLongitudeE6(double longitudeE6) {
		super.setLongitudeE6(longitudeE6);
	}

}
