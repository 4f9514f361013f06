package com.obvalin.rongfly.core.modules.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A first login with a password: the login server (a small HTTP server on this machine, which the
 * LOGIN_DOMAIN setting points at) refuses the provisioning, and the login fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RFLoginMgrTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aRefusedProvisioningFailsTheLogin() throws Exception {
        final List<String> asked = new ArrayList<String>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register/v1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
                byte[] body = "{\"respCode\":403}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        RFConfig.LOGIN_DOMAIN = "http://127.0.0.1:" + server.getAddress().getPort();

        // The core as the application wrapper starts it (RFCoreManager.init starts the statistics and the login).
        ImCoreStart.start();
        RFLoginMgr loginMgr = RFLoginMgr.getInstance();
        final List<RFLoginStatus> statuses = new ArrayList<RFLoginStatus>();
        loginMgr.registerLoginEventListener(new ILoginEventListener() {
            @Override
            public void onLoginStatusChanged(RFLoginStatus status, RFLoginStatus oldStatus) {
                statuses.add(status);
            }

            @Override
            public void onRenewalAuthTokenSuccess() {
            }
        });

        RFLoginBean bean = loginMgr.getLoginBean();
        bean.setIsFirstLogin(true);
        bean.setHasNavi(true);
        bean.setMobileNum(13800000001L);
        bean.setLoginType(3);
        bean.setPassword("secret");
        loginMgr.login(bean);

        long end = System.currentTimeMillis() + 10000;
        while (!statuses.contains(RFLoginStatus.Failed) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/register/v1/tel:+8613800000001/Provisioning secret", asked.get(0));
        assertEquals(RFLoginStatus.Failed, statuses.get(statuses.size() - 1));
        assertEquals(RFLoginStatus.Failed, loginMgr.getLoginStatus());
    }
}
