/*
 * Makes a map library's point readable from JavaScript in a WebView, with getters that delegate to
 * the parent and exist only to carry the annotation.
 */
package saf.framework.bae.wrt.view.fitview;

import android.webkit.JavascriptInterface;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * 封装GeoPoint添加jsinterface注解
 *
 */
public class BAESydeDexGeoPoint extends GeoPoint {
	/**
	 * Both constructors pass the E6 values straight to the parent, so callers pick int or long
	 * width.
	 */
	public BAESydeDexGeoPoint(int latitudeE6, int longitudeE6) {
		super(latitudeE6, longitudeE6);
	}

	public BAESydeDexGeoPoint(long latitudeE6, long longitudeE6) {
		super(latitudeE6, longitudeE6);
	}

	@JavascriptInterface
	@Override
	public int getLatitudeE6() {
		return super.getLatitudeE6();
	}

	@JavascriptInterface
	@Override
	public int getLongitudeE6() {
		return super.getLongitudeE6();
	}

	/**
	 * The long-typed getters are annotated as well, so script can read either width.
	 */
	@JavascriptInterface
	@Override
	public long getlongLatitudeE6() {
		return super.getlongLatitudeE6();
	}

	@JavascriptInterface
	@Override
	public long getlongLongitudeE6() {
		return super.getlongLongitudeE6();
	}

}
