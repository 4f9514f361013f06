/*
 * Runs keyword POI searches with the AMap search SDK on a worker thread. A search covers either a
 * radius around a given point or a keyword and city, narrowed to 5000 around the map center when a
 * map exists. Each query saves the keyword to the recent-suggestions provider, shows a spinner and
 * starts a thread; the thread stores the paged result in a field and posts a message to the
 * handler. The handler publishes the result to SearchJS.searchPoiResult4And, then either opens a
 * PoiResultDialog4And on page 1 or sends JavaScript the completion callback. Search errors clear
 * the shared result and still fire that callback, except a null pointer, which only shows a toast.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class PointSearch4And {
	/**
	 * Written by the worker thread before it posts its message and read by the handler afterwards;
	 * each new search overwrites it.
	 */
	private PoiPagedResult result;
	private Activity mContext;
	private String query = null;
	private ProgressDialog progDialog = null;
	/**
	 * Page count of the latest result; set to 0 when a query starts.
	 */
	private int cnt = 0;
	/**
	 * Set only by doPoiSearchQuery, so doPoiQueryNearBy uses whatever the last keyword search
	 * chose.
	 */
	private boolean showResultList = false;
	/**
	 * Read only by doPoiSearchQuery, to center its search on the map camera.
	 */
	private MapView mMapView;
	/** 每页返回的poi数量限制 */
	public static int poiPageSize = 10;

	/**
	 * 通过构造函数获取mapview与当前Activity实例
	 * 
	 * @param mMapView
	 * @param mContext
	 */
	public PointSearch4And(MapView mMapView, Activity mContext) {
		this.mMapView = mMapView;
		this.mContext = mContext;
		init();
	}

	private void init() {
		progDialog = new ProgressDialog(mContext); // 创建Poi搜索进度条
	}

	/**
	 * 修改每页容量
	 * poiPageSize 每页返回的poi数量限制，须大于0
	 */
	public void setPageCapacity(int poiPageSize){
		// Zero or negative sizes are ignored; the field is static, so a change affects all
		// instances.
		if(poiPageSize > 0){
			PointSearch4And.poiPageSize = poiPageSize;
		}
	}
	
	/**
	 * dopoiQueryNearBy(以某点为中心点将周边poi显示出来)
	 * @param keyWord
	 * @param lat
	 * @param lng
	 * @param radius 搜索半径
	 * @param isShowResultList
	 */
	public void doPoiQueryNearBy(String keyWord, final double lat, final double lng, final int radius, boolean isShowResultList){
		// Kept in a field because the worker thread reads it.
		query = keyWord;
		// Each keyword is saved, with no second line, to the recent-query suggestions provider
		// named here.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
				mContext,
				"saf.framework.bae.wrt.API.Widget.CMap.MySuggestionProvider",
				1);
		suggestions.saveRecentQuery(query, null);
		cnt = 0;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PoiSearch search = new PoiSearch(mContext, new PoiSearch.Query(
							query, ""));

					LatLonPoint point = new LatLonPoint(lat , lng);
					// The bound is a circle of the given radius around lat and lng; the page size
					// comes from the static poiPageSize.
					PoiSearch.SearchBound bound = new PoiSearch.SearchBound(point, radius);
					search.setBound(bound);
					search.setPoiNumber(PointSearch4And.poiPageSize);
					// searchPOI returns the result directly, which is why it runs on this worker
					// thread; the field is set before the message is sent so the handler can read
					// it.
					result = search.searchPOI();

					Message msg = handler.obtainMessage();
					msg.what = 45;
					msg.arg1 = PointSearch4And.poiPageSize;
					handler.sendMessage(msg);

				} catch (AMapException e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getErrorMessage();
					handler.sendMessage(msg);
				} catch (NullPointerException e) {
					// A null pointer during the search becomes code 47, which the handler shows as
					// a request to create the map first.
					handler.sendMessage(Message.obtain(handler, 47));
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
				}
			}
		});
		// The spinner is set up and shown before the thread starts, so it is up before any result
		// can arrive.
		if (progDialog == null) {
			progDialog = new ProgressDialog(mContext);
		}
		progDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + query);
		progDialog.show();
		thread.start();
	}
	/**
	 * poi关键字搜索
	 * @param query_ 关键字
	 * @param cityCode 城市
	 * @param poiType poi类型
	 * @param showResultList
	 */
	public void doPoiSearchQuery(final String query_,final String cityCode, String poiType, boolean showResultList) {
		this.showResultList = showResultList;
		String type = poiType;
		// Null, blank or the JavaScript string undefined all mean no type filter, passed on as an
		// empty string.
		if (null == poiType || "".equals(poiType.trim()) || "undefined".equals(poiType.trim())) {
			type = "";
		}
		query = query_;

		/*每次开启地址查询时，向已输入数据库中插入搜索记录*/
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
				mContext,
				"saf.framework.bae.wrt.API.Widget.CMap.MySuggestionProvider",
				1);
		suggestions.saveRecentQuery(query, null);

		cnt = 0;

		final String searchType = type;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					PoiSearch search = new PoiSearch(mContext, new PoiSearch.Query(
							query, searchType, cityCode));

					// With a map the search is limited to a radius of 5000 around the current
					// camera center; without one only the city code bounds it.
					if (mMapView != null) {
						LatLng center = mMapView.getMap().getCameraPosition().target;
						LatLonPoint point = new LatLonPoint(center.latitude, center.longitude);
						PoiSearch.SearchBound bound = new PoiSearch.SearchBound(point, 5000);
						search.setBound(bound);
					}

					search.setPoiNumber(PointSearch4And.poiPageSize);
					result = search.searchPOI();

					Message msg = handler.obtainMessage();
					msg.what = 45;
					msg.arg1 = PointSearch4And.poiPageSize;
					handler.sendMessage(msg);

				} catch (AMapException e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getErrorMessage();
					handler.sendMessage(msg);
				} catch (NullPointerException e) {
					handler.sendMessage(Message.obtain(handler, 47));
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
				}
			}
		});
		if (progDialog == null) {
			progDialog = new ProgressDialog(mContext);
		}
		progDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + query);
		progDialog.show();
		thread.start();
	}
	
	/**
	 * Created with the looper of the thread that builds this object; worker threads post here so
	 * dialogs and WebView calls run on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 45) {
				progDialog.dismiss();
				try {
					if (result == null) {
						SearchJS.searchPoiResult4And = null;
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
								"javascript:Widget.CMap.PoiSearch."
										+ "onPoiSearchCompleteCallback();");
						return;
					} else {
						// A result with zero pages or an empty first page clears the shared result
						// and only sends the completion callback.
						cnt = result.getPageCount();
						SearchJS.searchPoiResult4And = new BaePoiPagedResult4And(result);
						String nativeCallback = SearchJS.searchPoiResult4And.getPage(1);
						if (cnt == 0 || nativeCallback == null || "".equals(nativeCallback)) {
							SearchJS.searchPoiResult4And = null;
							((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
									"javascript:Widget.CMap.PoiSearch."
											+ "onPoiSearchCompleteCallback();");
							return;
						}
					}
					if (showResultList) {
						// The dialog shows page 1 of the result and gets no paging listener.
						final PoiResultDialog4And dialog = new PoiResultDialog4And(mContext, result.getPage(1));
						dialog.setTitle("POI搜索结果");
						dialog.show();
						dialog.setOnListClickListener(new PoiResultDialog4And.OnListItemClick() {
							@Override
							public void onListItemClick(PoiResultDialog4And parent, PoiItem item) {
								// Fields are joined with %$% in the order the page expects: the
								// item's toString, snippet, ad code, phone, latitude, longitude.
								StringBuffer sb = new StringBuffer();
								sb.append(item.toString()).append("%$%");
								sb.append(item.getSnippet()).append("%$%");
								sb.append(item.getAdCode()).append("%$%");
								sb.append(item.getTel()).append("%$%");
								LatLonPoint latLonPoint = item.getPoint();
								sb.append(latLonPoint.getLatitude()).append("%$%");
								sb.append(latLonPoint.getLongitude());
								// 转义后放入js字符串字面量
								String escaped = sb.toString().replace("\\", "\\\\").replace("'", "\\'")
										.replace("\n", "\\n").replace("\r", "\\r");
								
								((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
										"javascript:Widget.CMap.PoiSearch."
												+ "onPoiResultListItemClickSystemCallback('"+escaped+"');");
							}
						});
					} else {
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
								"javascript:Widget.CMap.PoiSearch."
										+ "onPoiSearchCompleteCallback();");
					}

				} catch (Exception e) {
					// On this path a toast is shown, and JS gets the completion callback with a
					// cleared result.
					SearchJS.searchPoiResult4And = null;
					showToast(e.toString());
					((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
							"javascript:Widget.CMap.PoiSearch."
									+ "onPoiSearchCompleteCallback();");
				}

			} else if (msg.what == 46) {
				// An SDK or other search error drops the result and sends the completion callback
				// without a toast.
				progDialog.dismiss();
				SearchJS.searchPoiResult4And = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl(
						"javascript:Widget.CMap.PoiSearch."
								+ "onPoiSearchCompleteCallback();");
			} else if (msg.what == 47) {
				// Code 47 only shows a toast; JavaScript gets no completion callback on this path.
				progDialog.dismiss();
				showToast("请先创建地图！");
			}
		}
	};
	
	/** show a toast*/
	public void showToast(String msg) {
		Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT)
				.show();
	}
}
