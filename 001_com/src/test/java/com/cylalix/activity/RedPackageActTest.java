package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The red packets of the IM chat: its send action opens the packet screen, whose send button hands
 * the packet back to the chat; its open action shows a packet's data.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageActTest {

    private static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info.activityInfo.name;
    }

    @Test
    public void aPacketIsSentBackToTheChatAndOpened() {
        Intent send = new Intent("com.obvalin.rongfly.action.ACTION_RED_PACKET_SEND");
        send.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_RECEIVER_MOBILE_NUMBER", "13800138000");
        assertEquals(RedPackageAct.class.getName(), resolve(send));

        RedPackageAct packet = Robolectric.buildActivity(RedPackageAct.class, send).setup().get();
        packet.findViewById(R.id.btn_send_red_package).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(packet).getResultCode());
        String data = shadowOf(packet).getResultIntent().getStringExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA");
        assertTrue(data.contains("<service_type>generateRedBag</service_type>"));
        assertTrue(packet.isFinishing());

        Intent open = new Intent("com.obvalin.rongfly.action.ACTION_RED_PACKET_OPEN");
        open.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA", data);
        assertEquals(RedPackageViewAct.class.getName(), resolve(open));
        RedPackageViewAct view = Robolectric.buildActivity(RedPackageViewAct.class, open).setup().get();
        assertEquals(data, ((TextView) view.findViewById(R.id.tv_red_package_info)).getText().toString());
    }
}
