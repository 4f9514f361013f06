package com.cylalix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cylalix.bean.MarketConfig;
import com.cylalix.bean.req.MarketConfigReq;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The RPC client: a manager posts its request through FinalHttp and parses the reply. */
@RunWith(RobolectricTestRunner.class)
public class RpcClientTest {

    private HttpServer server;
    private String url;
    private volatile String msgname;
    private volatile String body;
    private volatile int status = 200;
    private final String[] reply = {""};

    private MarketConfig parsed;
    private String error;
    private boolean ended;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rpc", exchange -> {
            msgname = exchange.getRequestHeaders().getFirst("msgname");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            body = buf.toString("UTF-8");
            byte[] out = reply[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rpc";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void load() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GetMarketConfigManager manager = new GetMarketConfigManager(app);
        manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<MarketConfig>() {
            @Override
            public void onPaserEnd(MarketConfig config) {
                parsed = config;
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String e) {
                error = e;
            }

            @Override
            public void onLoadEnd() {
                ended = true;
            }
        });
        manager.startLoad(url, "getmarketconfigreq", "0",
                new MarketConfigReq("1150", "440100", "3", "1", "1920_1080", "u1", "dev", "").getMessageStr());
        long end = System.currentTimeMillis() + 10000;
        while (parsed == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void marketConfigIsPostedWithItsHeadersAndParsed() throws Exception {
        reply[0] = "<?xml version='1.0' encoding='UTF-8'?><root><msgname>getmarketconfigresp</msgname>"
                + "<body><result>0</result><resultdesc>ok</resultdesc>"
                + "<loadingconfig><loadingid>12</loadingid><title>Spring</title>"
                + "<picurl>http://img/1.png</picurl><linkurl>http://link</linkurl></loadingconfig>"
                + "<areaconfig><area>screen</area><value>5</value></areaconfig>"
                + "<areaconfig><area>notice</area><value>8</value></areaconfig></body></root>";
        load();

        assertEquals("getmarketconfigreq", msgname);
        assertTrue(body.contains("<areacode>440100</areacode>"));
        assertTrue(body.matches(".*<timestamp>\\d{14}</timestamp>.*"));
        assertTrue(ended);
        assertNotNull(parsed);
        assertEquals("0", parsed.getResult().getResult());
        assertEquals(12, parsed.getLoadingConfig().getLoadingid());
        assertEquals("http://link", parsed.getLoadingConfig().getLinkurl());
        assertEquals(2, parsed.getAreaConfigs().size());
        assertEquals("notice", parsed.getAreaConfigs().get(1).getArea());
        assertEquals("8", parsed.getAreaConfigs().get(1).getValue());
    }

    @Test
    public void aServerErrorReachesTheListenerAsTheNetworkErrorText() throws Exception {
        status = 500;
        load();

        assertNull(parsed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), error);
    }
}
