package com.obvalin.rongfly.ui.cluster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoMember;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoRsp;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupTopMemberInfo;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Joining a group by its QR code, opened as the scanned picture's preview opens it (flag 1, the
 * group, the scan's answer, the sharer): the group shows with its member count, and "join" sends
 * the request, naming the sharer, to the group server (answered here, where RFConfig.GROUP_BASE_DOMAIN
 * points).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupApplyActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RFConfig.GROUP_BASE_DOMAIN = server.url("/group/").toString();
        ImScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void joinSendsTheRequestNamingTheSharer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        QRGroupInfoRsp rsp = new QRGroupInfoRsp();
        rsp.setGroupUri("10001");
        rsp.setGroupName("周末徒步");
        rsp.setGroupMemberCount(12);
        QRGroupInfoMember member = new QRGroupInfoMember();
        member.setTopList(new ArrayList<QRGroupTopMemberInfo>());
        rsp.setMember(member);
        Intent intent = new Intent().putExtra("flag", 1).putExtra("groupURI", "group:10001")
                .putExtra("rsp", rsp).putExtra("sharer", "tel:+8613800000002");
        GroupApplyActivity activity = Robolectric.buildActivity(GroupApplyActivity.class, intent).setup().get();
        assertEquals("周末徒步", ((TextView) activity.findViewById(R.id.rf_group_tv_apply_name)).getText().toString());
        assertEquals("(共12人)", ((TextView) activity.findViewById(R.id.rf_group_tv_apply_count)).getText().toString());

        activity.findViewById(R.id.rf_group_btn_apply_join).performClick();
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertTrue(request.getPath(), request.getPath().startsWith("/group/global/group:10001/index.xml/~~/public-group/list/"));
        assertTrue(request.getPath().endsWith("/apply-join-group"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("<refer-by>tel:+8613800000002</refer-by>"));
        assertTrue(body, body.contains("<display-name>" + ImCoreStart.MOBILE + "</display-name>"));

        ImCoreStart.await(activity::isFinishing);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
    }
}
