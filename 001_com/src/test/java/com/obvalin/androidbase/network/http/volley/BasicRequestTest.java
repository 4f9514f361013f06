package com.obvalin.androidbase.network.http.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The IM core's HTTP requests as RFHttpClient sends them: a BasicRequest on a Volley queue, its
 * answer or failure handed to the HttpListener.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicRequestTest {

    private final List<String> results = new ArrayList<String>();
    private MockWebServer server;
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    @Test
    public void postSendsFormBodyAndHeadersAndHandsOnTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/xml;charset=UTF-8").setHeader("result", "0").setBody("<ok>好</ok>"));
        RequestParams params = new RequestParams();
        params.put("user", "a b");
        params.put("pwd", "1&2");
        BasicRequest request = new BasicRequest(Request.Method.POST, server.url("/login").toString(),
                params.getEntity(), "application/x-www-form-urlencoded", false, listener());
        request.setHeader(Collections.singletonMap("Authorization", "token"));

        send(request);

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("user=a+b&pwd=1%262", recorded.getBody().readUtf8());
        assertEquals("token", recorded.getHeader("Authorization"));
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("200 result=0 <ok>好</ok>", results.get(0));
    }

    @Test
    public void failuresCarryTheStatusOrALocalCode() throws Exception {
        // Volley asks once more on a 401 before it fails
        server.enqueue(new MockResponse().setResponseCode(401).setBody("expired"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("expired"));
        send(new BasicRequest(Request.Method.GET, server.url("/x").toString(), null, "", false, listener()));
        assertEquals("failed 401", results.get(0));

        String closed = server.url("/y").toString();
        server.shutdown();
        send(new BasicRequest(Request.Method.GET, closed, null, "", false, listener()));
        assertEquals("failed " + HttpLocalErrorCode.NoConnection, results.get(1));
    }

    private HttpListener<String> listener() {
        return new HttpListener<String>() {
            @Override
            public void onResponse(int statusCode, Map<String, String> headers, String body) {
                results.add(statusCode + " result=" + headers.get("result") + " " + body);
            }

            @Override
            public void onFailedResposnse(int code, String errormsg) {
                results.add("failed " + code);
            }
        };
    }

    private void send(BasicRequest request) throws InterruptedException {
        int before = results.size();
        queue.add(request);
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
    }
}
