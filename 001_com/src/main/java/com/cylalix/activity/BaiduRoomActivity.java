/*
 * Shows a Baidu map centred on a target point passed in the launching intent, lets the user tap a
 * destination and pick an indoor floor, and requests an indoor walking route from the position
 * stored in Preferences. A map click stores the tapped point. The floor strip and the indoor-map
 * callback keep currentFloor and indoorMapInfo up to date. The guide button sends those values to
 * RoutePlanSearch, which answers asynchronously in onGetIndoorRouteResult. If that search fails, a
 * sheet lets the user open a walking, driving or transit plan to the same point instead.
 */
package com.cylalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorPlanNode;
import com.baidu.mapapi.search.route.IndoorRouteLine;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.cylalix.util.overlay.MediaScanCompletedListener;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ActionSheetDialog;
import com.cylalix.views.indoorview.BaseStripAdapter;
import com.cylalix.views.indoorview.StripListView;
import com.cylalix.wicity.china.R;

public class BaiduRoomActivity extends Activity implements OnGetRoutePlanResultListener{
	
	  /*******************
     * 地图相关
     ********************/

    private  MapView mapView;
    private  BaiduMap baiduMap;
    /**
     * Last tapped map point. It is null until the first tap and is the end point of every route
     * request.
     */
    private  LatLng clickedPoint;
    /**
     * Floor used as the destination floor. The indoor-map callback and the floor strip set it, and
     * it is null until an indoor map has been shown.
     */
    private  String currentFloor; // 当前室内图层

    /*******************
     * 路线规划相关
     ********************/
    RoutePlanSearch routePlanSearch;

    Boolean enabled = true;

    /**
     * Stays null until the map enters indoor mode. Floor clicks are ignored while it is null,
     * because switching a floor needs its building ID.
     */
    MapBaseIndoorMapInfo indoorMapInfo = null;//室内图相关信息

   /*******************
     * 室内图楼层选择相关
     ********************/
    StripListView floorStrip;
    BaseStripAdapter floorAdapter;
    MediaScanCompletedListener routeOverlay = null;
    int selectedIndex = -1;
    IndoorRouteLine routeLine;//(第一条)路线
    private TextView statusView = null;
    /**
     * The target coordinates are strings read from the "lat" and "lng" intent extras.
     */
    String targetLat = "" ;
    String targetLng = "";
    /**
     * The user coordinates are read from the Preferences keys that GuideActivity fills from a
     * network location fix. They are empty strings when no fix was stored.
     */
    String userLat ;
    String userLng ;
	Button guideButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        RelativeLayout mainLayout = new RelativeLayout(this);
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
      
        
        View guide = inflater.inflate(R.layout.baidu_room, null);//将原activity在relatvelayout中展示出来
        mainLayout.addView(guide);
        inflater = null;
         
        guideButton = (Button) guide.findViewById(R.id.my_guide); //诱导 
		
		// One icon is built here and reused for every tap marker.
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		//获取地图控件引用  
	    mapView = (MapView) guide.findViewById(R.id.bmapView);
	    // 地图初始化
        baiduMap = mapView.getMap();
		Intent intent = getIntent();
		targetLat = intent.getStringExtra("lat"); 
		targetLng = intent.getStringExtra("lng");
		
		userLat = Preferences.getInstance().getString("bd_location_lat", "");
		userLng = Preferences.getInstance().getString("bd_location_lon", "");
		
		
	    
		// Both extras must be numeric strings, because Double.parseDouble throws on null or
		// non-numeric input.
		LatLng llA = new LatLng(Double.parseDouble(targetLat), Double.parseDouble(targetLng)); //目标位置 
		  
		// 改变地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(llA).zoom(19).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
	    // Indoor mode must be enabled for the OnBaseIndoorMapListener below to report indoor maps.
	    baiduMap.setIndoorEnable(true);
	    
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {
                clickedPoint = point;
                if (clickedPoint != null){
                    MarkerOptions option = new MarkerOptions().position(clickedPoint).icon(icon);
                    // Clearing first keeps at most one marker on the map. It also removes any
                    // route overlay drawn earlier.
                    baiduMap.clear();
                    baiduMap.addOverlay(option);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }


        });

        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        
        guideButton.setOnClickListener(new View.OnClickListener() { //诱导

            @Override
            public void onClick(View v) {
                // A route needs a tapped point and both stored user coordinates to be non-empty
                // and non-null. Otherwise only the toast is shown.
                if (clickedPoint != null && !"".equals(userLat) && !"".equals(userLng) && userLng!=null && userLat!=null){
                    // 发起室内路线规划
                    IndoorPlanNode stNode = new IndoorPlanNode(new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLng)), "F1");

                    // If no indoor map has been reported yet, currentFloor is still null here.
                    IndoorPlanNode enNode = new IndoorPlanNode(clickedPoint, currentFloor);
                	
                    IndoorRoutePlanOption indoorRoutePlanOption = new IndoorRoutePlanOption().from(stNode).to(enNode);
                    // The search returns at once, and the outcome arrives later in
                    // onGetIndoorRouteResult.
                    routePlanSearch.walkingIndoorSearch(indoorRoutePlanOption);
                } else {
                    ToastUtil.showShortToast("无法获取位置信息");
                }
            }
        });
		floorStrip = new StripListView(this);

		// The strip is added after the inflated layout, so RelativeLayout draws it above the map.
		mainLayout.addView(floorStrip);
		setContentView(mainLayout);
		floorAdapter = new BaseStripAdapter(this);

		baiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
			
			@Override
			public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
				// When the map is in indoor mode with info, the strip is refilled with that
				// building's floors and currentFloor resets to the building's current floor.
				// Otherwise the strip is only hidden, and the old indoorMapInfo stays set.
				if(b && mapBaseIndoorMapInfo != null){
					
					
					floorAdapter.setmFloorList(mapBaseIndoorMapInfo
							.getFloors());
					floorStrip.setVisibility(View.VISIBLE);
					currentFloor = mapBaseIndoorMapInfo.getCurFloor();
					floorStrip.setStripAdapter(floorAdapter);
					indoorMapInfo = mapBaseIndoorMapInfo;
				}else{
					floorStrip.setVisibility(View.INVISIBLE);
				}

			}
		});

		floorStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (null != indoorMapInfo) {
					String floor = (String)floorAdapter.getItem(position);
					currentFloor = floor;
					// The switch uses the building ID kept from the last indoor callback. The
					// adapter's selection is then updated so the strip redraws the chosen row.
					baiduMap.switchBaseIndoorMapFloor(floor,
							indoorMapInfo.getID());
					floorAdapter.setSelectedPostion(position);
					floorAdapter.notifyDataSetInvalidated();
				}
			}

		});
	}
	
	  @Override
	    protected void onPause() {
	        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
	        mapView.onPause();
	        super.onPause();
	    }
	    @Override
	    protected void onResume() {
	        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
	        mapView.onResume();
	        super.onResume();
	    }
	    @Override
	    protected void onDestroy() {
	        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
	    	mapView.onDestroy();
	    	// The route search is released before super.onDestroy, while the activity is still
	    	// valid.
	    	routePlanSearch.destroy();
	        super.onDestroy();
	        
	        BaiduMapNavigation.finish(BaiduRoomActivity.this); 	//规划完毕后调用结束诱导
	        BaiduMapRoutePlan.finish(BaiduRoomActivity.this);//规划完毕后调用结束路线
	        BaiduMapPoiSearch.finish(BaiduRoomActivity.this);//规划完毕后结束调用POI搜索
	    }
	  

	

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
		
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		
	}
	 @Override
	 public void onGetIndoorRouteResult(IndoorRouteResult result) {
	        // On success only the first route line is kept and drawn. setData, addToMap and
	        // zoomToSpan are called in that order on a new overlay for this map.
	        if (result.error == SearchResult.ERRORNO.NO_ERROR){
	            MediaScanCompletedListener overlay = new MediaScanCompletedListener(baiduMap);

	            // 此处仅展示一个方案作为示例

	            routeLine = result.getRouteLines().get(0);
	            selectedIndex = -1;
	            overlay.setData(result.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();


	        }else{
	        	// Any error code, not just an out-of-area one, opens this sheet. Each of the three
	        	// items calls one of the open*Route methods below, which plan from the stored user
	        	// position to clickedPoint.
	        	new ActionSheetDialog(this).builder()
				 .setTitle("您的位置不在商城范围内，将为您推荐路线规划")
				 .setCancelable(true)
				 .setCanceledOnTouchOutside(true)
				 .addSheetItem("步行", ActionSheetDialog.SheetItemColor.Blue,
						 new ActionSheetDialog.OnSheetItemClickListener() {
							 @Override
							 public void onClick(int which) {
								 
								 openWalkingRoute();					
							 }
						 })
				 .addSheetItem("驾车", ActionSheetDialog.SheetItemColor.Blue,
						 new ActionSheetDialog.OnSheetItemClickListener() {
							 @Override
							 public void onClick(int which) {				
								 
								 openDrivingRoute();	

							 }
						 })
						 .addSheetItem("公交", ActionSheetDialog.SheetItemColor.Blue,
								 new ActionSheetDialog.OnSheetItemClickListener() {
									 @Override
									 public void onClick(int which) {
										 
										 openTransitRoute();	
									 }
								 }).show();

	        }

	    }

	

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}

    
    //步行路线
    
    public void openWalkingRoute(){
		// The start is the stored user position and the end is clickedPoint. When reached from the
		// sheet, the guide button has already checked that both are present, so the parsing
		// succeeds.
		LatLng startPoint =  new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLng));
		LatLng endPoint =clickedPoint;
		RouteParaOption walkStartEndNode = new RouteParaOption()
		.startPoint(startPoint)
		.startName("我的位置")
		.endName("终点")
		.endPoint(endPoint);

		// A failure to open the plan is printed and shown to the user as a short message.
		try {
			BaiduMapRoutePlan.openBaiduMapWalkingRoute(walkStartEndNode,
					BaiduRoomActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast("无法打开路线规划");
		}
    }
  
    //驾车路线
    
    public void openDrivingRoute(){
		LatLng startPoint =  new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLng));
		LatLng endPoint =clickedPoint;
		RouteParaOption walkStartEndNode = new RouteParaOption()
		.startPoint(startPoint)
		.startName("我的位置")
		.endName("终点")
		.endPoint(endPoint);

		// A failure is handled the same way as for the walking plan: printed, then shown as a
		// toast.
		try {
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(walkStartEndNode,
					BaiduRoomActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast("无法打开路线规划");
		}
    }
    
    
    //公交路线
    
    public void openTransitRoute(){
		LatLng startPoint = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLng));
		LatLng endPoint = clickedPoint ;
		RouteParaOption walkStartEndNode = new RouteParaOption()
		.startPoint(startPoint)
		.startName("我的位置")
		.endName("终点")
		.endPoint(endPoint)
		.busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
		// The same catch-and-toast handling as the other plans applies here.
		try {
			BaiduMapRoutePlan.openBaiduMapTransitRoute(walkStartEndNode,
					BaiduRoomActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast("无法打开路线规划");
		}
    }
}
