/*
 * Finds a start place and an end place by text through paged POI search, lets the user pick one
 * match for each from a list dialog, then calculates routes between the two points and hands them
 * to SearchJS for the web page. The steps form a chain: startSearchResult's thread posts 51 to
 * routeHandler, whose item click calls endSearchResult, whose thread posts 54, whose click calls
 * searchRouteResult, whose thread posts 55. Each background thread writes its result into a field
 * that routeHandler then reads on the handler's thread. Failures post 52 or 53, and codes 52 and
 * 55 both end by calling the page's onRouteSearchCompleteCallback.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;
import com.amap.api.search.route.Route;
import com.amap.api.search.route.Route.FromAndTo;

import java.util.List;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.API.Widget.CMap.PoiResultDialog4And.OnListItemClick;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

/**
 * <p>
 * Description:此类用于路线查询提供和管理路线图层显示
 * </p>
 */
public class RouteSearch4And {

	// 起点，终点检索结果列表
	private PoiPagedResult startSearchResult;
	private PoiPagedResult endSearchResult;
	// 线路查询结果列表
	private List<Route> routeResult;
	// 地图上绘制路线的类
	private RouteOverlay4And routeOverlay;
	/**
	 * Replaced by every search step; the background threads check isShowing on whichever dialog is
	 * current before posting a success code, so a cancelled cancelable dialog drops that result
	 * without any message.
	 */
	private ProgressDialog progDialog;
	private Activity mContext;
	/**
	 * Instance whose routes were last handed to SearchJS; on code 55 its overlay is removed from
	 * this instance's mMapView before this instance takes its place.
	 */
	public static RouteSearch4And routeSearch = null;

	// 路线搜索方法
	private int mode = 0;
	// 搜索城市编码
	private String cityCode = null;
	// 终点搜索城市编码
	private String endCityCode = null;
	// MapView
	private MapView mMapView;

	// 起点的点坐标经纬度值
	private LatLonPoint startPoint = null;

	/**
	 * Searched text for each end; a click in the result dialog overwrites it with the chosen POI
	 * title, and the literal "地图上的点" paired with an already set point skips that end's search.
	 */
	private String strStart;
	private String strEnd;

	// 终点的点坐标经纬度值
	private LatLonPoint endPoint = null;

	public RouteSearch4And(MapView mMapView, Activity mContext) {
		this.mMapView = mMapView;
		this.mContext = mContext;
		init();
	}

	/**
	 * 路径规划初始化
	 */
	private void init() {
		progDialog = new ProgressDialog(mContext);
	}

	/**
	 * 设置路径规划模式，只接受 0、2、3、4、10、11、12、15，其他值被忽略。
	 */
	public void setRouteMode(int mode) {
		// Any other value leaves the previous mode unchanged, for example setRouteMode(1) keeps
		// the default 0.
		if(mode == 0 || mode == 2 || mode == 3 || mode == 4 || mode == 10 || mode == 11 || mode == 12 || mode == 15) {
			this.mode = mode;
		}
		
	}

	public void showToast(String str) {
		Toast toast = Toast.makeText(mContext.getApplicationContext(), str,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	// 查询起点
	public void startSearchResult(String strStart, String strEnd,
			String cityCodeStart, String cityCodeEnd) {
		this.strStart = strStart;
		this.strEnd = strEnd;
		// A start point from an earlier pick is reused only when the start text is that literal,
		// so control goes straight to the end search.
		if (startPoint != null
				&& this.strStart.equals("地图上的点")) {
			endSearchResult();
		} else {
	
			LogUtil.logError("RouteSearch",mContext.getClass().getName());
			progDialog = ProgressDialog.show(mContext, null,
					"正在搜索您所需信息...", true, true);
			cityCode = cityCodeStart;
			endCityCode = cityCodeEnd;
			// An empty end code inherits the start code, for example "10" and "" both search city
			// "10".
			if (!"".equals(cityCode) && "".equals(cityCodeEnd)) {
				endCityCode = cityCode;
			}

			// Normalizes the code through int parsing: "010" becomes "10", while null, "" or "abc"
			// throw and become "0".
			try {
				// 城市编码必须是数字，否则按 "0" 处理
				int temp = Integer.parseInt(cityCode);
				cityCode = temp + "";
			} catch (Exception e) {
				cityCode = "0";
			}
			try {
				int temp = Integer.parseInt(endCityCode);
				endCityCode = temp + "";
			} catch (Exception e) {
				endCityCode = "0";
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					PoiSearch poiSearch;
					if (cityCode != null && !"".equals(cityCode)) {
						poiSearch = new PoiSearch(mContext, new PoiSearch.Query(
								RouteSearch4And.this.strStart, "", cityCode));
					} else {
						poiSearch = new PoiSearch(mContext, new PoiSearch.Query(
								RouteSearch4And.this.strStart, "", null));
					}
					try {
						startSearchResult = poiSearch.searchPOI();
						// This dialog was shown cancelable, so if the user cancelled it the result
						// is kept in the field but no 51 is posted.
						if (progDialog.isShowing()) {
							// 51: 起点检索完成
							routeHandler.sendMessage(Message.obtain(routeHandler,
									51));
						}
					} catch (AMapException e) {
						Message message = new Message();
						// 52: 检索出错
						message.what = 52;
						message.obj = e.getErrorMessage();
						routeHandler.sendMessage(message);
					} catch (NullPointerException e) {
						// 53: 地图未创建
						routeHandler.sendMessage(Message.obtain(routeHandler,
								53));
					} catch (Exception e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = 52;
						message.obj = e.getMessage();
						routeHandler.sendMessage(message);
					}
				}
			}).start();
		}

	}

	// 查询终点
	public void endSearchResult() {
		if (endPoint != null && strEnd.equals("地图上的点")) {
			searchRouteResult(startPoint, endPoint);
		} else {
			// Shown non-cancelable, so the isShowing check below normally lets code 54 through.
			progDialog = ProgressDialog.show(mContext, null,
					"正在搜索您所需信息...", true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					PoiSearch poiSearch;
					if (endCityCode != null && !"".equals(endCityCode)) {
						poiSearch = new PoiSearch(mContext, new PoiSearch.Query(
								RouteSearch4And.this.strEnd, "", endCityCode));
					} else {
						poiSearch = new PoiSearch(mContext, new PoiSearch.Query(
								RouteSearch4And.this.strEnd, "", null));
					}
					try {
						endSearchResult = poiSearch.searchPOI();
						if (progDialog.isShowing()) {
							// 54: 终点检索完成
							routeHandler.sendMessage(Message.obtain(routeHandler,
									54));
						}
					} catch (AMapException e) {
						Message message = new Message();
						message.what = 52;
						message.obj = e.getErrorMessage();
						routeHandler.sendMessage(message);
					} catch (NullPointerException e) {
						routeHandler.sendMessage(Message.obtain(routeHandler,
								53));
					} catch (Exception e) {
						Message message = new Message();
						message.what = 52;
						message.obj = e.getMessage();
						routeHandler.sendMessage(message);
					}
				}
			}).start();
		}

	}

	private Handler routeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 51) {
				// 起点检索完成
				progDialog.dismiss();
				try {
					if (startSearchResult != null) {
						// Only the first page of matches is offered to the user.
						List<PoiItem> pois = startSearchResult.getPage(1);
						if (pois == null || pois.size() <= 0) {
							showToast("无搜索起点结果,建议重新设定");
							return;
						}
						PoiResultDialog4And dialog = new PoiResultDialog4And(
								mContext, pois);
						dialog.setTitle("您要找的起点是:");
						dialog.show();
						// The listener is attached after show; a click stores the picked point and
						// title and then continues the chain to the end search.
						dialog.setOnListClickListener(new OnListItemClick() {
							@Override
							public void onListItemClick(PoiResultDialog4And dialog,
									PoiItem item) {
								startPoint = item.getPoint();
								strStart = item.getTitle();
								endSearchResult();
							}
						});
					} else {
						showToast("无搜索起点结果,建议重新设定");
					}
				} catch (AMapException e) {
					showToast(e.getErrorMessage());
					e.printStackTrace();
				}
			} else if (msg.what == 54) {
				// 终点检索完成
				progDialog.dismiss();
				try {
					if (endSearchResult != null) {
						List<PoiItem> pois = endSearchResult.getPage(1);
						if (pois == null || pois.size() <= 0) {
							showToast("无搜索终点结果,建议重新设定...");
							return;
						}
						PoiResultDialog4And dialog = new PoiResultDialog4And(
								mContext, pois);
						dialog.setTitle("您要找的终点是:");
						dialog.show();
						dialog.setOnListClickListener(new OnListItemClick() {
							@Override
							public void onListItemClick(PoiResultDialog4And dialog,
									PoiItem item) {
								// Uses the startPoint set by the earlier pick or reused from
								// before.
								endPoint = item.getPoint();
								strEnd = item.getTitle();
								searchRouteResult(startPoint, endPoint);
							}
						});
					} else {
						showToast("无搜索终点结果,建议重新设定...");
					}
				} catch (AMapException e) {
					showToast(e.getErrorMessage());
					e.printStackTrace();
				}
			} else if (msg.what == 55) {
				// 线路查询完成
				progDialog.dismiss();
				if (routeResult != null && routeResult.size() > 0) {
					if(routeSearch != null && mMapView != null) {
						// Clears the routes drawn by the previous owner of the static reference.
						routeSearch.removeRouteFromMap(mMapView);
					}
					routeSearch = RouteSearch4And.this;
					
					// 最多保留 6 条线路
					if(routeResult.size() > 6){
						int size = routeResult.size();
						for(int i=0;i<size -6;i++){
							routeResult.remove(size-1-i);
						}
					}
					// SearchJS reads this list after the JavaScript callback below fires.
					SearchJS.routeResult4And = routeResult;
				} else {
					SearchJS.routeResult4SydeDex = null;
					SearchJS.routeResult4And = null;
				}
				// Requires mContext to be an AbstractBAEActivity, or this cast throws.
				AbstractBAEActivity activity = (AbstractBAEActivity) mContext;
				activity.getBAEWebView().loadUrl(
						"javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
			} else if (msg.what == 52) {
				// 检索出错
				progDialog.dismiss();
				SearchJS.routeResult4SydeDex = null;
				SearchJS.routeResult4And = null;
				AbstractBAEActivity activity = (AbstractBAEActivity) mContext;
				activity.getBAEWebView().loadUrl(
						"javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");

			} else if (msg.what == 53) {
				// 地图未创建
				progDialog.dismiss();
				showToast("请先创建地图！");
			}
		}
	};

	// 根据loc查找到的Poi，搜索线路
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		progDialog = ProgressDialog.show(mContext, null, "正在获取线路", true, true);
		if(mMapView != null) {
			// Any earlier overlay is cleared before a new calculation, whether or not it succeeds.
			removeRouteFromMap(mMapView); // 清理地图上的数据

		}
		
		// A zero latitude or longitude in either point counts as no position: nothing is
		// calculated, the SearchJS results are cleared and the page still gets its completion
		// callback.
		if (startPoint.getLatitude() != 0 && startPoint.getLongitude() != 0
				&& endPoint.getLatitude() != 0 && endPoint.getLongitude() != 0) {
			final FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Blocks on this worker thread; mode is the last value accepted by
						// setRouteMode.
						routeResult = Route.calculateRoute(mContext, fromAndTo,
								mode);
						if (progDialog.isShowing()) {
							// 55: 线路查询完成
							routeHandler.sendMessage(Message.obtain(routeHandler,
									55));
						}
					} catch (AMapException e) {
						Message message = new Message();
						message.what = 52;
						message.obj = e.getErrorMessage();
						routeHandler.sendMessage(message);
					} catch (NullPointerException e) {
						routeHandler.sendMessage(Message.obtain(routeHandler,
								53));
					} catch (Exception e) {
						Message message = new Message();
						message.what = 52;
						message.obj = e.getMessage();
						routeHandler.sendMessage(message);
					}
				}
			}).start();
		} else {
			progDialog.dismiss();
			SearchJS.routeResult4SydeDex = null;
			SearchJS.routeResult4And = null;
			AbstractBAEActivity activity = (AbstractBAEActivity)mContext;
			activity.getBAEWebView().loadUrl("javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
		}
	}

	/**
	 * index must lie within routeResult, which code 55 may have trimmed to six entries; the
	 * previous overlay is removed first so only one route is drawn at a time.
	 */
	public void showRouteinMap(MapView mMapView,int index) {
		this.mMapView = mMapView;
		Route route = routeResult.get(index);
		if (route != null) {
			if (routeOverlay != null) {
				routeOverlay.removeFormMap();
			}
			routeOverlay = new RouteOverlay4And(mContext, mMapView.getMap(), route);
			routeOverlay.addMarkerLine();
			mMapView.invalidate();
		}
	}

	// 清理地图上的路线
	public void removeRouteFromMap(MapView mMapView) {
		if (routeOverlay != null){
			try {
				// A failure while removing is logged, but routeOverlay is still set to null below,
				// so a broken overlay is never removed twice.
				routeOverlay.removeFormMap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMapView.invalidate();
		}
		routeOverlay = null;
	}
}
