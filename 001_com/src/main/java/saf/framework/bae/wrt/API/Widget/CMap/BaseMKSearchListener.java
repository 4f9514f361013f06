/*
 * Abstract adapter over the Baidu map search listener interfaces. It gives empty bodies for the
 * bus line, driving, transit and walking route, POI, POI detail, share URL and suggestion
 * callbacks, so a subclass overrides only the results it needs. No geocoder callback is defined
 * here, so a concrete subclass has to supply those.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * Each body below ignores its argument, so a result reaching a callback that is not overridden is
 * dropped with no error or log.
 */
public abstract class BaseMKSearchListener implements
		OnGetBusLineSearchResultListener, OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener, OnGetRoutePlanResultListener,
		OnGetShareUrlResultListener, OnGetSuggestionResultListener {

	@Override
	public void onGetBusLineResult(BusLineResult arg0) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {

	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {

	}

	@Override
	public void onGetRouteShareUrlResult(ShareUrlResult arg0) {

	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

}
