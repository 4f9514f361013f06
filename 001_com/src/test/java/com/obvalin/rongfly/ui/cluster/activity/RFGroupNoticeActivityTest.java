package com.obvalin.rongfly.ui.cluster.activity;

import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.ME;
import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Group notices and approvals: a request to join the owner's group, which the group server's
 * stand-in tells the signed-in owner (svc:group), shows among the notices; tapped, it opens its
 * approval, and the owner's answer goes to the group server, which adds the applicant on "accept"
 * only.
 */
@RunWith(RobolectricTestRunner.class)
public class RFGroupNoticeActivityTest {
    private static final String GROUP = "group:190021";
    private static final long APPLICANT = 13800000024L;

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        server.addUser(APPLICANT, "钱七");
        server.addGroup(GROUP, "摄影社", ME, 13800000002L);
        GroupInfoActivityTest.signIn(server);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem(GROUP) != null);
        RFClusterMgr.getInstance().getNoticeList().clear();
        server.applyJoin(APPLICANT, GROUP);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getNoticeList().size() == 1
                && RFClusterMgr.getInstance().getGroupInfo(GROUP) != null);
    }

    @After
    public void tearDown() {
        GroupInfoActivityTest.signOut(server);
    }

    private RFGroupApprovalActivity openApproval() throws Exception {
        RFGroupNoticeActivity notices = Robolectric.buildActivity(RFGroupNoticeActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.listview_add_friend);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        assertEquals("钱七 申请加入 摄影社",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_notice_content)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(RFGroupApprovalActivity.class.getName(), next.getComponent().getClassName());
        RFGroupApprovalActivity approval = Robolectric.buildActivity(RFGroupApprovalActivity.class, next).setup().get();
        assertEquals(String.valueOf(APPLICANT), ((TextView) approval.findViewById(R.id.tv_approval_members)).getText().toString());
        assertEquals("申请加入 摄影社", ((TextView) approval.findViewById(R.id.tv_approval_add)).getText().toString());
        return approval;
    }

    @Test
    public void theOwnerAcceptsARequestToJoin() throws Exception {
        RFGroupApprovalActivity approval = openApproval();
        tap(approval.findViewById(R.id.btn_accept));
        ImCoreStart.await(approval::isFinishing);
        assertEquals("已同意入群申请", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(ME, 13800000002L, APPLICANT), server.members(GROUP));
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupInfo(GROUP).getMemberList().size() == 3);
    }

    @Test
    public void aRefusedRequestLeavesTheGroupAsItWas() throws Exception {
        RFGroupApprovalActivity approval = openApproval();
        tap(approval.findViewById(R.id.btn_reject));
        ImCoreStart.await(approval::isFinishing);
        assertEquals("已拒绝入群申请", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(ME, 13800000002L), server.members(GROUP));
        assertTrue(RFClusterMgr.getInstance().getNoticeList().get(0).type != 2);
    }
}
