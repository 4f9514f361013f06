/*
 * Runs a two-stage place search followed by a route calculation on a map, and reports the outcome
 * to a web page. startSearchResult and endSearchResult run POI queries on worker threads. Each
 * result comes back through routeHandler, which shows a pick list: picking a start launches the
 * end search, and picking an end launches searchRouteResult. The route list is trimmed, stored in
 * SearchJS.routeResult4SydeDex and announced through a JavaScript callback, after which
 * showRouteinMap draws the chosen route. The chosen points, the progress dialog and the current
 * overlay are kept on the instance between these steps, and the instance registers itself for drag
 * events on the overlay it draws.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.RouteMessageHandler;
import com.sydedex.mapapi.map.RouteOverlay;
import com.sydedex.mapapi.poisearch.PoiPagedResult;
import com.sydedex.mapapi.poisearch.PoiSearch;
import com.sydedex.mapapi.route.Route;
import com.sydedex.mapapi.route.Route.FromAndTo;

import java.util.List;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class RouteSearch4SydeDex implements RouteMessageHandler{
	private ProgressDialog progDialog;
	private Activity mContext;
	/**
	 * Route calculation mode passed to Route.calculateRoute; it changes only through setRouteMode.
	 */
	private int mode = 0;
	private PoiPagedResult startSearchResult;
	private PoiPagedResult endSearchResult;
	private MapView mMapView;
	private List<Route> routeResult;
	private RouteOverlay routeOverlay;
	/**
	 * The instance whose route was last published. A later successful search removes that
	 * instance's overlay from the map before taking its place.
	 */
	public static RouteSearch4SydeDex routeSearch = null;
	/**
	 * Query text for each end. After an item is picked from a result list, it holds that item's
	 * title instead.
	 */
	private String strStart,strEnd;
	/**
	 * City codes sent with the start and end queries. They are normalised to decimal integer
	 * strings, or "0" when unparsable, before the worker threads read them.
	 */
	private String cityCode = null;
	private String endCityCode = null;
	//起点和终点
    private GeoPoint startPoint = null;
    private GeoPoint endPoint = null;
    
	/**
	 * Must run on a thread with a Looper, because the routeHandler field initialiser binds its
	 * Handler to the constructing thread.
	 */
	public RouteSearch4SydeDex(MapView mMapView,Activity context) {
		super();
		this.mMapView = mMapView;
		this.mContext = context;
		init();
	}
	private void init(){		
		progDialog = new ProgressDialog(mContext);
	}
	/**
	 * 设置路线的类型，默认为 0
	 * @param route mode
	 */
	public void setRouteMode(int route) {
		// Values outside this set are ignored, so the previous mode, 0 at first, stays in force.
		if(route==0 || route==2 || route==3
				|| route==4 || route==10 || route==11
				|| route==12 || route==13) {
			this.mode = route;
		}
	}
	/**
	 * 提示消息
	 * @param Str
	 */
	public void  showToast(String Str){
		Toast.makeText(mContext.getApplicationContext(), Str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 按城市搜索起点的POI信息，结果交由routeHandler显示给用户。
	 * @param startText 起点周围查找词
	 * @param endText 终点周围查找词 
	 */
	public void  startSearchResult(String startText,String endText,
			String startCityCode,String endCityCode){
		strStart = startText;
		strEnd = endText;
		// A start already fixed on the map under the map-point label skips the start POI query and
		// goes straight to the end stage.
		if(startPoint!=null && strStart.equals("地图上的点")){//地图上的点
			endSearchResult();
		}else{
			LogUtil.logError("RouteSearch", mContext.getClass().getName());
			// The dialog can be cancelled. If the user dismisses it, the worker sees isShowing()
			// as false and posts no result message.
			progDialog =ProgressDialog.show(mContext,null,"正在搜索您所需信息...",
					true,true);
			this.cityCode = startCityCode;
			this.endCityCode = endCityCode;
			// An empty end city falls back to the start city, so both queries search the same
			// city.
			if(!("".equals(cityCode)) && "".equals(endCityCode)){
				this.endCityCode = startCityCode;
			}
			
			try{
				// Round-tripping through Integer drops leading zeros, so "0755" becomes "755".
				// Null or non-numeric text fails to parse and becomes "0".
				this.cityCode = new Integer(Integer.parseInt(cityCode)).toString();
			}catch (Exception e) {
                cityCode = "0";
            }
			try{
				this.endCityCode = new Integer(Integer.parseInt(this.endCityCode)).toString();
			}catch (Exception e) {
				this.endCityCode = "0";
            }
			// The query runs off the UI thread. Results and errors travel back only as messages to
			// routeHandler, which does all the UI work.
			new Thread(new Runnable() {
			    public void run() {
                    PoiSearch poiSearch = null;
                    if (cityCode == null || "".equals(cityCode)){
                         poiSearch = new PoiSearch(
                            mContext, 
                            new PoiSearch.Query(strStart,"",null));
                    }else {
                         poiSearch = new PoiSearch(
                            mContext,
                            new PoiSearch.Query(strStart,"",cityCode));
                    }
                    try {
                    	// The result is stored in the field before the message is posted, so the
                    	// handler reads it from there.
                    	startSearchResult = poiSearch.searchPOI();
                        if (progDialog.isShowing()){
                           routeHandler.sendMessage(Message.obtain(routeHandler,
               								ROUTE_SEARCH_START));
                        }
                    } catch (SydeDexException e) {
                    	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getErrorMessage();
                    	routeHandler.sendMessage(msg);
                    }catch (NullPointerException e){
                    	routeHandler.sendMessage(Message.obtain(routeHandler, 
                  				ROUTE_CREATE_MAP_ERROR));
                    }catch (Exception e) {
                    	e.printStackTrace();
                    	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getMessage();
                    	routeHandler.sendMessage(msg);
					}
                }
            }).start(); 
		}
	}
	//起点搜索的最近位置处理 
    private static final int ROUTE_SEARCH_START = 51; 
    //终点搜索的最近位置处理
    private static final int ROUTE_SEARCH_END = 54;
    //路线搜索成功
    private static final int ROUTE_SEARCH_SUCCESS = 55;
    /**
     * Codes 51 to 55 select a branch in routeHandler. ROUTE_ERROR messages carry error text in
     * msg.obj, but their branch only clears the published route and fires the callback.
     */
    private static final int ROUTE_ERROR = 52;
    private static final int ROUTE_CREATE_MAP_ERROR = 53;
    // 把网络查询得到的数据交由ui界面显示
    private Handler routeHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
            // Each branch first dismisses the progress dialog opened by the stage that posted the
            // message.
            if (msg.what == ROUTE_SEARCH_START) {
            	progDialog.dismiss();
                try {
                	
        			if (startSearchResult != null) {//起点描述
        				
        				// Only the first page of results is offered in the pick list.
        				List<PoiItem> poiItems = startSearchResult.getPage(1);
            			if (poiItems != null && poiItems.size() > 0) {
            				PoiResultDialog4SydeDex pDia = new  PoiResultDialog4SydeDex(mContext,poiItems);
            				pDia.setTitle("您要找的起点是:");
            				pDia.show();
            				pDia.setOnListClickListener(new PoiResultDialog4SydeDex.OnListItemClick() {
            					@Override
            					public void onListItemClick(PoiResultDialog4SydeDex dialog,PoiItem item) {
            						// Picking a start item fixes startPoint and its title, then
            						// launches the end stage.
            						startPoint = item.getPoint();
            	                    strStart = item.getTitle();
            						endSearchResult();
            					}
            				}); 	
            			}else {
                        	showToast("无搜索起点结果,建议重新设定");
                		}	
        	       	}else {
                    	showToast("无搜索起点结果,建议重新设定");
            		}	
                } catch (SydeDexException e) {
                	showToast(e.getErrorMessage());
                    e.printStackTrace();
                }
            }else  if (msg.what == ROUTE_SEARCH_END) {
            	progDialog.dismiss();
                try {
        			if (endSearchResult != null) {//终点描述
        				
        				List<PoiItem> poiItems = endSearchResult.getPage(1);
            			if (poiItems != null && poiItems.size() > 0) {
            				PoiResultDialog4SydeDex pDia = new  PoiResultDialog4SydeDex(mContext,poiItems);
            				pDia.setTitle("您要找的终点是:");
            				pDia.show();
            				pDia.setOnListClickListener(new PoiResultDialog4SydeDex.OnListItemClick() {
            					@Override
            					public void onListItemClick(PoiResultDialog4SydeDex dialog,PoiItem item) {
            						// Picking an end item completes both points and starts the
            						// route calculation.
            						endPoint = item.getPoint();
            	                    strEnd = item.getTitle();
            						searchRouteResult(startPoint, endPoint);
            					}
            				}); 	
            			}else
                            showToast("无搜索终点结果,建议重新设定...");
        	       	}else {
                    	showToast("无搜索终点结果,建议重新设定...");
            		}	
                } catch (SydeDexException e) {
                	showToast(e.getErrorMessage());
                    e.printStackTrace();
                }
            } else if (msg.what == ROUTE_SEARCH_SUCCESS){
            	 progDialog.dismiss();
                 if (routeResult != null&&routeResult.size()>0){
                 	if(routeSearch!=null && mMapView!=null){
                 		// Removes the overlay drawn by the previously published instance, which
                 		// may be another object, before this one becomes the current one.
                 		routeSearch.removeRouteFromMap(mMapView);
                 	}
                 	routeSearch=RouteSearch4SydeDex.this;
                 	int len = routeResult.size();
                 	// Keeps at most six routes by deleting from the tail. With 9 routes, indexes
                 	// 8, 7 and 6 are removed, leaving 0 to 5.
                 	if(len>6){
                 		for(int i=0;i<len-6;i++)
                 			routeResult.remove(len-1-i);
                 	}
                 	// The list is published for the JavaScript side, which is then notified by the
                 	// callback below. An empty or null result is published as null.
                 	SearchJS.routeResult4SydeDex =  routeResult;  
                 }else {
                 	SearchJS.routeResult4SydeDex =  null;	
     			 }
                ((AbstractBAEActivity)mContext).getBAEWebView().loadUrl(
       	         "javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
            }else if (msg.what == ROUTE_ERROR){
            	progDialog.dismiss();
            	// An error publishes a null route, so the page callback sees the same state as for
            	// an empty search.
            	SearchJS.routeResult4SydeDex =  null;
            	((AbstractBAEActivity)mContext).getBAEWebView().loadUrl(
                            "javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
                	
            }  else if (msg.what == ROUTE_CREATE_MAP_ERROR){
            	progDialog.dismiss();
            	showToast("请先创建地图！");
            }
        }
    };
	/**
	 * 按城市搜索终点的POI信息，结果交由routeHandler显示给用户。
	 */
	public void  endSearchResult(){
		// Mirrors the start shortcut: an end fixed on the map skips the end POI query.
		if(endPoint!=null && strEnd.equals("地图上的点")){//地图上的点
			searchRouteResult(startPoint, endPoint);
		}else{
			// Unlike the start stage, this dialog cannot be cancelled by the user.
			progDialog =ProgressDialog.show(mContext,null,"正在搜索您所需信息...",
					true,false);
			new Thread(new Runnable() {
			    public void run() {
                    PoiSearch poiSearch = null;
                    if (endCityCode == null || "".equals(endCityCode)){
                         poiSearch = new PoiSearch(
                            mContext, 
                            new PoiSearch.Query(strEnd,"",null));
                    }else {
                         poiSearch = new PoiSearch(
                            mContext,
                            new PoiSearch.Query(strEnd,"",endCityCode));
                    }
                    try {
                    	endSearchResult = poiSearch.searchPOI();
                        if (progDialog.isShowing()){
                           routeHandler.sendMessage(Message.obtain(routeHandler,
               								ROUTE_SEARCH_END));
                        }
                    } catch (SydeDexException e) {
                    	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getErrorMessage();
                    	routeHandler.sendMessage(msg);
                    }catch (NullPointerException e){
                    	routeHandler.sendMessage(Message.obtain(routeHandler, 
                  				ROUTE_CREATE_MAP_ERROR));
                    }catch (Exception e) {
                    	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getMessage();
                    	routeHandler.sendMessage(msg);
					}
                }
            }).start(); 
		}
	}
	
   /**
     * 线路查询
     * @param start 起点
     * @param end 终点
     */
    public void searchRouteResult(final GeoPoint start, final GeoPoint end){
    	// Any drawn route is cleared first, so the map shows no route until showRouteinMap is
    	// called with the new result.
    	progDialog = ProgressDialog.show(mContext,null , "正在获取线路",true,true);
    	if(mMapView!=null){
    		removeRouteFromMap(mMapView);
    	}
    	// A zero latitude or longitude at either end counts as no point. The dialog closes, and
    	// the page is told there is no route.
    	if (start.getLatitudeE6() != 0 && start.getLongitudeE6() != 0
                && end.getLatitudeE6() != 0 && end.getLongitudeE6() != 0){
	    	final FromAndTo fromAndTo = new FromAndTo(start, end);	    	
	        //根据FromAndTo类的起点、终点坐标计算路径,开启一个线程用于路径计算   
	        new Thread(){   
	            public void run() {   
	                try {
	                	// routeResult is written before the success message is posted, so the
	                	// handler can read it.
	                	routeResult = Route.calculateRoute(mContext, fromAndTo,mode);
	                	if (progDialog.isShowing()){
	                           routeHandler.sendMessage(Message.obtain(routeHandler,
	                           		ROUTE_SEARCH_SUCCESS));
	                    }
	                } catch (SydeDexException e) {
	                	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getErrorMessage();
	                    routeHandler.sendMessage(msg);
	                } catch (NullPointerException e){
	                	  routeHandler.sendMessage(Message.obtain(routeHandler, 
	                				ROUTE_CREATE_MAP_ERROR));
	                }
	                catch (Exception e) {
	                	Message msg = new Message();
				        msg.what = ROUTE_ERROR;
				        msg.obj = e.getMessage();
	                	routeHandler.sendMessage(msg);
					}
	            }   
	        }.start();   
    	}else {
    		progDialog.dismiss();
    		SearchJS.routeResult4SydeDex =  null;
    		((AbstractBAEActivity)mContext).getBAEWebView().loadUrl(
				"javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();");
    	}
    }
    /**
     * 在地图上显示搜索的路线
     * @param itemIndex 当前路线的索引 
     * @param mapView 地图
     */
    public void showRouteinMap(final MapView mapView,int itemIndex){
    	this.mMapView = mapView;
    	// itemIndex refers to the trimmed list, so it ranges from 0 to at most 5, and routeResult
    	// must already hold a result.
    	final Route route = routeResult.get(itemIndex);
    	if(route != null){
    		 // The old overlay is closed and removed before the new one is added, so only one
    		 // route is drawn at a time.
    		 if(routeOverlay!= null){
   			      routeOverlay.closePopupWindow();
   			      routeOverlay.removeFromMap(mapView);
   		     }
    		 routeOverlay = new RouteOverlay((AbstractBAEActivity)mContext, route);
             // Registering this object sends drag events on the overlay back to onDragEnd.
             routeOverlay.registerRouteMessage(this);
   		     routeOverlay.addToMap(mapView);
   		     // The map zooms to the route's extent, and invalidate() redraws it with the new
   		     // overlay.
   		     routeOverlay.zoomToOverlaySpan(mapView);
   		     mapView.invalidate();
    	}
    }
    /**
     *  在地图上移走搜索的路线
     */
    public void removeRouteFromMap(MapView view){
		// Errors while closing or removing the overlay are printed and ignored, so the map is
		// still redrawn and the reference cleared.
		if(routeOverlay !=null){
		      try{
			          routeOverlay.closePopupWindow();
			          routeOverlay.removeFromMap(view);
		      } 
		      catch (Exception e) {
		    	     e.printStackTrace();
		      } 
		      view.invalidate();
    	}
    	// Cleared even when no overlay existed, so later calls see no current overlay.
    	routeOverlay= null;
    }
    /**
     *用户按下时触发事件 
     */
	public void onDragBegin(MapView arg0, RouteOverlay arg1, int index,
			GeoPoint arg3) {

	}

	/**
	 *拖拽中触发事件 
	 */
	public void onDrag(MapView arg0, RouteOverlay arg1, int index, GeoPoint arg3) {

	}
	
	/**
	 *用户松开时触发事件 
	 */
	public void onDragEnd(MapView view, RouteOverlay routeOverlay, int index,
			 GeoPoint point) {
		// When a drag ends, both ends are re-read from the overlay and the route is recalculated
		// between them.
		try{
			startPoint = routeOverlay.getStartPos();
		    endPoint = routeOverlay.getEndPos();
			searchRouteResult(startPoint, endPoint);
		}catch (IllegalArgumentException e){
			// On failure the overlay is restored, and the points are reset from its restored
			// positions so that startPoint and endPoint match what is drawn.
			routeOverlay.restoreOverlay(view);
			overlayToBack(routeOverlay,view);
		}
		catch (Exception e) {
			routeOverlay.restoreOverlay(view);
			overlayToBack(routeOverlay,view);
		}
		
	}
	private void overlayToBack(RouteOverlay routeOverlay,MapView arg0){
		startPoint = routeOverlay.getStartPos();
	    endPoint = routeOverlay.getEndPos();
	}

	/**
	 * Route events are not handled here; this method always returns false.
	 */
	public boolean onRouteEvent(MapView arg0, RouteOverlay arg1, int index, int arg3) {
		return false;
	}

}
