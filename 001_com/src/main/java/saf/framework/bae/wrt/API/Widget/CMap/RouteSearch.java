/*
 * Runs a Baidu map route search for a web widget: it POI-searches the start keyword in its city
 * and lets the user pick a match in a PoiResultDialog, then does the same for the end, and then
 * plans a transit or driving route between the two picked points. All SDK callbacks arrive in
 * MyMKSearchListener, which stores results in shared fields and posts numbered messages to
 * routeHandler. The handler opens dialogs, shows toasts, trims the route list, publishes it to
 * SearchJS.routeResult and calls the page's JavaScript completion callback. Call setRouteMode
 * before searching, because mode chooses between transit and driving.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.share.ShareUrlResult;

import java.util.ArrayList;
import java.util.List;

import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil.DrivingRouteOverlay;
import saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil.TransitRouteOverlay;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.fitview.BAEArrayList;

public class RouteSearch {
	private Activity mContext;//依赖的上下文
	private GeoCoder geoCoder;
	private String cityName;//起点所在城市名字
	private String endCityName;//终点所在城市名字
	private MapView mMapView;//依赖的MapView
	/**
	 * Set by the handler to the instance whose route was last published, so that the next
	 * published search can clear that instance's map first.
	 */
	public static RouteSearch routeSearch = null;//搜索结果 有且只有一个
	/**
	 * Route wrappers built from the latest route lines, cut to at most six before being published
	 * to SearchJS.
	 */
	private BAEArrayList<Route> routeResult;
	private ProgressDialog progDialog;
	private PoiSearch poiSearch;
	private PoiResultDialog dialog = null;
	/**
	 * Last successful start POI page; message 51 casts it back to PoiResult to build the start
	 * dialog.
	 */
	public static SearchResult startSearchResult;
	public static SearchResult endSearchResult;
	private String cityCode = null;
	private String strStart;
	private String strEnd;
	private GeoPoint startPoint = null;
	private GeoPoint endPoint = null;
	/**
	 * Zero-based POI page index, reset to 0 whenever a new start or end phase begins.
	 */
	private int requestTime = 0;
	private PoiResult poiResult;
	public static String  STARPOINTTPOI = "startPointPOI";
	public static String  ENDPOINTPOI = "endPointPOI";
	private RoutePlanSearch mSearch = null;
	/**
	 * Raw lines from the last route search, in the same order as routeResult; showRouteinMap
	 * indexes into this list.
	 */
	private List<RouteLine> routeResultShow;
	private PoiResultDialog.GoToPoiPageListener goToPoiPageListener = null;//dialog监听器
	private String poiCityName;
	private String poiKeyWord;
	/**
	 * Set to STARPOINTTPOI or ENDPOINTPOI before each POI request, so the single POI callback
	 * knows which phase it is answering; any other value drops the result without a message.
	 */
	private String poiFlag = "";
	/**
	 * The first result of a phase opens a new dialog through the handler, and later pages only
	 * replace that dialog's list through changeData.
	 */
	private boolean isStartFirstTime = true;
	private boolean isEndFirstTime = true;
	
	/**
	 * 路线模式
	 */
	private int mode = TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST.getInt();
	public RouteSearch(MapView mMapView,Activity context) {
		
		this.mMapView = mMapView;
		this.mContext = context;
		init();
	}
	/**
	 * Each SDK object gets its own MyMKSearchListener instance, but all of them read and write the
	 * same outer fields.
	 */
	private void init(){
		progDialog = new ProgressDialog(mContext);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(new MyMKSearchListener());
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new MyMKSearchListener());
		geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new MyMKSearchListener());
		// Built once and attached to every start and end dialog, so paging always re-runs the
		// phase last stored by poiSearchInCity.
		if(goToPoiPageListener == null){
			goToPoiPageListener = new PoiResultDialog.GoToPoiPageListener(){
				
				@Override
				public void goToPoiPageNext() {
					// requestTime is passed as the zero-based pageNum and is shared by the start
					// and end searches. The "next" button only advances up to the last page.
					if (requestTime < poiResult.getTotalPageNum() - 1) {
						requestTime++;
						baeGoToPoiPage();
					}
				}
				
				@Override
				public void goToPoiPageLast() {
					// The previous-page button steps back but never below page 0.
					if (requestTime > 0) {
						requestTime--;
						baeGoToPoiPage();
					}
				}
			};
		}
	}


	/**
	 * 设置路线模式
	 * 
	 * @param routeMode
	 */
	public void setRouteMode(int routeMode) {
		// Maps widget route codes to the int stored in mode; for example, 10 stores 0. Codes 2 and
		// 4 both store 4, codes 11 and 13 both store 2, and any unlisted code, including 1, falls
		// back to the transit default.
		switch (routeMode) {
		case 0:
			mode = 3;
			break;
		case 2:
			mode = 4;
			break;
		case 3:
			mode = 5;
			break;
		case 4:
			mode = 4;
			break;
		case 10:
			mode = 0;
			break;
		case 11:
			mode = 2;
			break;
		case 12:
			mode = 1;
			break;
		case 13:
			mode = 2;
			break;
		default:
			mode = TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST.getInt();
			break;
		}
	}
	/**
	 * Uses the application context, so the toast does not hold on to the activity.
	 */
	public void showToast(String msg) {
		Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * 路线新建搜索起点
	 */
	public void startSearchResult(String strStart, String strEnd,
			String cityCode,String endCityCode) {
		
		// Each call starts a fresh session: both phases will open new dialogs, and paging restarts
		// from page 0.
		this.strStart = strStart;
		this.strEnd = strEnd;
		isStartFirstTime = true;
		isEndFirstTime = true;
		requestTime = 0;
		// 起点已是地图上的点时，不再搜索起点
		if (startPoint != null
				&& this.strStart.equals("地图上的点")) {
			endSearchResult();
		} else {
			LogUtil.logError("RouteSearch", mContext.getClass().getName());
			// Replaces the dialog created in init with a cancelable one that the POI callback
			// dismisses.
			progDialog = ProgressDialog.show(mContext, null, "正在搜索您所需信息...",true, true);
			this.cityCode = cityCode;
			// A code with no entry in code2City gives null, and the else branch below then ends
			// the search with an empty result.
			cityName = Constants.code2City.get(this.cityCode);
			endCityName = Constants.code2City.get(endCityCode);
			if ((cityName != null) && (endCityName != null)) {
				try {
					poiFlag="startPointPOI";
					// searchInCity returns false when the request could not be sent; the PoiSearch
					// is destroyed and rebuilt with a new listener before message 52 reports the
					// failure.
					if(!poiSearchInCity(cityName, this.strStart)){
						poiSearch.destroy();
						poiSearch = PoiSearch.newInstance();
						poiSearch.setOnGetPoiSearchResultListener(new MyMKSearchListener());
						progDialog.dismiss();
						Message msg = new Message();
						msg.what = 52;
						msg.obj = "搜索失败，服务器忙" ;
						routeHandler.sendMessage(msg);
					}

				} catch (NullPointerException e) {
					// Message 53 only shows a toast asking for a map to be created, and does not
					// call the page callback.
					routeHandler.sendMessage(Message.obtain(routeHandler,53));
				}catch (Exception e) {

					Message msg = new Message();
					msg.what = 52;
					msg.obj = e.getMessage() ;
					routeHandler.sendMessage(msg);
				}
			} else {
				// Missing either city: publish null and notify the page at once, with no toast.
				progDialog.dismiss();
				SearchJS.routeResult = null;
				((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
				return;
			}

		}
	}

	/**
	 * 路线新建搜索终点
	 */

	public void endSearchResult() {
		// Unlike the start phase, this progress dialog cannot be cancelled by the user.
		progDialog = ProgressDialog.show(mContext, null, "正在搜索您所需信息...",true, false);
		try {
			poiFlag="endPointPOI";
			// End-phase paging starts again at page 0, even if the start dialog was paged forward.
			requestTime = 0;
			if(!poiSearchInCity( endCityName,this.strEnd)){
				poiSearch.destroy();
				poiSearch = PoiSearch.newInstance();
				poiSearch.setOnGetPoiSearchResultListener(new MyMKSearchListener());
				progDialog.dismiss();
				Message msg = new Message();
				msg.what = 52;
				msg.obj = "搜索失败，服务器忙" ;
				routeHandler.sendMessage(msg);
			}
		} catch (NullPointerException e) {
			routeHandler.sendMessage(Message.obtain(routeHandler,53));
		}catch (Exception e) {

			Message msg = new Message();
			msg.what = 52;
			msg.obj = e.getMessage() ;
			routeHandler.sendMessage(msg);
		}
	}

	
	/**
	 * 对起点终点进行POI搜索
	 */
	private boolean poiSearchInCity(String cityName,String keyWord){
		// Storing city and keyword lets the page buttons repeat the same query through
		// baeGoToPoiPage with only requestTime changed; each page holds up to 30 POIs.
		poiCityName = cityName;
		poiKeyWord = keyWord;
		return poiSearch.searchInCity((new PoiCitySearchOption())
				.city(poiCityName)
                .keyword(poiKeyWord)
                .pageCapacity(30)
                .pageNum(requestTime));
	}
	
	/**
	 * 更换POI页数重新搜索
	 */
	private void baeGoToPoiPage(){
		// The result arrives in onGetPoiResult, where the cleared first-time flag makes it refresh
		// the open dialog instead of opening a new one.
		if(!poiSearchInCity(poiCityName, poiKeyWord)){
			poiSearch.destroy();
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(new MyMKSearchListener());
			progDialog.dismiss();
			Message msg = new Message();
			msg.what = 52;
			msg.obj = "搜索失败，服务器忙" ;
			routeHandler.sendMessage(msg);
		}
	}
	
	
	
	/**
	 * Linear scan of the enum; an int with no matching policy falls back to EBUS_TIME_FIRST, so
	 * the option always gets a policy.
	 */
	private TransitRoutePlanOption.TransitPolicy transitPolicyOf(int value) {
		for (TransitRoutePlanOption.TransitPolicy p : TransitRoutePlanOption.TransitPolicy.values()) {
			if (p.getInt() == value) {
				return p;
			}
		}
		return TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST;
	}

	/**
	 * Same lookup for driving; an unmatched int falls back to ECAR_TIME_FIRST.
	 */
	private DrivingRoutePlanOption.DrivingPolicy drivingPolicyOf(int value) {
		for (DrivingRoutePlanOption.DrivingPolicy p : DrivingRoutePlanOption.DrivingPolicy.values()) {
			if (p.getInt() == value) {
				return p;
			}
		}
		return DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
	}

	/**
	 * 具体的搜索起点到终点的路线搜索
	 */
	public void searchRouteResult(GeoPoint startPoint, GeoPoint endPoint,
			boolean isFirstSearch) {
		// Kept in fields because onGetReverseGeoCodeResult runs later and rebuilds its plan nodes
		// from them.
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		progDialog = ProgressDialog.show(mContext, null, "正在获取线路",
				true, true);
		
		if (mMapView != null) {
			removeRouteFromMap(mMapView);

		}
		// A mode that matches neither the transit group nor the driving group sends no request.
		if (mode == TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST.getInt()
				|| mode == TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST.getInt()
				|| mode == TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST.getInt()) {
			if (isFirstSearch) {
				//获取经纬度
				PlanNode start = PlanNode.withLocation(new LatLng(startPoint.getLatitudeE6()/1e6,startPoint.getLongitudeE6()/1e6));
				PlanNode nodeTo = PlanNode.withLocation(new LatLng (endPoint.getLatitudeE6()/1e6,endPoint.getLongitudeE6()/1e6));
				

				// A transit search needs a city, and on the first search that is the start city
				// resolved in startSearchResult.
				if (!mSearch
						.transitSearch((new TransitRoutePlanOption())
								.city(cityName)
								.from(start)
								.to(nodeTo)
								.policy(transitPolicyOf(mode)))) {
					mSearch.destroy();
					mSearch = RoutePlanSearch.newInstance();
					mSearch.setOnGetRoutePlanResultListener(new MyMKSearchListener());
					progDialog.dismiss();
					Log.v("Route Search", "route search transit failed!");
					
					Message msg = Message.obtain();
					msg.what = 52;
					msg.obj = "搜索失败，服务器忙" ;
					routeHandler.sendMessage(msg);
				} 

			} else {
				//获取经纬度
			
				ReverseGeoCodeOption option =  new ReverseGeoCodeOption();
				option.location(new LatLng(startPoint.getLatitudeE6()/1e6, startPoint.getLongitudeE6()/1e6));
				if (!geoCoder.reverseGeoCode(option)) {
					progDialog.dismiss();
					Log.v("Route Search", "route search transit failed!");
					Message msg = Message.obtain();
					msg.what = 52;
					msg.obj = "搜索失败，服务器忙" ;
					routeHandler.sendMessage(msg);
				}
			}
		} else if ((mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST.getInt())||(mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST.getInt())
				|| (mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST.getInt())) {
			PlanNode start = PlanNode.withLocation(new LatLng(startPoint.getLatitudeE6()/1e6, startPoint.getLongitudeE6()/1e6));
			PlanNode nodeTo =  PlanNode.withLocation(new LatLng (endPoint.getLatitudeE6()/1e6,endPoint.getLongitudeE6()/1e6));
           
			// Driving plans take no city, only the two nodes and the policy.
			if (!mSearch.drivingSearch((new DrivingRoutePlanOption()).from(start).to(nodeTo)
					.policy(drivingPolicyOf(mode)))) {
			


				mSearch.destroy();
				mSearch = RoutePlanSearch.newInstance();
				mSearch.setOnGetRoutePlanResultListener(new MyMKSearchListener());
				Log.v("Route Search", "route search route failed!");
				progDialog.dismiss();
				Message msg = Message.obtain();
				msg.what = 52;
				msg.obj = "搜索失败，服务器忙" ;
				routeHandler.sendMessage(msg);
			}
		}
	}


	/**
	 * The line at position is cast to the type that matches mode, so position must be within
	 * routeResultShow and mode must still match the search that filled it, or get or the cast
	 * throws.
	 */
	public void showRouteinMap(MapView mMapView, int position) {
		this.mMapView = mMapView;
		if(mode == TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST.getInt()
				|| mode == TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST.getInt()
				|| mode == TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST.getInt()){
			TransitRouteLine routeLine = (TransitRouteLine)routeResultShow.get(position);
			if(routeLine!=null){
				TransitRouteOverlay routeOverlay = new TransitRouteOverlay(mMapView.getMap());
				// Marker clicks on the map are routed to this overlay.
				mMapView.getMap().setOnMarkerClickListener(routeOverlay);
				routeOverlay.setData(routeLine);
				routeOverlay.addToMap();
				// Fits the map view around the whole route.
				routeOverlay.zoomToSpan();
			}
		}else if(mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST.getInt()
				|| mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST.getInt()
				|| mode == DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST.getInt()){
			DrivingRouteLine routeLine = (DrivingRouteLine) routeResultShow.get(position);
			if(routeLine!=null){
				DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(mMapView.getMap());
				 mMapView.getMap().setOnMarkerClickListener(routeOverlay);
				 routeOverlay.setData(routeLine);
				 routeOverlay.addToMap();
				 routeOverlay.zoomToSpan();
			}
		}
	}

	/**
	 * 清除地图上的路线
	 */
	public void removeRouteFromMap(MapView mMapView) {
		// clear removes every overlay and marker on the map, not only the route.
		if(mMapView!=null){
		     mMapView.getMap().clear();
		}
	}

	/**
	 * 用来得到搜索起点终点 poi 和搜索路线结果
	 */
	 class MyMKSearchListener extends BaseMKSearchListener {
		@Override
		public void onGetPoiResult(PoiResult result) {
			progDialog.dismiss();
			// A null or failed result, or one with an error code, posts message 52 with the
			// no-result text.
			if ((result != null) && (result.error == SearchResult.ERRORNO.NO_ERROR)) {
				poiResult = result;
				// First start result posts message 51 to open the dialog, and later pages update
				// the list already shown.
				if(STARPOINTTPOI.equals(poiFlag)){
					startSearchResult = result;
					if(isStartFirstTime){
						Message msgTemp = Message.obtain(routeHandler,51);
				        routeHandler.sendMessage(msgTemp);
					}else{
						if(dialog != null){
							dialog.changeData(result.getAllPoi());
						}
					}
					isStartFirstTime = false;
				}else if(ENDPOINTPOI.equals(poiFlag)){
					endSearchResult = result;
					if(isEndFirstTime){
						Message msgTemp = Message.obtain(routeHandler,54);
				        routeHandler.sendMessage(msgTemp);
					}else{
						if(dialog != null){
							dialog.changeData(result.getAllPoi());
						}
					} 
					isEndFirstTime = false;
				}
			} else{
				progDialog.dismiss();
				Message msg = Message.obtain();
				msg.what = 52;
				msg.obj ="搜索完成，无任何结果";
				routeHandler.sendMessage(msg);
			}
		}

		/**
		 * On success, copies the lines, wraps each one in a Route, stores both lists and posts
		 * message 55; on failure it only shows a toast and returns.
		 */
		@Override
		public void onGetDrivingRouteResult(
				DrivingRouteResult result) {
			progDialog.dismiss();
			if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR)) {
				Toast.makeText(mContext, "抱歉，未找到路线规划结果", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			//如果歧义
			if(result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				return;
			}
			List<RouteLine> routeLineResult = new ArrayList<RouteLine>();
			for(int i=0;i<result.getRouteLines().size();i++){
				routeLineResult.add(result.getRouteLines().get(i));
			}
			// Builds one Route per line, in the same order as routeResultShow, so indexes from the
			// page match showRouteinMap positions.
			if ((routeLineResult != null) && (routeLineResult.size() > 0)) {
				routeResult = new BAEArrayList<Route>();
				for(int i=0;i<routeLineResult.size();i++){
					Route route = new Route((DrivingRouteLine)(routeLineResult.get(i)));
					routeResult.add(route);
				}
			}
			routeResultShow = routeLineResult;
			routeHandler.sendMessage(Message.obtain(routeHandler, 55));
		}

		/**
		 * Same flow as the driving callback, but the lines are wrapped as TransitRouteLine.
		 */
		@Override
		public void onGetTransitRouteResult(
				TransitRouteResult result) {
			progDialog.dismiss();
			if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR)) {
				Toast.makeText(mContext, "抱歉，未找到路线规划结果", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			//如果歧义
			if(result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				return;
			}
			List<RouteLine> routeLineResult = new ArrayList<RouteLine>();
			for(int i=0;i<result.getRouteLines().size();i++){
				routeLineResult.add(result.getRouteLines().get(i));
			}
			if ((routeLineResult != null) && (routeLineResult.size() > 0)) {
				routeResult = new BAEArrayList<Route>();
				for(int i=0;i<routeLineResult.size();i++){
					Route route = new Route((TransitRouteLine)(routeLineResult.get(i)));
					routeResult.add(route);
				}
			}
			routeResultShow = routeLineResult;
			routeHandler.sendMessage(Message.obtain(routeHandler, 55));
		}
			
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}
		@Override
		public void onGetLocationShareUrlResult(ShareUrlResult result) {
			
		}
		@Override
		public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
			
		}
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			
		}
		/**
		 * Second half of a non-first transit search: the city from the reverse-geocoded address
		 * feeds the transit plan between the stored points.
		 */
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			progDialog.dismiss();
			if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR)) {
				Toast.makeText(mContext, "抱歉，未找到反地理编码结果", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			PlanNode start = PlanNode.withLocation(new LatLng(startPoint.getLatitudeE6()/1e6, startPoint.getLongitudeE6()/1e6));
			PlanNode nodeTo =  PlanNode.withLocation(new LatLng (endPoint.getLatitudeE6()/1e6,endPoint.getLongitudeE6()/1e6));
	           
			if (!mSearch.transitSearch((new TransitRoutePlanOption())
					.city(result.getAddressDetail().city)
					.from(start)
					.to(nodeTo)
					.policy(transitPolicyOf(mode)))) {
			
				progDialog.dismiss();
				Log.v("Route Search", "route search transit failed!");
				
				Message msg = Message.obtain();
				msg.what = 52;
				msg.obj = "搜索失败，服务器忙" ;
				routeHandler.sendMessage(msg);
		
			}
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs RouteSearch, so
	 * the UI work below runs on that thread.
	 */
	private Handler routeHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Message 51 opens the start picker from the stored start page, or shows a toast when
			// that page has no POIs.
			if (msg.what == 51) {
					try {
					if(startSearchResult!= null){
						List<PoiInfo> allPois = ((PoiResult)startSearchResult).getAllPoi();
						if(allPois != null && allPois.size() > 0){
							dialog = new PoiResultDialog(mContext, allPois,poiSearch,((PoiResult)startSearchResult).getTotalPageNum());
							dialog.setTitle("您要找的起点是:");
							dialog.show();
							dialog.setOnListClickListener(new PoiResultDialog.OnListItemClick() {
								@Override
								public void onListItemClick(
										PoiResultDialog baeDialog,
										PoiInfo poiInfo) {
									// Picking a start stores its point and address, then moves on
									// to the end phase.
									startPoint = new GeoPoint(poiInfo.location.latitudeE6, poiInfo.location.longitudeE6);
									strStart = poiInfo.address;
									endSearchResult();
								}
							});
							dialog.setGoToPoiPageListener(goToPoiPageListener);
		        		}else{
		        			showToast("无搜索起点结果,建议重新设定");
		        		}
					}else{
						showToast("无搜索起点结果,建议重新设定");
					}
					}catch (Exception e) {
						showToast(e.getMessage());
				        e.printStackTrace();
				    }
				}else if (msg.what == 54) {
					try {
					if(endSearchResult!= null){
						List<PoiInfo> allPois = ((PoiResult)endSearchResult).getAllPoi();
						if(allPois != null && allPois.size() > 0){
							dialog = new PoiResultDialog(mContext, allPois,poiSearch,((PoiResult)endSearchResult).getTotalPageNum());
							dialog.setTitle("您要找的终点是:");
							dialog.show();
							dialog.setOnListClickListener(new PoiResultDialog.OnListItemClick() {
								@Override
								public void onListItemClick(
										PoiResultDialog baeDialog,
										PoiInfo poiInfo) {
									// Picking an end starts the first route search, which sends a
									// transit search with the start city or a driving search.
									endPoint = new GeoPoint(poiInfo.location.latitudeE6, poiInfo.location.longitudeE6);
									strEnd = poiInfo.address;
									searchRouteResult(startPoint, endPoint, true);
									
								}
							});
							dialog.setGoToPoiPageListener(goToPoiPageListener);
		        		}else{
		        			showToast("无搜索终点结果,建议重新设定...");
		        		}
					}else{
						showToast("无搜索终点结果,建议重新设定...");
					}
					}catch (Exception e) {
						showToast(e.getMessage());
				        e.printStackTrace();
				    }
				} else if (msg.what == 55) {
					
					progDialog.dismiss();
					if (routeResult != null && routeResult.size()>0) {
						// 如果每次新建路线 先删除 原有路线数据
						if ((routeSearch != null) && (mMapView != null)) {
							routeSearch.removeRouteFromMap(mMapView);
						}
						routeSearch = RouteSearch.this;
						// Removes from the tail until six remain; for example, size 9 removes
						// indexes 8, 7 and 6, leaving 0 to 5.
						if(routeResult.size()>6){
							int size = routeResult.size();
							for(int i=0;i<size-6;i++){
								routeResult.remove(size-1-i);
							}
						}
						// The page reads the routes from SearchJS after the callback below runs.
						SearchJS.routeResult = routeResult;
					} else {
						SearchJS.routeResult = null;
					}
					
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
				} else if(msg.what==52) {
					// Message 52 carries its toast text in obj, publishes null and still notifies
					// the page, so the widget always hears that the search ended.
					progDialog.dismiss();
					showToast((String)msg.obj);
					SearchJS.routeResult = null;
					((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
				}else if(msg.what==53){
					// Message 53 dismisses the progress dialog and shows a toast, without
					// publishing anything to SearchJS.
					progDialog.dismiss();
					showToast("请先创建地图！");
				}
		}
	};

	

	
}
