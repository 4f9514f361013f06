package saf.framework.bae.wrt.API.Widget.CMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AbsoluteLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.cylalix.activity.bae.AppBAEActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import saf.framework.bae.wrt.LightApps;
import saf.framework.bae.wrt.view.BAEWebView;

/**
 * A light app's page shows a Baidu map (the implementation the light-app web view makes), puts
 * markers and shapes on it, asks for the user's position and searches; the map SDK's search
 * server can't be reached, so each search's error comes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAppMapTest {

    /** The device's geocoder, which knows the place at Tiananmen, in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> near = new ArrayList<Address>();
            if (Math.abs(latitude - 39.9087) < 0.01 && Math.abs(longitude - 116.3975) < 0.01) {
                Address place = new Address(Locale.CHINA);
                place.setFeatureName("天安门");
                place.setLocality("北京市");
                place.setLatitude(39.9087);
                place.setLongitude(116.3975);
                near.add(place);
            }
            return near;
        }
    }

    private LightApps lightApps;
    private BAEWebView page;
    private MapView map;

    @Before
    public void setUp() throws Exception {
        lightApps = new LightApps();
        page = lightApps.open("map-1").getBAEWebView();
        LightApps.call(page, "JilCMap_Map", "createMap", "map1", 10, 20, 300, 200);
        LightApps.call(page, "JilCMap_Search", "generateSearch", "map1");
        map = (MapView) page.getMapEntity().getMapView("map1");
    }

    @After
    public void tearDown() {
        lightApps.close();
    }

    private String answer() {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void showsAMapWithMarkersAndShapes() throws Exception {
        assertSame(page, map.getParent());
        assertTrue(map.getLayoutParams() instanceof AbsoluteLayout.LayoutParams);
        LightApps.call(page, "JilCMap_Map", "setCenter", "map1", 39.9, 116.4);
        assertEquals(39.9, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map.getMap().getMapStatus().zoom, 0f);
        LightApps.call(page, "JilCMap_Map", "setType", "map1", 2);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());

        LightApps.call(page, "JilCMap_Marker", "generateMarker", "m1", 39.91, 116.41);
        assertTrue(page.getMapEntity().getOverlay("m1") instanceof MarkerOptions);
        LightApps.call(page, "JilCMap_Circle", "generateCircle", "c1", 39.9, 116.4, 500f);
        LightApps.call(page, "JilCMap_Circle", "setFillStyle", "c1", 0x8000ff00);
        assertEquals(0x8000ff00, ((CircleOptions) page.getMapEntity().getOverlay("c1")).getFillColor());
        LightApps.call(page, "JilCMap_Polygon", "generatePolygon", "p1", "39.9,116.4,39.95,116.45,39.9,116.5");
        assertTrue(page.getMapEntity().getOverlay("p1") instanceof PolygonOptions);
        LightApps.call(page, "JilCMap_Polyline", "generatePolyline", "l1", "39.9,116.4,39.95,116.45");
        assertTrue(page.getMapEntity().getOverlay("l1") instanceof PolylineOptions);

        LightApps.call(page, "JilCMap_Map", "clearOverlay", "map1");
        assertTrue(page.getMapEntity().getOverlays().isEmpty());
    }

    @Test
    public void eachPageDrawsOnItsOwnMap() throws Exception {
        // the light app opened a second time, as its launch starts the light-app screen again
        BAEWebView second = Robolectric.buildActivity(AppBAEActivity.class,
                ((Activity) page.getContext()).getIntent()).setup().get().getBAEWebView();
        LightApps.call(page, "JilCMap_Map", "createMap", "map2", 0, 0, 100, 100);
        LightApps.call(page, "JilCMap_Marker", "generateMarker", "m2", 39.91, 116.41);
        assertSame(page, page.getMapEntity().getMapView("map2").getParent());
        assertTrue(page.getMapEntity().getOverlay("m2") instanceof MarkerOptions);
        assertNull(second.getMapEntity().getMapView("map2"));
    }

    @Test
    public void restylesAndMovesAPolylineOnTheMap() throws Exception {
        LightApps.call(page, "JilCMap_Polyline", "generatePolyline", "l1", "39.9,116.4,39.95,116.45");
        LightApps.call(page, "JilCMap_Polyline", "setStrokeStyle", "l1", 0xffff0000);
        LightApps.call(page, "JilCMap_Polyline", "setStrokeOpacity", "l1", 128);
        LightApps.call(page, "JilCMap_Polyline", "setLineWidth", "l1", 8);
        LightApps.call(page, "JilCMap_Polyline", "setPath", "l1", "39.9,116.4,39.92,116.42,39.95,116.45");
        assertTrue(page.getMapEntity().getOverlay("l1") instanceof PolylineOptions);
    }

    @Test
    public void findsTheUsersPositionAndTellsThePage() throws Exception {
        shadowOf(lightApps.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LightApps.call(page, "JilCMap_Map", "requestLocation", "map1", false);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(30f);
        shadowOf((LocationManager) lightApps.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        for (int i = 0; i < 100 && !String.valueOf(answer()).contains("onMyLocationCompleteCallback"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("javascript:Widget.CMap.Location.onMyLocationCompleteCallback();", answer());
        assertEquals("31.2,121.5", LightApps.call(page, "JilCMap_Map", "getMyLocation"));
        assertEquals(30f, map.getMap().getLocationData().accuracy, 0f);
        assertEquals(31.2, map.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void searchesHandTheirErrorBackToThePage() throws Exception {
        LightApps.call(page, "JilCMap_Search", "poiQuery", "map1", "咖啡", "010", 10, "", false);
        assertEquals("javascript:Widget.CMap.PoiSearch.onPoiSearchCompleteCallback();", answer());
        assertNull(LightApps.call(page, "JilCMap_Search", "getPoiPagedResult"));

        LightApps.call(page, "JilCMap_Search", "routeQuery", "map1", 0, "天安门", "西单", "010", "010");
        assertEquals("javascript:Widget.CMap.RouteSearch.onRouteSearchCompleteCallback();", answer());
        assertEquals("搜索完成，无任何结果", ShadowToast.getTextOfLatestToast());
        assertNull(LightApps.call(page, "JilCMap_Search", "getRouteList"));

        LightApps.call(page, "JilCMap_Search", "busLineQuery", "302", "010", 5);
        assertEquals("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();", answer());
        assertEquals("抱歉，未找到该公交路线结果！", ShadowToast.getTextOfLatestToast());
        assertNull(LightApps.call(page, "JilCMap_Search", "getBusLinePagedResult"));
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void transitRouteBetweenPointsLooksUpTheStartsCity() throws Exception {
        int shown = ShadowToast.shownToastCount();
        LightApps.call(page, "JilCMap_Search", "routeQueryWithPoint", "map1", 0, 39.9087, 116.3975, 39.9163, 116.3972);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the start's city is found, so the transit search runs, and its server can't be reached
        assertEquals("抱歉，未找到路线规划结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOffsetGivesThePageTheMapsOwnPoint() throws Exception {
        LightApps.call(page, "JilCMap_Search", "gpsOffset", "121.449026", "31.186364");
        String url = answer();
        assertTrue(url, url.startsWith("javascript:Widget.CMap.GPSOffsetSearch.onOffsetQueryCallback({'longitude':'121.455"));
        LightApps.call(page, "JilCMap_Search", "gpsOffset", "east", "north");
        assertEquals("javascript:Widget.CMap.GPSOffsetSearch.onOffsetQueryCallback();", answer());
    }
}
