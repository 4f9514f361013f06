package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.session.MultimediaType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A place from a chat: the chat's address entry opens the map (request 5) at the phone's position;
 * a tap on the map lists the places around it (the Baidu stand-in asks the device's geocoder), the
 * one chosen is sent into the chat, and its message opens the place's map. The search finds places
 * in the city by name and moves the map there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RFLocationActivityTest.DeviceGeocoder.class)
public class RFLocationActivityTest {

    /** The device's geocoder: the places that it knows, near a point or by name. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final List<Address> PLACES = new ArrayList<Address>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> near = new ArrayList<Address>();
            for (Address place : PLACES) {
                if (Math.abs(place.getLatitude() - latitude) < 0.01 && Math.abs(place.getLongitude() - longitude) < 0.01) {
                    near.add(place);
                }
            }
            return near;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<Address>();
            for (Address place : PLACES) {
                if (name.startsWith(place.getLocality() + " ") && place.getFeatureName().contains(name.substring(name.indexOf(' ') + 1))) {
                    found.add(place);
                }
            }
            listener.onGeocode(found);
        }
    }

    private static Address place(String name, String line, double latitude, double longitude) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLocality("北京市");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private Application app;

    @Before
    public void setUp() {
        app = ImScreens.start();
        SDKInitializer.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceGeocoder.PLACES.clear();
        DeviceGeocoder.PLACES.add(place("天安门", "北京市-北京市,东城区长安街", 39.9087, 116.3975));
        DeviceGeocoder.PLACES.add(place("故宫博物院", "北京市-北京市,东城区景山前街4号", 39.9163, 116.3972));
        DeviceGeocoder.PLACES.add(place("颐和园", "北京市-北京市,海淀区新建宫门路19号", 39.9999, 116.2755));
    }

    /** The chat with a contact, and the map that its address entry opens. */
    private RFLocationActivity openMap(RFChatMainActivity chat) {
        chat.onMultimediaClick(MultimediaType.Address.value());
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(5, next.requestCode);
        assertEquals(RFLocationActivity.class.getName(), next.intent.getComponent().getClassName());
        RFLocationActivity map = Robolectric.buildActivity(RFLocationActivity.class, next.intent).setup().get();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9090);
        here.setLongitude(116.3970);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        return map;
    }

    private static void tap(android.view.View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static RFChatMainActivity chat(String tel) {
        Intent intent = new Intent().putExtra("session_current_type", RFConfig.SESSION_CURRENT_SINGLE)
                .putExtra("uriInfo", RFUriInfo.parse(tel));
        return Robolectric.buildActivity(RFChatMainActivity.class, intent).setup().get();
    }

    @Test
    public void aPlaceNearTheUserIsSentIntoTheChatAndShown() throws Exception {
        RFChatMainActivity chat = chat("tel:+8613800000063");
        RFLocationActivity map = openMap(chat);
        TextView send = map.findViewById(R.id.tv_base_titlebar_right_title);
        assertFalse(send.isClickable());

        tap(map.findViewById(R.id.mMapView));
        ListView places = map.findViewById(R.id.lvPoiList);
        ImCoreStart.await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        assertTrue(send.isClickable());
        places.measure(0, 0);
        places.layout(0, 0, 1080, 2000);
        assertEquals("天安门", ((TextView) places.getChildAt(0).findViewById(R.id.tvMLIPoiName)).getText().toString());
        places.performItemClick(places.getChildAt(1), 1, 1);
        send.performClick();

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(chat).receiveResult(new Intent(chat, RFLocationActivity.class), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        List<RFBaseMessage> messages = RFSessionMgr.getInstance().getUISession().getMsgList();
        RFAddressMessage sent = (RFAddressMessage) messages.get(messages.size() - 1);
        assertEquals("故宫博物院", sent.label);
        assertEquals(39.9163, sent.latitude, 1e-6);

        RFLocatioShowActivity shown = Robolectric.buildActivity(RFLocatioShowActivity.class,
                new Intent().putExtra("Extra_Session_Location_Msg", sent)).setup().get();
        assertEquals("故宫博物院", ((TextView) shown.findViewById(R.id.tv_location_label)).getText().toString());
        assertEquals("北京市-北京市,东城区景山前街4号", ((TextView) shown.findViewById(R.id.tv_location_des)).getText().toString());
    }

    /**
     * The sent place's row opens its map, whose route button offers the other map app (installed);
     * that app is asked to lead to the place, not to where the user stands.
     */
    @Test
    public void theOtherMapAppIsAskedToLeadToThePlace() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        RFChatMainActivity chat = chat("tel:+8613800000065");
        RFLocationActivity map = openMap(chat);
        tap(map.findViewById(R.id.mMapView));
        ListView places = map.findViewById(R.id.lvPoiList);
        ImCoreStart.await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 2000);
        places.performItemClick(places.getChildAt(1), 1, 1);
        map.findViewById(R.id.tv_base_titlebar_right_title).performClick();
        shadowOf(chat).receiveResult(new Intent(chat, RFLocationActivity.class), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        ListView messages = chat.findViewById(R.id.listview_session_chat_message);
        ImCoreStart.await(() -> messages.getAdapter().getCount() > messages.getHeaderViewsCount());

        shadowOf(chat).clearNextStartedActivities();
        RFChatMainActivityTest.row(chat, 0).findViewById(R.id.layout_img).performClick();
        RFLocatioShowActivity shown = Robolectric.buildActivity(RFLocatioShowActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.tv_location_route).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTVBottom).performClick();
        Uri route = shadowOf(shown).getNextStartedActivity().getData();
        Double[] place = RFLocatioShowActivity.convertCoordinate(39.9163, 116.3972);
        assertEquals(place[0], Double.parseDouble(route.getQueryParameter("dlat")), 1e-9);
        assertEquals(place[1], Double.parseDouble(route.getQueryParameter("dlon")), 1e-9);
    }

    @Test
    public void theSearchFindsAPlaceInTheCityAndTheMapMovesThere() throws Exception {
        RFLocationActivity map = openMap(chat("tel:+8613800000064"));
        tap(map.findViewById(R.id.mMapView));
        ListView places = map.findViewById(R.id.lvPoiList);
        ImCoreStart.await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);

        map.findViewById(R.id.iv_base_titlebar_second_right_icon).performClick();
        ShadowActivity.IntentForResult next = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(RFLocationSearchActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("北京市", next.intent.getStringExtra("location_search_cityname"));
        RFLocationSearchActivity search = Robolectric.buildActivity(RFLocationSearchActivity.class, next.intent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("颐和", true);
        ListView results = search.findViewById(R.id.lv_chat_history);
        ImCoreStart.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());

        shadowOf(map).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(39.9999, map.baiduMap.getMapStatus().target.latitude, 1e-6);
        ImCoreStart.await(() -> places.getAdapter().getCount() == 1);
    }
}
