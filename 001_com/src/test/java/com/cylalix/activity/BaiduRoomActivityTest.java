package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The indoor map screen centres its map on the target it is given, and its guide button plans no
 * route before a destination is tapped: it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduRoomActivityTest {

    @Test
    public void centresOnTheTargetAndRefusesToGuideWithoutADestination() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduRoomActivity.class)
                .putExtra("lat", "39.9").putExtra("lng", "116.4");
        BaiduRoomActivity activity = Robolectric.buildActivity(BaiduRoomActivity.class, intent).setup().get();

        MapStatus status = ((MapView) activity.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(39.9, status.target.latitude, 0);
        assertEquals(116.4, status.target.longitude, 0);
        assertEquals(19f, status.zoom, 0);

        activity.findViewById(R.id.my_guide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法获取位置信息", ShadowToast.getTextOfLatestToast());
    }
}
