package com.cmic.cmlife.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.FileProviders;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.main.CommonListFragment;
import com.cmic.filedownloader.been.MmItem;
import com.cylalix.wicity.china.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.router.ShadowDexFile;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The topic page, opened by a life://topic link as SchemeHandler opens it, with columnId "id|subId":
 * the column's tabs come from the server, the sub-column's tab is chosen, and each tab lists its
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCardActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private Application app;
    private byte[] apk;
    private volatile boolean unreachable;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        apk = new okio.Buffer().readFrom(getClass().getResourceAsStream("/com/cmic/cmlife/ui/appdetail/C502.apk")).readByteArray();
        // ARouter keeps the first test's Application: start it on this one
        ShadowDexFile.startRouterOn(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (unreachable) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                if (path.startsWith("/AppClientServer/service/v6c/column/query?columnId=701")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"701\",\"columnName\":\"夏日专题\","
                            + "\"extProps\":{\"tabs\":[1,2]},\"subColumns\":["
                            + "{\"columnId\":\"7011\",\"columnName\":\"推荐\",\"extProps\":{\"cardStyle\":\"9\"}},"
                            + "{\"columnId\":\"7012\",\"columnName\":\"游戏\",\"extProps\":{\"cardStyle\":\"9\"}}]}]}");
                }
                if (path.startsWith("/AppClientServer/service/v6c/column/query?columnId=702")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"702\",\"columnName\":\"权益\","
                            + "\"extProps\":{},\"subColumns\":[{\"columnId\":\"7021\",\"columnName\":\"权益\",\"extProps\":{}}]}]}");
                }
                if (path.contains("/column/queryColRes?columnId=702&")) {
                    // a benefit pager (card style 6, pages of three) and a benefit row (card style 8)
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"7021\",\"isLeaf\":\"0\",\"subColumns\":["
                            + benefits("70211", "6", "咖啡店", "茶饮店", "面包房", "花店") + "," + benefits("70212", "8", "书店", "影院", "超市") + "]}]}");
                }
                if (path.startsWith("/AppClientServer/service/v6c/column/query?columnId=703")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"703\",\"columnName\":\"应用\","
                            + "\"extProps\":{},\"subColumns\":[{\"columnId\":\"7031\",\"columnName\":\"应用\",\"extProps\":{}}]}]}");
                }
                if (path.contains("/column/queryColRes?columnId=703&")) {
                    // a card of apps (card style 11) whose app's infoUrl is its package's address
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"70311\",\"columnName\":\"热门应用\","
                            + "\"isLeaf\":\"1\",\"extProps\":{\"cardStyle\":\"11\",\"titleStyle\":\"1\"},\"resources\":[{\"resId\":\"A1\","
                            + "\"resName\":\"地图导航\",\"resType\":\"4\",\"infoUrl\":\"http://127.0.0.1:8080/apk/C601.apk?contentid=C601\","
                            + "\"extCols\":{\"cid\":\"C601\",\"packname\":\"com.example.C601\",\"version\":\"3\"}}]}]}");
                }
                if (path.startsWith("/AppClientServer/service/v6c/column/query?columnId=704")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"704\",\"columnName\":\"新品\","
                            + "\"extProps\":{},\"subColumns\":[{\"columnId\":\"7041\",\"columnName\":\"新品\",\"extProps\":{}}]}]}");
                }
                if (path.contains("/column/queryColRes?columnId=704&")) {
                    // an app card (card style 13) and an entry grid (card style 5) whose resources are
                    // empty, then a card of benefits
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"7041\",\"isLeaf\":\"0\",\"subColumns\":["
                            + benefits("70411", "13") + "," + benefits("70412", "5") + "," + benefits("70413", "8", "书店") + "]}]}");
                }
                if (path.startsWith("/AppClientServer/service/v6c/column/query?columnId=705")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"705\",\"columnName\":\"图片\","
                            + "\"extProps\":{},\"subColumns\":[{\"columnId\":\"7051\",\"columnName\":\"图片\",\"extProps\":{}}]}]}");
                }
                if (path.contains("/column/queryColRes?columnId=705&")) {
                    // a grid of pictures (card style 3) over a background image
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[{\"columnId\":\"70511\",\"isLeaf\":\"1\","
                            + "\"extProps\":{\"cardStyle\":\"3\",\"titleStyle\":\"2\",\"bgImg\":\"http://127.0.0.1:8080/bg.png\"},"
                            + "\"resources\":[{\"resId\":\"P1\",\"resName\":\"海报\",\"resType\":\"4\",\"extCols\":{},\"extProps\":{}}]}]}");
                }
                if (path.startsWith("/apk/C601.apk")) {
                    return new MockResponse().setBody(new okio.Buffer().write(apk));
                }
                if (path.contains("/column/queryColRes?columnId=7012")) {
                    return new MockResponse().setBody(cards("70121", "热门游戏", "消消乐"));
                }
                if (path.contains("/column/queryColRes?columnId=7011")) {
                    return new MockResponse().setBody(cards("70111", "本周推荐", "天气通"));
                }
                return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[]}");
            }
        });
        server.start(8080);
    }

    private static String cards(String id, String name, String resName) {
        return "{\"result\":\"001000\",\"body\":[{\"columnId\":\"" + id + "\",\"columnName\":\"" + name + "\",\"isLeaf\":\"1\","
                + "\"extProps\":{\"cardStyle\":\"9\",\"titleStyle\":\"2\"},"
                + "\"resources\":[{\"resId\":\"R1\",\"resName\":\"" + resName + "\",\"resType\":\"4\",\"extCols\":{},"
                + "\"infoUrl\":\"life://topic?cid=702\","
                + "\"extProps\":{\"p1\":\"" + resName + "\",\"p2\":\"限时秒杀\",\"p5\":\"抢购\"}}]}]}";
    }

    private static String benefits(String id, String cardStyle, String... stores) {
        StringBuilder resources = new StringBuilder();
        for (String store : stores) {
            resources.append(resources.length() == 0 ? "" : ",").append("{\"resId\":\"").append(id).append(store.hashCode())
                    .append("\",\"resName\":\"").append(store).append("\",\"resType\":\"4\",\"extCols\":{},\"extProps\":{\"p1\":\"")
                    .append(store).append("\",\"p2\":\"").append(store).append("八折\"}}");
        }
        return "{\"columnId\":\"" + id + "\",\"columnName\":\"权益" + cardStyle + "\",\"isLeaf\":\"1\","
                + "\"extProps\":{\"cardStyle\":\"" + cardStyle + "\",\"titleStyle\":\"2\"},\"resources\":[" + resources + "]}";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static String allText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aTopicLinkShowsTheColumnsTabsWithTheSubColumnChosen() throws Exception {
        SchemeBean bean = SchemeManager.getInstance().parseString("life://topic?cid=701|7012");
        assertEquals(2, bean.type);
        SchemeManager.getInstance().handleScheme(app, bean);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CommonCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("701|7012", intent.getStringExtra("columnId"));

        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        TextView title = topic.findViewById(R.id.tv_title);
        idleUntil(() -> "夏日专题".equals(title.getText().toString()));
        // only the column's own id goes to the server
        assertTrue(paths.contains("/AppClientServer/service/v6c/column/query?columnId=701"));

        TabLayout tabs = topic.findViewById(R.id.tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertEquals("游戏", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        ViewPager pager = topic.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());

        // the chosen tab lists its column's cards
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Fragment games = adapter.getItem(1);
        assertTrue(games instanceof CommonListFragment);
        RecyclerView list = games.getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("/column/queryColRes?columnId=7012")));
        layOut(list);
        assertTrue(allText(list), allText(list).contains("热门游戏"));
        assertTrue(allText(list), allText(list).contains("消消乐"));
        assertTrue(allText(list), allText(list).contains("限时秒杀"));
        assertTrue(allText(list), allText(list).contains("抢购"));

        // the other tab, chosen, shows its own
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView first = adapter.getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> first.getAdapter().getItemCount() > 0);
        layOut(first);
        assertTrue(allText(first), allText(first).contains("本周推荐"));
    }

    @Test
    public void aCardsInAppLinkOpensItsScreenInTheApp() throws Exception {
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "701");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        // the card of 天气通 links to life://topic?cid=702
        View card = textView(list, "天气通");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonCardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("702", opened.getStringExtra("columnId"));
    }

    @Test
    public void anAppRowsOwnButtonDownloadsItForTheInstallerAndATapOnTheRowOpensItsDetail() throws Exception {
        // a phone on Wi-Fi with room, whose user allows storage
        FileProviders.forgetRoots();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(CacheDirs.getDownloadDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "703");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        View row = textView(list, "地图导航");
        while (row.findViewById(R.id.btn_download) == null) {
            row = (View) row.getParent();
        }
        TextView download = row.findViewById(R.id.btn_download);
        download.performClick();
        idleUntil(() -> app.getString(R.string.download_install).equals(download.getText().toString()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/C601.apk"));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C601", ((MmItem) detail.getSerializableExtra("item")).contentId);
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTabOfBenefitCardsShowsEachStoreAndItsBenefit() throws Exception {
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "702");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        // the pager's first page shows three stores, the row all three of its own
        for (String store : new String[] {"咖啡店", "茶饮店", "面包房", "书店", "影院", "超市"}) {
            assertTrue(allText(list), allText(list).contains(store + "\n" + store + "八折"));
        }
    }

    @Test
    public void cardsWithNoResourcesLeaveTheOtherCardsShown() throws Exception {
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "704");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        assertTrue(allText(list), allText(list).contains("书店\n书店八折"));
    }

    @Test
    public void aTapOnRetryAfterAFailedLoadShowsTheLoadingStateAgain() throws Exception {
        unreachable = true;
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "709");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        View screen = topic.getWindow().getDecorView();
        idleUntil(() -> textView(screen, app.getString(R.string.state_retry)) != null);

        ((View) textView(screen, app.getString(R.string.state_retry)).getParent()).performClick();
        assertNotNull(screen.findViewById(R.id.iv_progress));
        assertTrue(allText(screen), textView(screen, app.getString(R.string.state_empty)) == null);
    }

    @Test
    public void aGridOverABackgroundImageKeepsItsSideMargins() throws Exception {
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "705");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        // the list's 14 less half the 9 between the pictures
        ViewGroup.MarginLayoutParams grid = (ViewGroup.MarginLayoutParams) list.findViewById(R.id.recyclerview).getLayoutParams();
        int margin = Math.round(10 * app.getResources().getDisplayMetrics().density);
        assertEquals(margin, grid.leftMargin);
        assertEquals(margin, grid.rightMargin);
    }

    @Test
    public void aTopicSeenOnceOpensFromTheCacheWhenTheServerCannotBeReached() throws Exception {
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "702");
        CommonCardActivity online = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        idleUntil(() -> "权益".equals(((TextView) online.findViewById(R.id.tv_title)).getText().toString()));
        unreachable = true;
        CommonCardActivity offline = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        idleUntil(() -> "权益".equals(((TextView) offline.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void theCardsShownAreReportedUnderTheSignedInUsersId() throws Exception {
        SpUtils.putString("user_id", "42");
        SpUtils.putString("usessionid", "sess-1");
        Intent intent = new Intent(app, CommonCardActivity.class).putExtra("columnId", "701");
        CommonCardActivity topic = Robolectric.buildActivity(CommonCardActivity.class, intent).setup().get();
        ViewPager pager = topic.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        RecordedRequest report;
        do {
            report = server.takeRequest(5, TimeUnit.SECONDS);
        } while (report != null && !report.getPath().endsWith("/res/clickReport"));
        JsonObject body = JsonParser.parseString(report.getBody().readUtf8()).getAsJsonObject();
        assertEquals("42", body.get("userId").getAsString());
        assertEquals("sess-1", body.get("sessionid").getAsString());
    }
}
