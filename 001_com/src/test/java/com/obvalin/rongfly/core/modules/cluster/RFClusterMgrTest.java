package com.obvalin.rongfly.core.modules.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupListDao;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The group list job: the cluster manager asks the group server (a stand-in on this machine,
 * which RFConfig.GROUP_BASE_DOMAIN points at) for the user's groups and keeps what it answers,
 * in memory and in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class RFClusterMgrTest {
    private final MockWebServer server = new MockWebServer();
    private final List<EBCluster.EBEventCluster> events = new ArrayList<EBCluster.EBEventCluster>();
    private RFClusterMgr mgr;
    private android.app.Application app;

    public void onEvent(EBCluster event) {
        events.add(event.getEvent());
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        RFConfig.GROUP_BASE_DOMAIN = server.url("/group/").toString();
        app = ImCoreStart.start();
        mgr = RFClusterMgr.getInstance();
        mgr.clear();
        mgr.init();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void groupListReplyIsKeptAndStored() throws Exception {
        server.enqueue(new MockResponse().setHeader("ETag", "17").setBody(
                "<public-group-list>"
                        + "<group uri=\"group:10001\" name=\"Family\" owner=\"true\" usercount=\"3\"/>"
                        + "<group uri=\"group:10002\" name=\"Work\" usercount=\"12\" msgreceivepolicy=\"2\"/>"
                        + "</public-group-list>"));

        mgr.getGroupListByHttp();
        ImCoreStart.await(() -> events.contains(EBCluster.EBEventCluster.GetGroupListSuccess));

        RecordedRequest request = server.takeRequest();
        assertEquals("/group/users/tel:+86" + ImCoreStart.MOBILE + "/index.xml", request.getPath());
        assertEquals(2, mgr.getGroupList().size());
        RFGroupListBean work = mgr.getGroupItem("group:10002");
        assertEquals("Work", work.getGroupName());
        assertEquals(2, work.getMsgRecvPolicy());
        assertEquals(1, mgr.getGroupItem("group:10001").getIsAdmin());
        assertEquals(17L, RFAccountMgr.getInstance().currentAccount().getGrouplistVersion());
        final RFGroupListDao dao = new RFGroupListDao(app);
        ImCoreStart.await(() -> dao.loadGroupListFromDB().size() == 2);
    }

    @Test
    public void unreadableReplyFailsAndKeepsTheList() throws Exception {
        server.enqueue(new MockResponse().setBody("<public-group-list><group"));
        List<RFGroupListBean> before = new ArrayList<RFGroupListBean>(mgr.getGroupList());

        mgr.getGroupListByHttp();
        ImCoreStart.await(() -> events.contains(EBCluster.EBEventCluster.GetGroupListFail));

        assertEquals(before, mgr.getGroupList());
        assertTrue(!events.contains(EBCluster.EBEventCluster.GetGroupListSuccess));
    }
}
