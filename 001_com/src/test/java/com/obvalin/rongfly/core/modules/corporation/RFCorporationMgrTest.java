package com.obvalin.rongfly.core.modules.corporation;

import static org.junit.Assert.assertEquals;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;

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
 * The organization address book: the corporation manager asks the address server (a stand-in on
 * this machine, which RFConfig.ORGADDR_DOMAIN points at) for the user's own entry in an
 * organization.
 */
@RunWith(RobolectricTestRunner.class)
public class RFCorporationMgrTest {
    private final MockWebServer server = new MockWebServer();
    private final List<OrgMemberInfo> members = new ArrayList<OrgMemberInfo>();

    public void onEvent(EBCorporation event) {
        if (event.getEvent() == EBCorporation.EBEventCorporation.GetOrgMemberInfoSuccess) {
            members.add(event.getMemberInfo());
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        RFConfig.ORGADDR_DOMAIN = server.url("").toString().replaceAll("/$", "");
        ImCoreStart.start();
        RFCorporationMgr.getInstance().init();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
        ImCoreStart.reset();
    }

    @Test
    public void addressDetailAsksForTheUsersEntryInTheOrganization() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"respCode\":0,\"data\":[{\"orgId\":7,\"deptId\":70,\"name\":\"Li Lei\",\"mobileno\":"
                        + ImCoreStart.MOBILE + "}]}"));

        RFCorporationMgr.getInstance().getCorporationAddressDetail(7);
        ImCoreStart.await(() -> !members.isEmpty());

        RecordedRequest request = server.takeRequest();
        assertEquals("/orgaddr/v1/tel:+86" + ImCoreStart.MOBILE + "/PersonalOrgAddr", request.getPath());
        assertEquals("{\"orgId\":7}", request.getBody().readUtf8());
        assertEquals("Li Lei", members.get(0).getName());
    }
}
