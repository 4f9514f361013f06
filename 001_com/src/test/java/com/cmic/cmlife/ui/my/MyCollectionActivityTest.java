package com.cmic.cmlife.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class MyCollectionActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                if (request.getPath().endsWith("/collection/getcollection") && body.contains("\"nodetype\":\"1\"")) {
                    return new MockResponse().setBody("{\"body\":{\"resource\":[{\"resName\":\"音乐盒\",\"resType\":\"4\","
                            + "\"resStatus\":\"1\",\"extCols\":{},\"extProps\":{}}]}}");
                }
                return new MockResponse().setBody("{\"body\":{\"resource\":[]}}");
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
    public void eachTabShowsItsOwnCollections() throws Exception {
        ARouter.getInstance().build("/me/MyCollectionActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();

        RecyclerView apps = collection.findViewById(R.id.colletion_list_app);
        RecyclerView items = collection.findViewById(R.id.colletion_list_item);
        idleUntil(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1);
        assertEquals(0, items.getAdapter().getItemCount());

        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        TextView name = apps.getLayoutManager().findViewByPosition(0).findViewById(R.id.name);
        assertEquals("音乐盒", name.getText().toString());
    }
}
