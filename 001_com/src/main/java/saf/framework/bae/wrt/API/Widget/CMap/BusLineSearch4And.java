/*
 * Runs AMap bus searches for a web page and hands the results back to it. Each search runs on a
 * new thread and reports to busLineHandler with a message code. Code 63 means a line search
 * finished, 67 a detail search finished, 64 an error with text, and 65 a NullPointerException. The
 * handler puts results in SearchJS static fields and calls a JavaScript callback. Detail results
 * are cached by id for showBusLineinMap, and the detail search reuses the city code saved by the
 * last doBusLineQuery.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.amap.api.search.busline.BusPagedResult;
import com.amap.api.search.busline.BusQuery;
import com.amap.api.search.busline.BusSearch;
import com.amap.api.search.core.AMapException;

import java.util.HashMap;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

/**
 * 用来查询一定城市的公交站点和路线信息。
 */
public class BusLineSearch4And {
	/* 用于显示路线 */
	private BusLineOverlay4And overlay;
	/* 显示进度框 */
	private ProgressDialog progDialog = null;
	/* 每页的个数 */
	public static int poiPageSize = 4;

	/**
	 * The instance whose line search result was last published. The handler removes that
	 * instance's overlay before a newer result is published.
	 */
	public static BusLineSearch4And busLineSearch = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BusLineSearch4And(Activity context) {
		mContext = context;
		init();
	}

	private void init() {
		progDialog = new ProgressDialog(mContext);
	}

	public void setPageCapacity(int pageSize) {
		// poiPageSize is static, so this size applies to later searches of every instance. Zero
		// and negative sizes are ignored.
		if (pageSize > 0) {
			poiPageSize = pageSize;
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	private BusPagedResult busLinePagedResult = null;

	/**
	 * 进行公交搜索
	 */
	public void doBusLineQuery(final String search, final String citycode) {
		// Stored in a field because doBusLineDetailQuery builds its query from it. A detail search
		// made before any line search passes a null city code.
		cityCode = citycode;
		LogUtil.logError("BusLineSearch", mContext.getClass().getName());
		progDialog = ProgressDialog.show(mContext, null, "正在搜索公交信息...", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// searchBusLine waits for the service's answer, so it runs on this worker
					// thread. busLinePagedResult is written here and read by the handler only
					// after message 63 arrives.
					BusQuery query = new BusQuery(search, BusQuery.SearchType.BY_LINE_NAME, cityCode);
					BusSearch busLineSearch = new BusSearch(mContext, query);
					busLineSearch.setPageSize(poiPageSize);
					busLinePagedResult = busLineSearch.searchBusLine();// 搜索公交线路，结果通知busLineHandler
					LogUtil.logDebug("BusLine search", "BusLine search page count = " + busLinePagedResult.getPageCount());
					busLineHandler.sendEmptyMessage(63);
				} catch (AMapException e) {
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
	 * 进行公交线路详情搜索
	 */
	public void doBusLineDetailQuery(final String poiItemId) {
		// This try only covers work on the calling thread. Exceptions inside the worker are
		// handled by the worker's own catch blocks.
		try {
			if (TextUtils.isEmpty(poiItemId)) {
				Toast.makeText(mContext, "不存在该条公交路线!", Toast.LENGTH_SHORT).show();
				return;
			}
			LogUtil.logError("BusLineSearch", mContext.getClass().getName());
			progDialog = ProgressDialog.show(mContext, null, "正在搜索此条公交...", true, true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					BusQuery query = new BusQuery(poiItemId, BusQuery.SearchType.BY_ID, cityCode);
					BusSearch busLineSearch = new BusSearch(mContext, query);
					try {
						// 搜索公交线路详情，结果通知busLineHandler
						BusPagedResult busPagedResult = busLineSearch.searchBusLine();
						// Takes the first item of page 1 as the requested line. An empty page
						// throws IndexOutOfBoundsException, which is reported as message 64.
						busLineResult = busPagedResult.getPage(1).get(0);
						// Cached under the requested id, so showBusLineinMap can draw the line
						// later without another search.
						busLineItemsMap.put(poiItemId, busLineResult);
						Message msg = new Message();
						msg.what = 67;
						Bundle bundle = new Bundle();
						bundle.putString("buslineitem_handler_index", poiItemId);
						msg.setData(bundle);
						busLineHandler.sendMessage(msg);
					} catch (AMapException e) {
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

	private com.amap.api.search.busline.BusLineItem busLineResult = null;
	private HashMap<String, com.amap.api.search.busline.BusLineItem> busLineItemsMap = new HashMap<String, com.amap.api.search.busline.BusLineItem>();
	private Activity mContext;
	private String cityCode;
	private MapView mMapView;
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that builds this
	 * object. That must be the UI thread, because the toasts, the dialog and the web view calls
	 * run here.
	 */
	private Handler busLineHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 63) {
				progDialog.dismiss();
				// A null result or one with no pages only dismisses the dialog; the page gets no
				// callback.
				if (busLinePagedResult != null && busLinePagedResult.getPageCount() > 0) {
					if (busLineSearch != null) {
						if (mMapView != null) {
							busLineSearch.removeBusLineFromMap(mMapView);
						}
					}
					
					// mContext must be an AbstractBAEActivity, or the cast before the callback
					// throws ClassCastException.
					busLineSearch = BusLineSearch4And.this;
					SearchJS.busLinePagedResult4And = busLinePagedResult;
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
				}
			} else if (msg.what == 67) {
				progDialog.dismiss();
				// Publishes the busLineResult field, which the latest detail search wrote.
				if (busLineResult != null) {
					SearchJS.busLineResult4And = busLineResult;
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineDetailSearchCompleteCallback();");
				}
			} else if (msg.what == 64) {
				progDialog.dismiss();
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 65) {
				progDialog.dismiss();
				Toast.makeText(mContext, "请先创建地图！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 显示公交线路
	 */
	public void showBusLineinMap(MapView mapView, String poiItemId) {
		try {
			mMapView = mapView;
			if (overlay != null) {
				overlay.removeFormMap();
				mMapView.invalidate();
			}
			// An id that doBusLineDetailQuery never fetched gives null here. addBusLine then shows
			// its not-found toast instead of drawing.
			com.amap.api.search.busline.BusLineItem busLineItem = busLineItemsMap.get(poiItemId);
			overlay = new BusLineOverlay4And(mContext, mMapView.getMap(), busLineItem);
			overlay.addBusLine();
			mMapView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除公交线路
	 */
	public void removeBusLineFromMap(MapView mapView) {
		if (overlay != null) {
			overlay.removeFormMap();
			mapView.invalidate();
		}
		overlay = null;
	}
}
