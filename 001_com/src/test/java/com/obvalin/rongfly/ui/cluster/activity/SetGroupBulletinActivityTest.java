package com.obvalin.rongfly.ui.cluster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The group bulletin, opened as the group's info screen opens it ("GroupInfo", "isAdmin"): the
 * admin edits and saves it through the group server (answered here on this machine, which
 * RFConfig.GROUP_BASE_DOMAIN points at); a member only reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetGroupBulletinActivityTest {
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

    private ActivityController<SetGroupBulletinActivity> open(int isAdmin) {
        RFGroupInfo group = new RFGroupInfo();
        group.setUri("group:10001");
        group.setBulletin("周五聚餐");
        Intent intent = new Intent().putExtra("GroupInfo", group).putExtra("isAdmin", isAdmin);
        return Robolectric.buildActivity(SetGroupBulletinActivity.class, intent).setup();
    }

    @Test
    public void adminSavesTheBulletin() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        SetGroupBulletinActivity activity = open(1).get();
        assertEquals("群公告", ((TextView) activity.findViewById(R.id.tv_base_titlebar_middle_title)).getText().toString());
        EditText edit = activity.findViewById(R.id.et_bulletin);
        assertEquals("周五聚餐", edit.getText().toString());
        TextView save = activity.findViewById(R.id.tv_base_titlebar_right_title);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("保存", save.getText().toString());

        edit.setText("周六聚餐");
        save.performClick();
        ImCoreStart.await(activity::isFinishing);

        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertEquals("/group/global/group:10001/index.xml/~~/public-group/list/@bulletin", request.getPath());
        assertEquals("周六聚餐", request.getBody().readUtf8());
        assertEquals("修改群公告成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("周六聚餐", shadowOf(activity).getResultIntent().getStringExtra("BulletinStr"));
    }

    @Test
    public void refusedSaveKeepsTheScreen() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(403));
        SetGroupBulletinActivity activity = open(1).get();
        activity.findViewById(R.id.tv_base_titlebar_right_title).performClick();
        ImCoreStart.await(() -> "修改群公告失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void memberOnlyReadsIt() {
        SetGroupBulletinActivity activity = open(0).get();
        assertFalse(activity.findViewById(R.id.et_bulletin).isFocusable());
        assertTrue(activity.findViewById(R.id.tv_base_titlebar_right_title).getVisibility() != View.VISIBLE);
    }
}
