/*
 * Lets the user pick a place on an AMap 2D map and returns it to the caller as the activity
 * result. The map calls activate through the LocationSource hook, which starts a one-shot
 * AMapLocationClient fix; that fix fills locationBean, centres the camera and starts a nearby POI
 * search. After that, each finished camera move, and each place picked on
 * GDLocationSearchActivity, triggers a reverse geocode that overwrites locationBean and replaces
 * the POI list. The cameraSearchEnabled flag lets the camera move caused by the fix itself pass
 * without a reverse geocode. On send, locationBean goes back either as an extra or as a JSON
 * string, chosen by an intent flag.
 */
package com.obvalin.rongfly.ui.gdlocation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.gdlocation.LatLngConverter;
import com.obvalin.rongfly.ui.gdlocation.adapter.PoiListAdapter;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.map.PositionInfoFor3th;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 */

public class GDLocationActivity extends BaseActivity implements
        AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {
    protected static final String logTag = "RF_Session_"
            + GDLocationActivity.class.getSimpleName();

    /**
     * Set once in initMap from the MapView and never replaced, so the style and listeners on it
     * are configured a single time.
     */
    AMap aMap;
    //声明定位回调监听器
    private OnLocationChangedListener locationListener;
    //声明AMapLocationClient类对象--定位发起端
    private AMapLocationClient locationClient;
    //声明mLocationOption对象--定位参数
    private AMapLocationClientOption locationOption;

    private ListView poiListView;
    private ProgressBar loadingBar;
    private ImageView loadingBackground;
    private MapView mapView;
    List<PoiItem> poiItems;
    PoiListAdapter poiAdapter;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private GeocodeSearch geocodeSearch;


    /**
     * Coordinates of the last successful device fix, written only in onLocationChanged; the send
     * result reads its coordinates from locationBean instead.
     */
    private double latitude, longitude;
    private Context activeContext;

    /**
     * The place that send returns; both onLocationChanged and onRegeocodeSearched write into this
     * same object, so the most recent callback decides what is sent.
     */
    LocationBean locationBean = new LocationBean();
    /**
     * Read once from the launching intent; true switches the send result to the JSON form built
     * with PositionInfoFor3th.
     */
    private boolean fromThirdParty;
    /**
     * One-shot suppression flag: onLocationChanged sets it false just before moving the camera,
     * and onCameraChangeFinish consumes that move and sets it back to true.
     */
    boolean cameraSearchEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_session_chat_gd_location_layout);
        fromThirdParty = getIntent().getBooleanExtra("Extra_Map_Location_From_3th", false);
        activeContext = this;
        initViews();
        initMap();
        // The MapView must get the activity lifecycle calls forwarded (onCreate, onResume,
        // onPause, onDestroy, onSaveInstanceState) for the map to render and release its
        // resources.
        mapView.onCreate(savedInstanceState);
    }


    private void initViews() {
        showWindowMiddleTitle(getString(R.string.rf_str_session_chat_map));
        showWindowRightSedImageViewAndTextView(R.string.rf_str_session_chat_send);
        mTitleRightSedImageView.setOnClickListener(this);
        mTitleRightTextView.setOnClickListener(this);
        poiListView = (ListView) findViewById(R.id.lvPoiList);
        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
        mapView = (MapView) findViewById(R.id.mMapView);
        // Send stays disabled until a nearby POI search or a reverse geocode succeeds.
        disableSendButton();
        findViewById(R.id.ivLocation).setOnClickListener(this);
        loadingBackground = (ImageView) findViewById(R.id.iv_loading_bg);
        initListItemListener();

    }

    private void initListItemListener() {
        poiListView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            configureMyLocationStyle();
        }
    }

    private void configureMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置定位的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置定位蓝点精度圆圈的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置定位蓝点精度圆圈的边框宽度
        // Registering this activity as the location source makes the map call activate and
        // deactivate, and enabling the location layer afterwards is what causes activate to run.
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate destroys the location client and nulls it, so ivLocation clicks do nothing
        // until the map calls activate again and a new client is built.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_titlebar_right_title: {
                RFSessionBase uiSesion = RFSessionMgr.getInstance().getUISession();
                if (uiSesion instanceof RFSessionContact) {
                    //一对一聊天发送位置
                    RFStatisticsManager.writeMessageActionToFile("00034");
                } else if (uiSesion instanceof RFSessionCluster) {
                    //多人会话发送位置
                    RFStatisticsManager.writeClusterChatActionToFile("00063");
                }

                // Zoom and timestamp are captured at send time, not when the place was chosen; the
                // time is the millisecond clock as a string.
                locationBean.zoom = aMap.getCameraPosition().zoom;
                locationBean.time = System.currentTimeMillis() + "";

                Intent intent = new Intent();
                // Third-party callers get a JSON string under "Extra_Map_Location_Result_3th"
                // built from selected fields; everyone else gets locationBean itself under
                // "session_chat_send_address".
                if (fromThirdParty) {
                    PositionInfoFor3th positionInfoFor3th = new PositionInfoFor3th();
                    positionInfoFor3th.setCity(locationBean.getCity());
                    positionInfoFor3th.setProvince(locationBean.getProvince());
                    positionInfoFor3th.setLatitude(locationBean.getLatitude());
                    positionInfoFor3th.setLongitude(locationBean.getLongitude());
                    positionInfoFor3th.setAddress(locationBean.getAddStr());
                    positionInfoFor3th.setUid(locationBean.getUid());
                    intent.putExtra("Extra_Map_Location_Result_3th", new Gson().toJson(positionInfoFor3th));
                } else {
                    intent.putExtra("session_chat_send_address", locationBean);
                }

                LogObvalin.d(logTag, " 发送的 mLocationBean = " + locationBean);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.iv_base_titlebar_second_right_icon: {
                if (locationBean != null) {
                    Intent intent = new Intent(this, GDLocationSearchActivity.class);
                    // Request code 100 is the one handled in onActivityResult, which moves the map
                    // to the picked point and reverse geocodes it.
                    startActivityForResult(intent, 100);
                }
            }
            break;
            case R.id.ivLocation:
                // Restarts a single fix; onLocationChanged stops the client again after the first
                // successful result.
                if (locationClient != null) {
                    locationClient.startLocation();
                }
            break;

        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Results arriving while the location layer is inactive (locationListener null) are
        // dropped, as are null results.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener draws the location marker at that
                // position.
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                locationBean.setProvince(amapLocation.getProvince());
                locationBean.setCity(amapLocation.getCity());
                locationBean.setLabel(amapLocation.getAddress());
                locationBean.setAddStr(amapLocation.getAddress());
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                locationBean.setLatitude(latitude);
                locationBean.setLongitude(longitude);

                // Cleared before moveCamera so the onCameraChangeFinish caused by this move does
                // not reverse geocode and overwrite the address just taken from the fix.
                cameraSearchEnabled = false;
                // Zoom level 16 is also used for points coming back from the search screen.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
                // Stopping here makes each start a single fix; the nearby search below reads the
                // coordinates just stored in locationBean.
                locationClient.stopLocation();
                searchPoiAround();
            } else {
                // A non-zero error code only gets logged, so locationBean, the camera and the send
                // button stay as they were.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e(logTag, errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is created only when none exists, so repeated activate calls reuse it;
        // deactivate is what nulls it so the next activate builds a fresh one.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    protected void searchPoiAround() {
        // Empty keyword and type with the fix's city and city limit on, 10 results, first page
        // (page numbers start at 0).
        poiQuery = new PoiSearch.Query("", "", locationBean.getCity());
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiQuery.setCityLimit(true);
        if (locationBean != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            LatLonPoint latLonPoint = new LatLonPoint(locationBean.getLatitude(), locationBean.getLongitude());
            // Restricts the search to a 5000-metre circle around the stored coordinates; results
            // arrive asynchronously in onPoiSearched.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // 1000 is the AMap services success code; any other code leaves the list and send button
        // untouched.
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                ArrayList<PoiItem> result = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                // Send becomes usable even when the search returned no POIs, because locationBean
                // already holds the fix's address.
                enableSendButton();
                // The same list instance is reused and handed to the adapter, so clearing and
                // refilling it changes the adapter's data in place.
                if (poiItems == null)
                    poiItems = new ArrayList<>();
                poiItems.clear();
                if (result != null) {
                    poiItems.addAll(result);
                } else {
                    ToastUtil.showToast(activeContext, getString(R.string.rf_str_session_caht_no_hot_spots));
                }
                updatePoiList(poiItems, -1);

            }
        }
    }

    /**
     * Hides the loading bar and background and shows the list; the first call creates the adapter
     * over the given list, later calls go through updateItems.
     */
    private void updatePoiList(final List<PoiItem> poiItems, final int selectedPostion) {
        loadingBar.clearAnimation();
        loadingBar.setVisibility(View.GONE);
        loadingBackground.setVisibility(View.GONE);
        poiListView.setVisibility(View.VISIBLE);

        if (poiAdapter == null) {
            poiAdapter = new PoiListAdapter(activeContext, poiItems);
            poiListView.setAdapter(poiAdapter);
        } else {
            poiAdapter.updateItems(poiItems, selectedPostion);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search screen returns nothing to act on, so the map and selection stay
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100://搜索结果
                // A missing extra yields 0 for that coordinate.
                double latitude = data.getDoubleExtra("location_latitude", 0);
                double longitude = data.getDoubleExtra("location_longitude", 0);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));

                // The GeocodeSearch is created lazily and shared with the camera path;
                // regeocodeLocation needs it to exist, so it must be built before that call.
                if (geocodeSearch == null) {
                    geocodeSearch = new GeocodeSearch(this);
                }
                geocodeSearch.setOnGeocodeSearchListener(this);
                regeocodeLocation(new LatLonPoint(latitude, longitude));

                break;
        }
    }

    public void regeocodeLocation(LatLonPoint latLonPoint) {
        // Reverse geocodes within 200 metres using the "autonavi" coordinate type (AMap's own
        // system); callers must have created geocodeSearch first, and the answer comes back in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        //开始异步逆地理编码请求
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        LogObvalin.d(logTag, "onRegeocodeSearched rCode = " + rCode);
        if (rCode == 1000) {
            // A result without a formatted address is ignored entirely, leaving the earlier
            // selection and POI list in place.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                RegeocodeQuery regeocodeQuery = regeocodeResult.getRegeocodeQuery();

                locationBean.setProvince(address.getProvince());
                locationBean.setCity(address.getCity());
                locationBean.setLabel(address.getFormatAddress());
                locationBean.setAddStr(address.getFormatAddress());
                // Coordinates come from the query point rather than the address, so the sent
                // position is exactly the map centre or picked point that was geocoded.
                locationBean.setLatitude(regeocodeQuery.getPoint().getLatitude());
                locationBean.setLongitude(regeocodeQuery.getPoint().getLongitude());

                // These POIs replace the nearby-search list. This path also enables the send
                // button.
                enableSendButton();
                List<PoiItem> result = address.getPois();// 搜索结果
                if (poiItems == null)
                    poiItems = new ArrayList<>();
                poiItems.clear();
                if (result != null) {
                    poiItems.addAll(result);
                } else {
                    ToastUtil.showToast(activeContext, getString(R.string.rf_str_session_caht_no_hot_spots));
                }
                updatePoiList(poiItems, -1);
            }
        }
    }

    public void enableSendButton() {
        // Enabling and disabling toggle clickability and swap the text colour, so the state is
        // visible.
        mTitleRightTextView.setClickable(true);
        mTitleRightTextView.setTextColor(getResources().getColor(R.color.rf_base_titlebar_right_text_color));
    }

    public void disableSendButton() {
        mTitleRightTextView.setClickable(false);
        mTitleRightTextView.setTextColor(getResources().getColor(R.color.darker_gray));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each finished pan or zoom reverse geocodes the map centre, except the one move right
        // after a fix: the fix sets the flag false, this call sees false and sets it true, and the
        // next move geocodes again.
        if (cameraSearchEnabled) {
            if (geocodeSearch == null) {
                geocodeSearch = new GeocodeSearch(this);
            }
            geocodeSearch.setOnGeocodeSearchListener(this);
            regeocodeLocation(LatLngConverter.toLatLonPoint(cameraPosition.target));
        } else {
            cameraSearchEnabled = true;
        }
    }
}
