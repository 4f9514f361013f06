package com.jalrelor.huisanqin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrelor.huisanqin.HsqTestServer;
import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.bean.PageBean;
import com.jalrelor.huisanqin.bean.UnMsgBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import hsqserver.HsqServer;

/** The module's interface (NetClient over Retrofit) against its server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    private HsqServer server;
    private Object result;
    private Throwable failure;

    @Before
    public void setUp() throws Exception {
        server = HsqTestServer.get();
        // What MainActivity.initAppInfo sets from the device before any request.
        AppInfo.getInstance().setVersion("1.0");
        AppInfo.getInstance().setOs(android.os.Build.MODEL);
        AppInfo.getInstance().setDevicebrand(android.os.Build.BRAND);
        AppInfo.getInstance().setOsversion(android.os.Build.VERSION.RELEASE);
        AppInfo.getInstance().setLoginInfo(null);
    }

    @After
    public void tearDown() {
        AppInfo.getInstance().setLoginInfo(null);
    }

    private LoginBean login(String phone) throws Exception {
        result = null;
        NetClient.getInstance().sendSmsCode(phone).subscribe(rsp -> result = rsp, e -> failure = e);
        HsqTestServer.await(() -> result != null || failure != null);
        result = null;
        NetClient.getInstance().doLogin(phone, server.getSentCode(phone)).subscribe(bean -> result = bean, e -> failure = e);
        HsqTestServer.await(() -> result != null || failure != null);
        assertNull(failure);
        return (LoginBean) result;
    }

    @Test
    public void homePageComesWithItsFloorsAndTheCitysOffers() {
        PageBean page = NetClient.getInstance().getIndexData("HSQAPPT001").blockingFirst();
        List<FloorsBean> floors = page.getFloors();
        assertEquals("HSQAPPF020", floors.get(0).getFloorCode());
        assertEquals("热门活动", floors.get(1).getFloorTitle());
        assertEquals("五折观影", floors.get(1).getModulars().get(0).getInfoTitle());

        // No located city ("0000"): the offers of the chosen city.
        List<WaterfallBean> xian = NetClient.getInstance().loadWaterfallData(null, null, "0000", "0029").blockingFirst();
        assertEquals(3, xian.size());
        assertEquals("西安大唐不夜城", xian.get(0).getName());
        List<WaterfallBean> baoji = NetClient.getInstance().loadWaterfallData(null, null, "0917", "0029").blockingFirst();
        assertEquals(1, baoji.size());
        assertEquals("0", baoji.get(0).getCollect());
    }

    @Test
    public void anUnknownPageIsAnErrorWithTheServersText() {
        try {
            NetClient.getInstance().getIndexData("NOPAGE").blockingFirst();
            throw new AssertionError("expected an error");
        } catch (RuntimeException e) {
            assertEquals("页面不存在", e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }
    }

    @Test
    public void smsLoginGivesATokenThatLaterRequestsCarry() throws Exception {
        LoginBean login = login("13800000001");
        assertEquals("13800000001", login.getTelNum());
        assertNotNull(login.getTOKEN());

        // A wrong code is refused with the server's text.
        failure = null;
        result = null;
        NetClient.getInstance().sendSmsCode("13800000002").subscribe(rsp -> result = rsp, e -> failure = e);
        HsqTestServer.await(() -> result != null || failure != null);
        result = null;
        NetClient.getInstance().doLogin("13800000002", "000000x").subscribe(bean -> result = bean, e -> failure = e);
        HsqTestServer.await(() -> result != null || failure != null);
        assertEquals("验证码错误", failure.getMessage());

        // The interceptor sends the logged-in user's token: the unread count is the user's.
        server.addUnreadMessage("13800000001");
        server.addUnreadMessage("13800000001");
        AppInfo.getInstance().setLoginInfo(login);
        result = null;
        NetClient.getInstance().unReadMessage().subscribe(bean -> result = bean, e -> failure = e);
        HsqTestServer.await(() -> result != null);
        assertEquals(Integer.valueOf(2), ((UnMsgBean) result).getMark());

        // Collecting an offer is the user's and shows in the offers after.
        String code = NetClient.getInstance().collection("o2", "1", "1").blockingFirst();
        assertEquals("0000", code);
        List<WaterfallBean> offers = NetClient.getInstance().loadWaterfallData(null, null, "0000", "0029").blockingFirst();
        assertEquals("1", offers.get(1).getCollect());
        assertTrue(server.getRequests().contains("indexEquityCommunity/collections"));
    }

    @Test
    public void aRefusedConnectionIsDroppedSilentlyButTheServersRefusalIsShown() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        try {
            new Socket("127.0.0.1", closed.getLocalPort()).close();
            throw new AssertionError("expected a refused connection");
        } catch (ConnectException refused) {
            NetworkError.error(RuntimeEnvironment.getApplication(), refused);
        }
        assertNull(ShadowToast.getLatestToast());

        failure = null;
        NetClient.getInstance().doLogin("13800000003", "000000x").subscribe(bean -> result = bean, e -> failure = e);
        HsqTestServer.await(() -> failure != null);
        NetworkError.error(RuntimeEnvironment.getApplication(), failure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
