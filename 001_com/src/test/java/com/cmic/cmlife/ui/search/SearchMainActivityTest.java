package com.cmic.cmlife.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    private volatile String searchBody;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/res/keyWordSearch")) {
                    searchBody = request.getBody().readUtf8();
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":["
                            + "{\"nodeType\":\"4\",\"total\":12,\"resources\":[{\"resName\":\"音乐盒\",\"resType\":\"4\",\"extCols\":{},\"extProps\":{}}]},"
                            + "{\"nodeType\":\"3\",\"total\":1,\"resources\":[{\"resName\":\"音乐卡\",\"resType\":\"3\",\"extCols\":{},\"extProps\":{}}]}]}");
                }
                return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[]}");
            }
        });
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theHintIsSearchedAndTheSummaryListsTypesInTabOrder() throws Exception {
        ARouter.getInstance().build("/search/SearchMainActivity").withString("SearchHotWord", "音乐").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        search.findViewById(R.id.layout_search).performClick();

        idleUntil(() -> search.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        assertTrue(searchBody.contains("\"keyword\":\"音乐\""));
        assertTrue(searchBody.contains("\"pageNo\":1"));
        assertEquals(View.GONE, search.findViewById(R.id.about_layout).getVisibility());

        ViewPager pager = search.findViewById(R.id.result_view);
        RecyclerView summary = pager.getChildAt(0).findViewById(R.id.result_list);
        summary.measure(0, 0);
        summary.layout(0, 0, 1080, 1920);
        assertEquals(2, summary.getAdapter().getItemCount());
        // goods ("3") come before apps ("4"), whatever order the server sends
        View first = summary.getLayoutManager().findViewByPosition(0);
        assertEquals("商品", ((TextView) first.findViewById(R.id.tv_type_name)).getText().toString());
        View second = summary.getLayoutManager().findViewByPosition(1);
        assertEquals("共12条>", ((TextView) second.findViewById(R.id.tv_type_count)).getText().toString());
    }
}
