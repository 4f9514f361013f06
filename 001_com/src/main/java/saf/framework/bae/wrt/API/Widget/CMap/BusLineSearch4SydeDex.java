/*
 * Runs bus-line searches with the sydedex route API on worker threads and passes results back
 * through a Handler, which stores them in SearchJS static fields and calls JavaScript callbacks in
 * the activity's web view. doBusLineQuery searches lines by name within a city and keeps the paged
 * result. doBusLineDetailQuery looks up one line by id and caches its first item under that id,
 * which showBusLineinMap later draws. The static overlay and busLineSearch fields let any instance
 * clear a line drawn by another. The context must be an AbstractBAEActivity, because callbacks and
 * drawing cast it to that type.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.route.BusLineQuery;
import com.sydedex.mapapi.route.BusLineSearch;

import java.util.HashMap;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

/**
 * 封装：公交线路搜索方法
 */
public class BusLineSearch4SydeDex {

	/**
	 * Static, so a setPageCapacity call on any instance changes the page size used by every later
	 * search.
	 */
	public static int poiPageSize = 4;// 每一页获得的数量
	private com.sydedex.mapapi.route.BusLinePagedResult busLinePagedResult = null; // 公交线路查询返回的结果类对象
	private static BusLineOverlay overlay;
	private Activity mContext;
	private MapView mMapView;

	/**
	 * Filled by doBusLineDetailQuery, keyed by the string passed as busLineName, and read by
	 * showBusLineinMap with that same string as id.
	 */
	private HashMap<String, com.sydedex.mapapi.route.BusLineItem> busLineItemsMap = new HashMap<String, com.sydedex.mapapi.route.BusLineItem>();
	private com.sydedex.mapapi.route.BusLineItem busLineResult = null; // 公交线路查询的结果对象

	private ProgressDialog progDialog;

	private String cityCode;

	/**
	 * Must run on a thread with a Looper, normally the UI thread, because busLineHandler is
	 * created during construction and binds to the current thread's looper.
	 */
	public BusLineSearch4SydeDex(Activity context) {
		mContext = context;
		init();
	}

	// 最近一次搜索成功的实例，用于清除其在地图上的线路
	public static BusLineSearch4SydeDex busLineSearch = null;

	private void init() {
		progDialog = new ProgressDialog(mContext);
	}

	/**
	 * 每页多少POI信息
	 * 
	 * @param capacity
	 */
	public void setPageCapacity(int capacity) {
		// Zero or negative values are ignored and the previous size stays.
		if (capacity > 0)
			poiPageSize = capacity;
	}

	public void showToast(String msg) {
		Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 初始化线路查询
	 * 
	 * @param city
	 * @param cityCode
	 */
	public void doBusLineQuery(final String city, final String cityCode) {
		// Stored on the instance so the worker thread can read it, and so later detail queries
		// reuse it; before any call here it is null.
		this.cityCode = cityCode;
		LogUtil.logError("BusLineSearch", mContext.getClass().getName());
		// Indeterminate and cancelable; it replaces the dialog made in init, and the handler
		// dismisses whichever dialog is current.
		progDialog = ProgressDialog.show(mContext, null, "正在搜索公交信息...",
				true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					BusLineSearch busLineSearch = new BusLineSearch(mContext,
							new BusLineQuery(city, "bus_line_name",
									BusLineSearch4SydeDex.this.cityCode));
					busLineSearch.setPageSize(poiPageSize);
					// Written on the worker thread and read by the handler only after message 63
					// arrives.
					busLinePagedResult = busLineSearch.searchBusLine();
					LogUtil.logDebug("BusLine search",
							"BusLine search page count = "
									+ busLinePagedResult.getPageCount());
					// Handler codes: 63 means search done, 64 means error with the text in obj, 65
					// shows a fixed "create the map first" prompt and ignores obj.
					busLineHandler.sendEmptyMessage(63);
				} catch (SydeDexException e) {
					Message msg = new Message();
					msg.what = 64;
					msg.obj = e.getErrorMessage();
					busLineHandler.sendMessage(msg);
				} catch (NullPointerException e) {
					Message msg = new Message();
					msg.what = 65;
					msg.obj = e.getMessage();
					busLineHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 64;
					msg.obj = e.getMessage();
					busLineHandler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * 线路查询
	 * 
	 * @param busLineName
	 */
	public void doBusLineDetailQuery(final String busLineName) {		

		try {

			// A null or empty name shows a toast and starts neither a dialog nor a thread.
			if (TextUtils.isEmpty(busLineName)) {
				Toast.makeText(mContext, "不存在该条公交路线!", Toast.LENGTH_SHORT).show();
				return;
			}

			LogUtil.logError("BusLineSearch", mContext.getClass().getName());
			progDialog = ProgressDialog.show(mContext, null, "正在搜索此条公交...",
					true, true);

			new Thread(new Runnable() {

				@Override
				public void run() {
					BusLineSearch busLineSearch = new BusLineSearch(mContext,
							new BusLineQuery(busLineName, "bus_line_id",
									cityCode));

					try {
						com.sydedex.mapapi.route.BusLinePagedResult result = busLineSearch
								.searchBusLine();
						// Takes the first item of page 1. An empty page throws inside the thread
						// and is sent as code 64; a null result throws NullPointerException and is
						// sent as code 65.
						busLineResult = (com.sydedex.mapapi.route.BusLineItem) result.getPage(1).get(0);

						busLineItemsMap.put(busLineName, busLineResult);

						Message msg = new Message();
						msg.what = 67; // 表示结果为公交线路

						Bundle bundle = new Bundle();

						bundle.putString("buslineitem_handler_index",
								busLineName);
						msg.setData(bundle);
						busLineHandler.sendMessage(msg);
					} catch (SydeDexException e) {
						Message msg = new Message();
						msg.what = 64;
						msg.obj = e.getErrorMessage();
						busLineHandler.sendMessage(msg);
					} catch (NullPointerException e) {
						Message msg = new Message();
						msg.what = 65;
						msg.obj = e.getMessage();
						busLineHandler.sendMessage(msg);
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = 64;
						msg.obj = e.getMessage();
						busLineHandler.sendMessage(msg);
					}

				}
			}).start();
		} catch (ArrayIndexOutOfBoundsException e) {
			Toast.makeText(mContext, "参数非法", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * @Note：选择显示在地图上, 释放原有公交路线
	 * @param mMapView
	 */
	public void showBusLineinMap(MapView mMapView, String id) {
		try {
			this.mMapView = mMapView;
			// The overlay is static, so this also removes a line drawn through another instance.
			if (overlay != null) {
				overlay.removeFromMap(this.mMapView);
				this.mMapView.invalidate();
			}
			
			// If id was never cached, itemOverlay is null and the next use throws into the catch
			// below, so nothing is drawn and the old line stays removed.
			com.sydedex.mapapi.route.BusLineItem itemOverlay = busLineItemsMap.get(id);
			AbstractBAEActivity activity = (AbstractBAEActivity) (mContext);
			overlay = new BusLineOverlay(activity, itemOverlay);

			overlay.addToMap(this.mMapView);

			// 显示公交路线全程并移动到中心点
			// 通过getLowerLeftPoint(), getUpperRightPoint()可以得到公交路线的显示范围
			int latSpanE6 = itemOverlay.getUpperRightPoint().getLatitudeE6()
					- itemOverlay.getLowerLeftPoint().getLatitudeE6();
			// With lower-left latitude 31000000 and upper-right 31100000, the latitude span is
			// 100000 and the center computed below is 31050000.
			int lonSpanE6 = itemOverlay.getUpperRightPoint().getLongitudeE6()
					- itemOverlay.getLowerLeftPoint().getLongitudeE6();
			// Zooms to fit the whole line before moving the center, so the full route is visible.
			this.mMapView.getController().zoomToSpan(latSpanE6, lonSpanE6);
			int centerLatitude = latSpanE6 / 2 + 
					itemOverlay.getLowerLeftPoint().getLatitudeE6();
			int centerLongitude = lonSpanE6 / 2 + 
					itemOverlay.getLowerLeftPoint().getLongitudeE6();
			GeoPoint geoPoint = new GeoPoint(centerLatitude, centerLongitude);
			this.mMapView.getController().setCenter(geoPoint);
			this.mMapView.invalidate();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 从地图上移除公交路线
	 * @param mMapView
	 */
	public void removeBusLineFromMap(MapView mMapView) {
		
		if (overlay != null) {
			overlay.removeFromMap(mMapView);
			mMapView.invalidate();
		}
		// Cleared even when nothing was on the map, so a later showBusLineinMap has nothing to
		// remove.
		overlay = null;
	}

	private Handler busLineHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 63) { // 公交线路搜索完成，通知页面
				progDialog.dismiss();
				// An empty result only closes the dialog and sends no JavaScript callback.
				if (busLinePagedResult == null
						|| busLinePagedResult.getPageCount() <= 0) {
					return;
				} else {
					// 搜索结束后清空上一次查询的信息
					if (busLineSearch != null && mMapView != null) {
						// Uses the previous instance's own mMapView, which is set only once it has
						// shown a line.
						busLineSearch.removeBusLineFromMap(mMapView);
					}
					busLineSearch = BusLineSearch4SydeDex.this;
					
					
					// Published statically so the JavaScript side can read the result after the
					// callback fires.
					SearchJS.busLinePagedResult4SydeDex  = busLinePagedResult ;
					
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
					
					return;
				}
			} else if (msg.what == 67) { // 公交线路详情搜索完成

				progDialog.dismiss();

				// When no item was found, the dialog closes and no callback is sent.
				if (busLineResult != null) {
					
					SearchJS.busLineResult4SydeDex  = busLineResult ;
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineDetailSearchCompleteCallback();");
					
					return;
				}

			} else if (msg.what == 64) {
				progDialog.dismiss();
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 65) {
				progDialog.dismiss();
				Toast.makeText(mContext, "请先创建地图！", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
