package com.obvalin.rongfly.ui.cluster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Removing a member, opened as the group's info screen opens it ("group"): the owner (the signed-in
 * user) is not offered; the member chosen and confirmed goes back under "removeList" with result
 * 101, which the group screen reads to remove it.
 */
@RunWith(RobolectricTestRunner.class)
public class RFDeleteMemberActivityTest {

    private static RFGroupMemberBean member(String tel, String name) {
        RFGroupMemberBean bean = new RFGroupMemberBean();
        bean.setUri("tel:" + tel);
        bean.setDisplayName(name);
        return bean;
    }

    @Test
    public void theChosenMemberGoesBackToTheGroupScreen() {
        ImScreens.start();
        RFGroupInfo group = new RFGroupInfo();
        group.setUri("group:10001");
        List<RFGroupMemberBean> members = new ArrayList<RFGroupMemberBean>();
        members.add(member(String.valueOf(ImCoreStart.MOBILE), "我"));
        members.add(member("13800000002", "张三"));
        members.add(member("13800000003", "李四"));
        group.setMemberList(members);

        RFDeleteMemberActivity activity = Robolectric.buildActivity(RFDeleteMemberActivity.class,
                new Intent().putExtra("group", group)).setup().get();
        ListView list = activity.findViewById(R.id.listview_group_member);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_group_member_check_name)).getText().toString());

        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.tv_base_titlebar_right_title).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirm_dialog_positive_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<RFGroupMemberBean> removed = (List<RFGroupMemberBean>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("removeList");
        assertEquals(1, removed.size());
        assertEquals("tel:13800000003", removed.get(0).getUri());
    }
}
