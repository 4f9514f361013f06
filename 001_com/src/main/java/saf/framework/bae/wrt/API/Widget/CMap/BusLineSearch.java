/*
 * Searches a city for bus lines matching a keyword through the map SDK, then fetches each matched
 * line's details one after another into a paged result; it also draws or clears a stored line's
 * route on a map view. doBusLineQuery starts the keyword search. Its callback queues the uids of
 * entries whose type is 2 or 4 and starts a chain in which each detail callback stores an item and
 * asks SearchNextBusline for the next uid. The uid list, index, current uid and current type are
 * shared by these steps, so only one search should run at a time. Failures are posted to a handler
 * as messages, and a callback that finds nothing notifies the page's JavaScript.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;

import java.util.ArrayList;
import java.util.HashMap;

import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

import unnamed.BusLineMessageHandler;

public class BusLineSearch {
	public static BusLineSearch busLineSearch = null;
	public Activity mContext;
	public ProgressDialog progDialog;
	public MapView mMapView;
	private MKSearch mkSearch;
	private MKSearchListener mkListener;
	private String cityName;
	private String cityCode;
	/**
	 * Rebuilt when each keyword result arrives, then grows by one item per successful detail
	 * callback.
	 */
	public BusLinePagedResult busLinePagedResult = new BusLinePagedResult();
	/**
	 * Filled by doBusLineDetailQuery and keyed by uid; the value is null when no stored item had
	 * that uid.
	 */
	private HashMap<String, BusLineItem> busLineItemsMap = new HashMap<String, BusLineItem>();
	public BusLineItem busLineResult = null;
	/**
	 * Position in busLineIDList of the next uid to fetch; reset to 0 when a keyword result
	 * arrives.
	 */
	private int busLineIndex = 0;
	/**
	 * Set just before each detail request, together with currentUID, and read by that request's
	 * callback to label the item it builds.
	 */
	private int currentType = -1;
	private String currentUID = null;
	private ArrayList<String> busLineIDList = new ArrayList<String>();
	private ArrayList<Integer> busLineTypeList = new ArrayList<Integer>();
	/**
	 * Static, so a capacity set through any instance applies to all of them; it is read each time
	 * a keyword search starts.
	 */
	public static int poiPageSize = 5;
	private Handler busLineHandler = new BusLineMessageHandler(this);

	public BusLineSearch(Activity context) {
		mContext = context;
		init();
	}

	private void init() {
		progDialog = new ProgressDialog(mContext);
		mkSearch = new MKSearch();
		mkListener = new SearchListener();
		// The search object reports its results through the listener registered here; the map
		// manager comes from a static field of the activity base class.
		mkSearch.init(AbstractBAEActivity.mBMapMan, mkListener);
	}

	public void setPageCapacity(int pageSize) {
		// Zero and negative sizes are ignored, so the capacity keeps its previous value.
		if (pageSize > 0) {
			poiPageSize = pageSize;
		}
	}

	/**
	 * 在Toast中显示信息
	 * 
	 * @param content
	 */
	public void showToast(String content) {
		Toast.makeText(mContext.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 查询公交路线信息
	 * 
	 * @param cityCode
	 * @param name
	 */
	public void doBusLineQuery(String name, String cityCode) {
		progDialog = ProgressDialog.show(mContext, null, "正在搜索公交信息...", true, true);
		this.cityCode = cityCode;
		// When the code has no entry in Constants.code2City, cityCode is cleared, so items built
		// later carry a null code.
		cityName = Constants.code2City.get(cityCode);
		if (cityName == null) {
			this.cityCode = null;
		}
		try {
			mkSearch.setPoiPageCapacity(poiPageSize);
			int nRet = mkSearch.poiSearchInCity(cityName, name);// 第一个参数city 城市名。第二个参数 keyword 公交路线名字
			// A non-zero return means the request did not start and no callback will dismiss the
			// dialog, so it is dismissed here before message 64 is posted with a text.
			if (nRet != 0) {
				progDialog.dismiss();
				Message msg = Message.obtain();
				msg.what = 64;
				msg.obj = "搜索失败，服务器忙";
				busLineHandler.sendMessage(msg);
			}
		} catch (NullPointerException npe) {
			Message msg = new Message();
			msg.what = 65;
			msg.obj = npe.getMessage();
			busLineHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 64;
			msg.obj = e.getMessage();
			busLineHandler.sendMessage(msg);
		}
	}

	/**
	 * 查询公交路线详细信息
	 * 
	 * @param uid
	 */
	public void doBusLineDetailQuery(String uid) {
		try {
			if (TextUtils.isEmpty(uid)) {
				Toast.makeText(mContext, "不存在该条公交路线", Toast.LENGTH_SHORT).show();
				return;
			} else {
				progDialog = ProgressDialog.show(mContext, null, "正在搜索此条公交...", true, true);
				try {
					// 在SearchJS.busLinePagedResult中按uid查找该条路线
					busLineResult = null;
					// Reads the static result held by SearchJS, not this instance's
					// busLinePagedResult; when several items share the uid, the last one wins.
					ArrayList<BusLineItem> lineItems = SearchJS.busLinePagedResult.getBusLineItems();
					if (lineItems != null && uid != null) {
						for (BusLineItem busline : lineItems) {
							if (uid.equals(busline.getLineId())) {
								busLineResult = busline;
							}
						}
					}
					busLineItemsMap.put(uid, busLineResult);
					Message msg = new Message();
					msg.what = 67;
					Bundle data = new Bundle();
					data.putString("buslineitem_handler_index", uid);
					msg.setData(data);
					busLineHandler.sendMessage(msg);
				} catch (NullPointerException npe) {
					Message msg = new Message();
					msg.what = 65;
					msg.obj = npe.getMessage();
					busLineHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 64;
					msg.obj = e.getMessage();
					busLineHandler.sendMessage(msg);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			Toast.makeText(mContext, "参数非法", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are fetched one at a time: each detail result calls this again, so only one request is
	 * in flight. A request that fails to start moves on to the next uid at once. Message 63 is sent
	 * once the index passes the end of the list.
	 */
	void SearchNextBusline() {
		if (busLineIndex >= busLineIDList.size()) {// 对于把所有busline搜索完成
			busLineHandler.sendEmptyMessage(63);
		} else {
			// Also rejects a negative index, in which case no request is made and no message is
			// sent.
			if (busLineIndex >= 0 && busLineIndex < busLineIDList.size() && busLineIDList.size() > 0) {
				currentUID = busLineIDList.get(busLineIndex);
				currentType = busLineTypeList.get(busLineIndex);
				int nRet = mkSearch.busLineSearch(cityName, currentUID);// 第一个参数city
																		// cityName,
																		// 城市名字；第二个busuid，公交线路uid
				if (nRet != 0) {
					progDialog.dismiss();
					Message msg = Message.obtain();
					msg.what = 64;
					msg.obj = "搜索失败，服务器忙";
					busLineHandler.sendMessage(msg);
					busLineIndex++;
					// Each consecutive start failure adds one nested call; for example, three
					// failing uids in a row recurse three deep before a request starts or message
					// 63 is sent.
					SearchNextBusline();
					return;
				}
				// The index moves past a uid only after its request has started; that request's
				// detail callback then calls this method again for the next uid.
				busLineIndex++;
			}
		}
	}

	/**
	 * 生成路线
	 * 
	 * @param mapView
	 * @param uid
	 */
	public void showBusLineinMap(MapView mapView, String uid) {
		try {
			if (mapView != null) {
				// Clears every overlay on the view, not only earlier routes.
				mapView.getOverlays().clear();
				RouteOverlay routeOverlay = new RouteOverlay(mContext, mapView);
				ArrayList<BusLineItem> lineItems = SearchJS.busLinePagedResult.getBusLineItems();
				// When no stored item has the uid, this empty route is still set on the overlay,
				// and the map still zooms and moves to its start.
				MKRoute mkRoute = new MKRoute();
				if (lineItems != null && uid != null) {
					for (BusLineItem busline : lineItems) {
						if (uid.equals(busline.getLineId())) {
							mkRoute = busline.getBusRoute();
						}
					}
				}
				routeOverlay.setData(mkRoute);// 设置数值
				mapView.getOverlays().clear();
				mapView.getController().enableClick(true);
				mapView.getOverlays().add(routeOverlay);
				mapView.refresh();
				// 控制地图展示大小
				mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
				mapView.getController().animateTo(mkRoute.getStart()); //线路开始要被移动到中心位置
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把所有公交线路从地图上移除
	 * 
	 * @param mapView
	 */
	public void removeBusLineFromMap(MapView mapView) {
		if (mapView != null) {
			try {
				mapView.getOverlays().clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final class SearchListener extends BaseMKSearchListener {
		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			progDialog.dismiss();
			// The uid list and index are left as they were; only SearchJS's result is cleared and
			// the page callback is called.
			if (error != 0 || res == null) {
				Toast.makeText(mContext, "抱歉，未找到该公交路线结果！", Toast.LENGTH_LONG).show();
				SearchJS.busLinePagedResult = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
				return;
			}

			// 此处搜索poi，搜索公交路线、地铁路线到周边
			int curPoiNum = res.getCurrentNumPois();
			// 记录局部查询的busuid
			busLineIDList.clear();
			busLineTypeList.clear();
			// Reset before the chain starts so that SearchNextBusline begins at the first queued
			// uid.
			busLineIndex = 0;
			busLinePagedResult = new BusLinePagedResult();
			MKPoiInfo curPoi = null;
			// 取出当前页所有busuid
			for (int i = 0; i < curPoiNum; i++) {
				// Only entries whose ePoiType is 2 or 4 are queued. For a page with types 2, 1, 4,
				// 2, 3, three uids are queued, and currentType ends as 2, the type of the last one
				// queued.
				if (2 == res.getPoi(i).ePoiType) {
					curPoi = res.getPoi(i);
					// 取出当前页所有busuid
					busLineIDList.add(curPoi.uid);
					busLineTypeList.add(2);
					currentType = 2;
				} else if (4 == res.getPoi(i).ePoiType) {
					curPoi = res.getPoi(i);
					busLineIDList.add(curPoi.uid);
					busLineTypeList.add(4);
					currentType = 4;
				}
			}
			// curPoi is still null only when no entry on the page had type 2 or 4.
			if (null == curPoi) {
				Toast.makeText(mContext, "抱歉，未找到该公交路线结果", Toast.LENGTH_LONG).show();
				SearchJS.busLinePagedResult = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
				return;
			}
			SearchNextBusline();
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			progDialog.dismiss();
			// A failed detail result ends the chain: SearchNextBusline is not called, so later
			// uids are not fetched and message 63 is not sent, while items already added stay in
			// busLinePagedResult.
			if (iError != 0 || result == null) {
				Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
				SearchJS.busLinePagedResult = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
				return;
			}
			MKRoute mkRoute = result.getBusRoute();
			// currentType and currentUID still describe this response, because the next request
			// starts only after this item is added.
			BusLineItem lineItem = new BusLineItem(cityCode, currentType, currentUID, mkRoute, result);
			busLinePagedResult.getBusLineItems().add(lineItem);
			
			busLinePagedResult.setPageCapacity(mkSearch.getPoiPageCapacity());
			SearchNextBusline();
		}
	}
}
