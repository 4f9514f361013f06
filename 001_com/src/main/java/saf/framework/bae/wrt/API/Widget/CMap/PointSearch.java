/*
 * Runs keyword POI searches with the Baidu map SDK in three modes: inside a rectangle (the visible
 * map or given corners), inside a city, or within a radius of a point. The results go to the
 * page's JavaScript. Each public query method stores its parameters and mode in fields, starts an
 * asynchronous request and shows a spinner. MySearchListener gathers every response page in
 * mkPoiResults. The first response goes to the handler, which opens a PoiResultDialog or tells
 * JavaScript a paged result is ready in SearchJS. Later responses update that dialog or rebuild
 * the shared result, and the dialog's paging buttons re-run the stored search through
 * baeGoToPoiPage.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.share.ShareUrlResult;

import java.util.ArrayList;

import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class PointSearch {

	private MapView mMapView;
	private Activity mContext;
	private PoiSearch search;
	/**
	 * Latest successful response; paging limits and the dialog's page count are read from it, so
	 * it must be set before a page button can be pressed.
	 */
	private PoiResult result = null;
	private ProgressDialog progDialog = null;
	/**
	 * Total page count of the first handled response, set only in the handler; the later-page path
	 * in the listener treats 0 as no usable result.
	 */
	private int cnt = 0;

	/** 请求是否显示POI列表 */
	private boolean isShowResultList = false;

	/** 当前请求的页码 */
	private int requestTime = 0;

	/**
	 * Only the first response reaches the handler, which builds the dialog; after that this stays
	 * false and responses update the open dialog or the shared paged result directly.
	 */
	private boolean isFirstRequest = true;

	/** poi搜索的类型：0代表在地图区域内搜索；1代表在城市内搜索；2代表以当前位置为中心搜索 */
	private int poiSearchType = -1;

	/** poi关键字 */
	private String keyWord = null;
	
	/**
	 * Created by the handler when a list is requested; once set, each later page response replaces
	 * its list through changeData.
	 */
	private PoiResultDialog dialog = null;
	
	/** baidu地图下，在地图区域内搜索的地理范围 */
	private LatLngBounds bounds = null;
	
	/** baidu地图下，以当前位置为中心搜索的搜索半径 */
	private int radius;
	/**
	 * Center of a nearby search, stored with radius so baeGoToPoiPage can repeat the search for
	 * another page.
	 */
	private LatLng latLng;
	
	/** baidu地图下，在城市内搜索的城市名 */
	private String cityName = null;
	
	/** 保存poi result */
	private ArrayList<PoiResult> mkPoiResults = new ArrayList<PoiResult>();
	
	/** 每页返回的poi数量限制，值的范围在1-50,默认是10 */
	public static int poiPageSize = 10;
	
	/**
	 * Given to the dialog by the handler; it moves requestTime within 0 to totalPages-1 and
	 * re-runs the stored search for that page.
	 */
	private PoiResultDialog.GoToPoiPageListener goToPoiPageListener = null;

	/**
	 * 通过构造函数获取mapview与当前Activity实例
	 * 
	 * @param mMapView
	 * @param mContext
	 */
	public PointSearch(MapView mMapView, Activity mContext) {
		this.mMapView = mMapView;
		this.mContext = mContext;
		// init needs mContext already assigned, because it builds the progress dialog from it.
		init();
	}

	private void init() {
		progDialog = new ProgressDialog(mContext); // 创建Poi搜索进度条
		search = PoiSearch.newInstance();
		// The listener is registered once, so every search and page request made by this instance
		// reports to the same MySearchListener.
		search.setOnGetPoiSearchResultListener(new MySearchListener());

		// 当POI结果显示对话框 底部"上页"、"下页"的按钮被点到后的回调
		if (goToPoiPageListener == null) {
			goToPoiPageListener = new PoiResultDialog.GoToPoiPageListener() {
				@Override
				public void goToPoiPageNext() {
					// result is the latest response. Paging forward stops at its last page.
					if (requestTime < result.getTotalPageNum() - 1) {
						// Example: with 3 total pages requestTime can rise from 0 to 2, and a
						// press at 2 does nothing.
						requestTime++;
						baeGoToPoiPage();
					} 
				}

				@Override
				public void goToPoiPageLast() {
					// Paging back stops at page 0, so requestTime never goes negative.
					if (requestTime > 0) {
						requestTime--;
						baeGoToPoiPage();
					}
				}
			};
		}
	}
	
	/**
	 * 修改每页容量
	 * poiPageSize 每页返回的poi数量限制，值的范围在1-50
	 */
	public void setPageCapacity(int poiPageSize){
		// Sizes outside 1 to 50 are ignored without notice; the field is static, so a change
		// applies to every instance.
		if(poiPageSize >= 1 && poiPageSize <= 50){
			PointSearch.poiPageSize = poiPageSize;
		}
	}
	
	/**
	 * 请求关键字在地图区域内搜索，无地图时在城市内搜索
	 * @param keyWord
	 * @param cityCode
	 * @param isShowResultList
	 */
	public void doPoiSearchQuery(String keyWord, String cityCode, boolean isShowResultList) {
		this.isShowResultList = isShowResultList;
		// With a map view the search area is the part of the map now on screen; without one the
		// search falls back to the city given by cityCode.
		if (mMapView != null){
			int height 	  	   = mMapView.getHeight();
			int width  	  	   = mMapView.getRight();
			Projection pro 	   = mMapView.getMap().getProjection();
			// Screen y grows downward, so pixel (0, height) maps to the south-west corner and
			// pixel (width, 0) to the north-east corner of the visible area.
			LatLng southwest   = pro.fromScreenLocation(new Point(0, height));
			LatLng northeast   = pro.fromScreenLocation(new Point(width, 0));
			LatLngBounds limit = new LatLngBounds.Builder()
				  			  		.include(southwest).include(northeast).build();
			// The mode is stored before the request so baeGoToPoiPage later repeats the same kind
			// of search.
			poiSearchType = 0;
			// A false return means the request could not be started; the failure goes through the
			// handler as a toast plus the completion callback, and no spinner is shown.
			if(!poiSearchInBound(keyWord, limit)){
				progDialog.dismiss();
				Message message = Message.obtain();
				message.what = 46;
				message.obj = "搜索失败，服务器忙";
				handler.sendMessage(message);
				return;
			}
			
		}
		else{
			// The numeric city code is turned into the city name that the city search option
			// needs.
			String cityName = Constants.code2City.get(cityCode);	// 城市中文字
			poiSearchType = 1;
			if(!poiSearchInCity(cityName, keyWord)){
				progDialog.dismiss();
				Message message = Message.obtain();
				message.what = 46;
				message.obj = "搜索失败，服务器忙";
				handler.sendMessage(message);
				return;
			}

		}
		
		// The spinner appears only after the request has started; the listener dismisses it when
		// the response arrives.
		showDialog();
	}
	
	/**
	 * 以某点为中心点将周边poi显示出来
	 * @param keyWord 搜索关键字
	 * @param lat 中心点纬度
	 * @param lng 中心点经度
	 * @param radius 搜索半径
	 * @param isShowResultList
	 */
	public void doPoiQueryNearBy(String keyWord, double lat, double lng, int radius, boolean isShowResultList) {
		this.isShowResultList = isShowResultList;
		LatLng latLng = new LatLng(lat, lng);
		int r = radius;

		poiSearchType = 2;
		// Same failure handling as the other query methods: toast and completion callback through
		// the handler.
		if(!poiSearchNearby(latLng, r, keyWord)){
			progDialog.dismiss();
			Message message = Message.obtain();
			message.what = 46;
			message.obj = "搜索失败，服务器忙";
			handler.sendMessage(message);
			return;
		}
		
		showDialog();
	}
	/**
	 * 在指定的地理范围内搜索poi
	 * @param keyWord
	 * @param bounds_SW_latitude 范围(西南)的纬度
	 * @param bounds_SW_longitude 范围(西南)的经度
	 * @param bounds_NE_latitude 范围(东北)的纬度
	 * @param bounds_NE_longitude 范围(东北)的经度
	 * @param isShowResultList
	 */
	public void doPoiQueryInBounds(String keyWord, double bounds_SW_latitude, double bounds_SW_longitude, double bounds_NE_latitude, double bounds_NE_longitude, boolean isShowResultList){
		this.isShowResultList = isShowResultList;
		LatLng southwest   = new LatLng(bounds_SW_latitude, bounds_SW_longitude);		// 西南方向的点
		LatLng northeast   = new LatLng(bounds_NE_latitude, bounds_NE_longitude);		// 东北方向的点
		LatLngBounds limit = new LatLngBounds.Builder()									// 地理范围
	  			  		.include(southwest).include(northeast).build();
		// Mode 0 is shared with the map-view search, so paging repeats the search with these
		// caller-given bounds.
		poiSearchType = 0;
		if(!poiSearchInBound(keyWord, limit)){
			progDialog.dismiss();
			Message message = Message.obtain();
			message.what = 46;
			message.obj = "搜索失败，服务器忙";
			handler.sendMessage(message);
			return;
		}
		
		showDialog();
	}

	/**
	 * 在城市内搜索poi关键字
	 * 
	 * @param cityName
	 *            城市名
	 * @param keyWord
	 *            poi关键字
	 * @return 若搜索请求发起成功则返回true
	 */
	private boolean poiSearchInCity(String cityName, String keyWord){
		// City and keyword are stored so baeGoToPoiPage can issue this search again for another
		// page.
		this.cityName = cityName;
		this.keyWord = keyWord;
		// With a list, pages hold poiPageSize items for the dialog; without one, each page holds
		// 50, the top of the allowed range, so fewer requests cover the results.
		if(isShowResultList){
			return search
					.searchInCity((new PoiCitySearchOption())
							.city(cityName)
							.keyword(keyWord)
							.pageCapacity(PointSearch.poiPageSize)
							.pageNum(requestTime));
		}
		else{
			return search
					.searchInCity((new PoiCitySearchOption())
							.city(cityName)
							.keyword(keyWord)
							.pageCapacity(50)
							.pageNum(requestTime));
		}
	}

	/**
	 * 在指定范围内搜索poi关键字
	 * 
	 * @param latLng
	 *            范围中心位置的经纬度
	 * @param radius
	 *            搜索半径
	 * @param keyWord
	 *            poi关键字
	 * @return 若搜索请求发起成功则返回true
	 */
	private boolean poiSearchNearby(LatLng latLng, int radius, String keyWord){
		// Center, radius and keyword are stored for repeating the search on later pages.
		this.latLng = latLng;
		this.radius = radius;
		this.keyWord = keyWord;
		if(isShowResultList){
			return search.searchNearby((new PoiNearbySearchOption())
					.location(latLng).radius(radius).keyword(keyWord)
					.pageCapacity(PointSearch.poiPageSize)
					.pageNum(requestTime));
		}
		else{
			return search.searchNearby((new PoiNearbySearchOption())
					.location(latLng).radius(radius).keyword(keyWord)
					.pageCapacity(50)
					.pageNum(requestTime));
		}
	}

	/**
	 * 在地图区域内搜索poi关键字
	 * 
	 * @param keyWord
	 *            poi关键字
	 * @param bounds
	 *            地图范围
	 * @return 若搜索请求发起成功则返回true
	 */
	private boolean poiSearchInBound(String keyWord, LatLngBounds bounds){
		// Bounds and keyword are stored for repeating the search on later pages.
		this.bounds = bounds;
		
		this.keyWord = keyWord;
		if(isShowResultList){
			return search.searchInBound((new PoiBoundSearchOption())
					.keyword(keyWord)
					.pageCapacity(PointSearch.poiPageSize)
					.bound(bounds)
					.pageNum(requestTime));
		}
		else{
			return search.searchInBound((new PoiBoundSearchOption())
					.keyword(keyWord)
					.pageCapacity(50)
					.bound(bounds)
					.pageNum(requestTime));
		}
	}

	private void showDialog() {
		// The same dialog is reused for every search and page, so its style and message are set
		// again each time with the current keyWord.
		if (progDialog == null)
			progDialog = new ProgressDialog(mContext);
		progDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
	}

	/**
	 * Receives each POI response from the SDK; only onGetPoiResult does any work, and the other
	 * callbacks are left empty.
	 */
	class MySearchListener extends BaseMKSearchListener {
		@Override
		public void onGetPoiResult(PoiResult res) {
			// Dismissed first so the spinner goes away whichever branch follows.
			progDialog.dismiss();
			// No response or a not-found error ends the search with a toast and the completion
			// callback through the handler.
			if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Message message = Message.obtain();
				message.what = 46;
				message.obj = "搜索完成，无任何结果";
				handler.sendMessage(message);
				return;
			} else {
				result = res;
				// Every page received is appended, so BaePoiPagedResult is built from all pages
				// fetched so far.
				mkPoiResults.add(result);
				
				// 不显示列表时，若有多页结果则再加载下一页
				if(!isShowResultList && requestTime < 1 && result.getTotalPageNum() > 1){
					// While poiSearchType is still -1 no follow-up request is sent, and the
					// response is dropped.
					if(poiSearchType >= 0){
						requestTime++;
						baeGoToPoiPage();
					}
					return;
				}
				
				// The first response is handed to the handler, which builds the dialog or notifies
				// JavaScript.
				if(isFirstRequest){
					Message message = Message.obtain();
					message.what = 45;
					handler.sendMessage(message);
				}
				else if(res != null){
					// A later page with an open dialog only swaps the list contents.
					if(dialog != null){ // 当返回数据不为空时且dialog存在 
						dialog.changeData(res.getAllPoi());
					} 
					else{
						// Without a dialog the shared result is rebuilt from all stored pages, and
						// JavaScript is told only if cnt is non-zero and page 1 is non-empty.
						SearchJS.searchPoiResult = new BaePoiPagedResult(mkPoiResults, PointSearch.poiPageSize);	
						String nativeCallback = SearchJS.searchPoiResult.getPage(1);
						if (cnt == 0 || nativeCallback == null || "".equals(nativeCallback)) {
							SearchJS.searchPoiResult = null;
							return;
						}
						
						((AbstractBAEActivity) mContext)
								.getBAEWebView()
								.loadUrl("javascript:Widget.CMap.PoiSearch."
										+ "onPoiSearchCompleteCallback();");
					}
				}
				isFirstRequest=false;   //isFirstRequest归零
			}
		}

		@Override
		public void onGetPoiDetailShareUrlResult(ShareUrlResult shareUrlResult) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		}

		@Override
		public void onGetLocationShareUrlResult(ShareUrlResult shareUrlResult) {
		}
	}

	/**
	 * Created with the looper of the thread that builds this object, so the dialog and WebView
	 * calls made here run on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 45) {
				try {
					// An empty result still clears the shared result and fires the completion
					// callback, so JavaScript hears back.
					if (result == null || result.getTotalPoiNum() <= 0) { // 当返回数据为空时
						SearchJS.searchPoiResult = null;
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
								"javascript:Widget.CMap.PoiSearch."
										+ "onPoiSearchCompleteCallback();");
						return;
					} 
					
					// result != null
					cnt = result.getTotalPageNum();
					SearchJS.searchPoiResult = new BaePoiPagedResult(mkPoiResults, PointSearch.poiPageSize);
					try {
						String nativeCallback = SearchJS.searchPoiResult.getPage(1);
						// If page 1 comes out empty, JavaScript gets the completion callback with
						// no result and no dialog opens.
						if (cnt == 0 || nativeCallback == null || "".equals(nativeCallback)) {
							SearchJS.searchPoiResult = null;
							((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
									"javascript:Widget.CMap.PoiSearch."
											+ "onPoiSearchCompleteCallback();");
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isShowResultList) {
						// The dialog starts with the first response's POIs and its total page
						// count; its paging buttons act through goToPoiPageListener.
						dialog = new PoiResultDialog(mContext, result.getAllPoi(), search, result.getTotalPageNum()); 
						dialog.setTitle("POI搜索结果");
						dialog.show();
						dialog.setOnListClickListener(new PoiResultDialog.OnListItemClick() {
							
							@Override
							public void onListItemClick(PoiResultDialog parent, PoiInfo poi) {
								// The POI is flattened into a %$%-separated string that the page
								// splits back into fields.
								String poiInfo = poi2String(poi);
								// 转义后放入js字符串字面量
								String escaped = poiInfo.replace("\\", "\\\\").replace("'", "\\'")
										.replace("\n", "\\n").replace("\r", "\\r");
								((AbstractBAEActivity) mContext)
										.getBAEWebView()
										.loadUrl("javascript:Widget.CMap.PoiSearch.onPoiResultListItemClickSystemCallback('"
												+ escaped + "');");
							}
						});
						dialog.setGoToPoiPageListener(goToPoiPageListener);
					} 
					else {
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
								"javascript:Widget.CMap.PoiSearch."
										+ "onPoiSearchCompleteCallback();");
					}
				} catch (Exception e) {
					// Any exception ends in a toast and the completion callback with a cleared
					// result.
					showToast("search exception="+e.toString());
					SearchJS.searchPoiResult = null;
					((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
							"javascript:Widget.CMap.PoiSearch."
									+ "onPoiSearchCompleteCallback();");
				}

			} else if (msg.what == 46) {
				progDialog.dismiss();
				// obj holds the text chosen by the sender, shown as the toast.
				showToast((String) msg.obj);
				SearchJS.searchPoiResult = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
						"javascript:Widget.CMap.PoiSearch."
								+ "onPoiSearchCompleteCallback();");
			}
		}
	};
	
	/** 当以searchType方式进行搜索时，点击按钮进行下一页数据加载
	 */
	private void baeGoToPoiPage(){
		// searchStatus stays false for an unknown poiSearchType, so that case is reported as a
		// failed search.
		boolean searchStatus = false;
		switch (poiSearchType) {
		case 0:
			searchStatus = poiSearchInBound(keyWord, bounds);
			break;
		case 1:
			searchStatus = poiSearchInCity(cityName, keyWord);
			break;
		case 2:
			searchStatus = poiSearchNearby(latLng, radius, keyWord);
			break;
		default:
			break;
		}
		
		if(searchStatus){
			// On success the spinner shows again until the listener receives the new page.
			showDialog();
		}
		else{
			progDialog.dismiss();
			Message message = Message.obtain();
			message.what = 46;
			message.obj = "搜索失败，服务器忙";
			handler.sendMessage(message);
			return;
		}
	}
	
	/** 将poi转化为普通字符串（方便传到js层，在js层封装成对象） */
	private String poi2String(PoiInfo poi){
		StringBuilder strBuilder = new StringBuilder();
		// Fields are joined with %$% in a fixed order: name, address, post code, phone, latitude,
		// longitude.
		strBuilder.append(poi.name).append("%$%");
		strBuilder.append(poi.address).append("%$%");
		strBuilder.append(poi.postCode).append("%$%");
		strBuilder.append(poi.phoneNum).append("%$%");
		
		String latitude = "";
		String longitude = "";
		// Without a location both coordinates stay empty but the separators remain, so the string
		// always splits into six fields.
		if(poi.location != null){
			// The E6 values are degrees times one million; for example 39915000 / 1e6 gives
			// 39.915.
			latitude = poi.location.latitudeE6 / 1e6 + "";
			longitude = poi.location.longitudeE6 / 1e6 + "";
		}
		strBuilder.append(latitude).append("%$%");
		strBuilder.append(longitude);
		return strBuilder.toString();
	}
	
	/** show a toast*/
	public void showToast(String msg) {
		Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT)
				.show();
	}

}
