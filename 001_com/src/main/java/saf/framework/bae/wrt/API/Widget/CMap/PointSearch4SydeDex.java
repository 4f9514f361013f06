/*
 * Takes a keyword, a city code and an optional type from the page, saves the keyword as a recent
 * suggestion, shows a spinner and runs the POI search on a new thread. The worker keeps the raw
 * result in a field and posts a what-code to the handler. The handler dismisses the spinner and
 * then shows a result list dialog, calls the page's completion callback, or shows a toast.
 * showResultList and query are set on each call, so the handler acts on the values of the latest
 * call. The page size is a static field shared by every instance.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.poisearch.PoiPagedResult;
import com.sydedex.mapapi.poisearch.PoiSearch;

import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

/**
 * Runs a POI search on a worker thread and reports to the page on the handler's thread. Parsed
 * results go into the shared SearchJS.searchPoiResult4SydeDex so the page can read pages later.
 */
public class PointSearch4SydeDex {
	/**
	 * * 分页条目数*
	 */
	public static int poiPageSize = 10;
	/**
	 * Keyword of the latest call; the worker thread reads it when it builds the query.
	 */
	private String query = null;
	private ProgressDialog progDialog = null;
	private MapView mMapView = null;
	private Activity mContext = null;
	/**
	 * Page count of the last result. Each call resets it to 0, and a zero count leads to the
	 * completion callback with the shared result cleared.
	 */
	private int cnt = 0;
	/**
	 * Written by the worker and read by the handler after message 45. A null here takes the same
	 * path as an empty result.
	 */
	private PoiPagedResult result;
	private boolean showResultList = false;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the object must be
	 * built on a Looper thread (normally the UI thread) for the dialog and WebView calls below to
	 * run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 45: 搜索完成
			if (msg.what == 45) {
				progDialog.dismiss();
				try {
					if (result != null) {
						// The page-1 JSON from the wrapper decides whether the result counts as
						// usable.
						cnt = result.getPageCount();
						SearchJS.searchPoiResult4SydeDex = new BaePoiPagedResult4SydeDex(result);

						String jsonString = SearchJS.searchPoiResult4SydeDex.getPage(1);
						// All three conditions must hold. For example, 3 pages with an empty
						// page-1 JSON still goes to the branch that clears the shared result.
						if (cnt != 0 && jsonString != null && !"".equals(jsonString)) {
							if (showResultList) {
								// The dialog gets page 1 from the SDK result itself, not the JSON
								// string.
								PoiResultDialog4SydeDex builder = new PoiResultDialog4SydeDex(mContext, result.getPage(1));
								builder.setTitle("POI搜索结果");
								builder.show();
								builder.setOnListClickListener(new PoiResultDialog4SydeDex.OnListItemClick() {
									public void onListItemClick(PoiResultDialog4SydeDex dialog, PoiItem item) {
										// Fields are joined with "%$%" in this order: name,
										// snippet, ad code, phone, latitude, longitude.
										StringBuffer sbBuf = new StringBuffer();
										sbBuf.append(item.toString()).append("%$%");
										sbBuf.append(item.getSnippet()).append("%$%");
										sbBuf.append(item.getAdCode()).append("%$%");
										sbBuf.append(item.getTel()).append("%$%");
										GeoPoint point = item.getPoint();
										sbBuf.append(point.getlongLatitudeE6() / 1E6).append("%$%");
										// Micro-degrees are turned into degrees, e.g. 116397000 /
										// 1E6 = 116.397.
										sbBuf.append(point.getlongLongitudeE6() / 1E6);
										// 转义后再放入 JS 字符串
										String payload = sbBuf.toString().replace("\\", "\\\\").replace("'", "\\'")
												.replace("\n", "\\n").replace("\r", "\\r");
										((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiResultListItemClickSystemCallback('" + payload
												+ "');");
									}
								});
							} else {
								((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();");
							}
						} else {
							SearchJS.searchPoiResult4SydeDex = null;
							((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();");
						}
					} else {
						SearchJS.searchPoiResult4SydeDex = null;
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();");
					}
				} catch (Exception e) {
					// Here the error shows as a toast, and the page gets the completion callback
					// with the shared result cleared.
					SearchJS.searchPoiResult4SydeDex = null;
					// Toast text is the exception's toString, so it includes the class name.
					showToast(e.toString());
					((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();");
				}

			// 46: 搜索失败或城市无效
			} else if (msg.what == 46) {
				progDialog.dismiss();
				SearchJS.searchPoiResult4SydeDex = null;
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();");
			// 47: 地图未创建
			} else if (msg.what == 47) {
				progDialog.dismiss();
				showToast("请先创建地图！");
			}
		}
	};

	/**
	 * The context must be an Activity that can show the progress dialog and must be an
	 * AbstractBAEActivity, or the handler's casts fail.
	 */
	public PointSearch4SydeDex(MapView mapView, Activity context) {
		mMapView = mapView;
		mContext = context;
		init();
	}

	private void init() {
		progDialog = new ProgressDialog(mContext);
	}

	/**
	 * Non-positive values are ignored. The field is static, so the new size applies to every later
	 * search from any instance.
	 */
	public void setPageCapacity(int capacity) {
		if (capacity > 0) {
			poiPageSize = capacity;
		}
	}

	/**
	 * A type that is null, blank or the string "undefined" (as sent from JavaScript) becomes "".
	 */
	public void doPoiSearchQuery(String keyword, final String city, String type, boolean showResultList) {
		this.showResultList = showResultList;
		if (type == null || "".equals(type.trim()) || "undefined".equals(type.trim())) {
			type = "";
		}
		this.query = keyword;
		// The keyword is recorded before the search runs, so it is saved even when the search
		// fails.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this.mContext, "saf.framework.bae.wrt.API.Widget.CMap.MySuggestionProvider", 1);
		suggestions.saveRecentQuery(query, null);
		cnt = 0;
		final String searchType = type;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Without a non-empty city that is a key of Constants.code2City, no search
					// runs and message 46 is sent.
					if (city != null && !"".equals(city) && Constants.code2City.containsKey(city)) {
						PoiSearch poiSearch = new PoiSearch(mContext, new PoiSearch.Query(query, searchType, city));
						if (mMapView != null) {
							// With a map view present, results are limited to the bound built from
							// that map view.
							poiSearch.setBound(new PoiSearch.SearchBound(mMapView));
						}
						poiSearch.setPoiNumber(poiPageSize);
						result = poiSearch.searchPOI();
						Message msg = handler.obtainMessage();
						msg.what = 45;
						// The handler's branch for 45 does not read arg1.
						msg.arg1 = poiPageSize;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 46;
						handler.sendMessage(msg);
					}
				} catch (SydeDexException e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getErrorMessage();
					handler.sendMessage(msg);
				} catch (NullPointerException e) {
					// A NullPointerException becomes 47. That branch only shows a toast and never
					// calls the page back.
					handler.sendMessage(Message.obtain(handler, 47));
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 46;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
				}
			}
		});
		// init already created the dialog, so this only guards a null.
		if (progDialog == null)
			progDialog = new ProgressDialog(mContext);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + query);
		// The dialog is shown before the thread starts, so every dismiss in the handler follows a
		// show.
		progDialog.show();
		thread.start();
	}

	/**
	 * The application context is used, so the toast does not depend on the activity's window.
	 */
	public void showToast(String message) {
		Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

}
