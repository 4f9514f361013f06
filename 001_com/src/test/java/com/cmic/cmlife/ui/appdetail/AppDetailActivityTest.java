package com.cmic.cmlife.ui.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.FileProviders;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.router.ShadowDexFile;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.ui.imageviewer.ImageBrowseActivity;
import com.cmic.cmlife.ui.web.client.WapWebViewClient;
import com.cmic.filedownloader.been.MmItem;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> rpcs = new CopyOnWriteArrayList<>();
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private byte[] apk;
    private volatile boolean collected;
    private Application app;

    private static String detail(String contentId, String name) {
        return "{\"appName\":\"" + name + "\",\"contentId\":\"" + contentId + "\",\"score\":4.5,\"price\":0,"
                + "\"origPrice\":2,\"slogan\":\"好用\",\"description\":\"一个应用\",\"versionName\":\"2.1.0\","
                + "\"provider\":\"某公司\",\"appUid\":\"com.example." + contentId + "\",\"isChargingInApp\":true,\"version\":\"3\","
                + "\"orderUrl\":\"http://127.0.0.1:8080/apk/" + contentId + ".apk?contentid=" + contentId + "\","
                + "\"thumbnails\":[\"http://127.0.0.1:8080/s1.png\",\"http://127.0.0.1:8080/s2.png\",\"http://127.0.0.1:8080/s3.png\"],"
                + "\"previews\":[\"http://127.0.0.1:8080/p1.png\",\"http://127.0.0.1:8080/p2.png\",\"http://127.0.0.1:8080/p3.png\"],"
                + "\"scanInfo\":{\"virus\":{\"result\":1,\"detail\":[{\"name\":\"安全扫描\",\"result\":\"通过\",\"code\":0}]},"
                + "\"adv\":{\"result\":0}}}";
    }

    @Before
    public void setUp() throws Exception {
        FileProviders.forgetRoots();
        app = RuntimeEnvironment.getApplication();
        apk = new okio.Buffer().readFrom(getClass().getResourceAsStream("C502.apk")).readByteArray();
        // ARouter keeps the first test's Application: start it on this one
        ShadowDexFile.startRouterOn(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.equals("/AppClientServer/service/rpc")) {
                    String body = request.getBody().readUtf8();
                    rpcs.add(body);
                    if (body.contains("\"msgname\":\"checkcollectreq\"")) {
                        return new MockResponse().setBody("{\"root\":{\"result\":\"001000\",\"body\":{\"isc\":\"" + (collected ? "1" : "0") + "\"}}}");
                    }
                    if (body.contains("\"msgname\":\"collectionreq\"")) {
                        collected = body.contains("\"optype\":\"0\"");
                        return new MockResponse().setBody("{\"root\":{\"result\":\"001000\"}}");
                    }
                }
                if (path.contains("requestid=app_info_forward_v2&contentid=C200")) {
                    return new MockResponse().setBody(detail("C200", "天气通"));
                }
                if (path.contains("requestid=app_info_forward_v2&contentid=C300")) {
                    return new MockResponse().setBody(detail("C300", "地图导航与出行助手专业版本"));
                }
                if (path.contains("requestid=app_info_forward_v2&contentid=C400")) {
                    return new MockResponse().setBody(detail("C400", "相册").replaceFirst("\"previews\":\\[[^\\]]*\\],", ""));
                }
                if (path.contains("requestid=app_info_forward_v2&contentid=C5")) {
                    return new MockResponse().setBody(detail(path.substring(path.length() - 4), "记账本"));
                }
                if (path.startsWith("/apk/")) {
                    // the package, slowly; a range asked for (a paused download going on) at once
                    String range = request.getHeader("Range");
                    ranges.add(String.valueOf(range));
                    int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                    MockResponse answer = new MockResponse().setResponseCode(range == null ? 200 : 206)
                            .setBody(new okio.Buffer().write(apk, from, apk.length - from));
                    return range == null ? answer.throttleBody(32, 100, java.util.concurrent.TimeUnit.MILLISECONDS) : answer;
                }
                if (path.contains("requestid=recomendapps_detail&contentid=C200")) {
                    StringBuilder items = new StringBuilder();
                    for (int i = 1; i <= 5; i++) {
                        items.append(i > 1 ? "," : "").append("{\"name\":\"推荐").append(i)
                                .append("\",\"contentId\":\"R").append(i).append("\",\"appUid\":\"com.example.r").append(i).append("\"}");
                    }
                    return new MockResponse().setBody("{\"shouldDisplayRandom\":false,\"recommendsData\":{\"recommends\":[{\"items\":[" + items + "]}]}}");
                }
                if (path.contains("requestid=app_permission_library")) {
                    return new MockResponse().setBody("{\"permissions\":["
                            + "{\"permissionLabel\":\"读取位置\",\"permissionType\":0},"
                            + "{\"permissionLabel\":\"拨打电话\",\"permissionType\":2}]}");
                }
                if (path.contains("requestid=app_price_mm3.6")) {
                    return new MockResponse().setBody("{\"hasThirdPartyCharge\":true,\"items\":["
                            + "{\"itemName\":\"月卡\",\"itemPrice\":30,\"itemType\":3},"
                            + "{\"itemName\":\"金币\",\"itemPrice\":6,\"itemType\":1}]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start(8080);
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

    private Intent nextStarted(Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View view) throws InterruptedException {
        // the screen drops a second tap within 500 ms (ViewUtils.isFastClick)
        // (the app's clock is Robolectric's: move it on, and the real one too)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Thread.sleep(600);
        view.performClick();
    }

    @Test
    public void aCardsAppOpensItsDetailWithPermissionsChargesAndScreenshots() throws Exception {
        // as AppDownloadCard and the life://appdetail link open it
        MmItem item = new MmItem();
        item.contentId = "C200";
        item.name = "天气";
        ARouter.getInstance().build("/appdetail/AppDetailActivity").withSerializable("item", item).navigation(app);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, nextStarted(AppDetailActivity.class)).setup().get();
        // the item's own name shows at once, the server's detail after
        idleUntil(() -> "天气通".equals(text(detail, R.id.app_name)));
        assertTrue(paths.contains("/t.do?requestid=app_info_forward_v2&contentid=C200"));
        assertEquals("4.5分", text(detail, R.id.app_score));
        assertEquals(detail.getString(R.string.appdetail_free), text(detail, R.id.app_price));
        assertEquals("“好用”", text(detail, R.id.app_slogan));
        assertEquals("2.1.0", text(detail, R.id.tv_version));
        assertEquals("某公司", text(detail, R.id.tv_provider));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_download).getVisibility());
        // recommendations: one group of five, named as the screen names an unnamed group
        RecyclerView recommends = detail.findViewById(R.id.rv_recommend);
        idleUntil(() -> recommends.getAdapter().getItemCount() == 1);
        assertTrue(paths.contains("/t.do?requestid=recomendapps_detail&contentid=C200"));
        layOut(recommends);
        assertTrue(allText(recommends), allText(recommends).contains("猜你喜欢"));
        RecyclerView row = recommends.getChildAt(0).findViewById(R.id.rv_recommend);
        layOut(row);
        assertTrue(allText(row), allText(row).contains("推荐1"));
        // a recommended app opens its own detail
        click(row.getChildAt(1));
        Intent other = nextStarted(AppDetailActivity.class);
        assertEquals("R2", ((MmItem) other.getSerializableExtra("item")).contentId);

        // permissions
        click(detail.findViewById(R.id.permission_container));
        Intent permissionsIntent = nextStarted(AppPermissionsActivity.class);
        assertEquals("C200", permissionsIntent.getStringExtra("contentid"));
        AppPermissionsActivity permissions = Robolectric.buildActivity(AppPermissionsActivity.class, permissionsIntent).setup().get();
        RecyclerView list = permissions.findViewById(R.id.permission_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(paths.contains("/t.do?requestid=app_permission_library&contentid=C200"));
        layOut(list);
        assertTrue(allText(list).contains("读取位置"));
        assertTrue(allText(list).contains("拨打电话"));

        // in-app charges, from the scan row the detail adds
        View purchase = detail.findViewById(R.id.tv_purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        click(purchase);
        Intent chargeIntent = nextStarted(AppChargeActivity.class);
        assertEquals("C200", chargeIntent.getStringExtra("contentid"));
        AppChargeActivity charges = Robolectric.buildActivity(AppChargeActivity.class, chargeIntent).setup().get();
        LinearLayout rows = charges.findViewById(R.id.charge_items);
        idleUntil(() -> rows.getChildCount() == 4);
        // two fixed rows, then the items cheapest first
        assertEquals("金币", ((TextView) rows.getChildAt(2).findViewById(R.id.item_name)).getText().toString());
        assertEquals("月卡", ((TextView) rows.getChildAt(3).findViewById(R.id.item_name)).getText().toString());
        assertEquals(View.VISIBLE, charges.findViewById(R.id.ll_thrid_party_charge).getVisibility());
        charges.findViewById(R.id.btn_info).performClick();
        android.widget.PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertEquals("有第三方计费项目\n请在游戏中留意", ((TextView) tip.getContentView()).getText().toString());

        // screenshots: three thumbnails after a spacer; the second opens the browser on its preview
        LinearLayout images = detail.findViewById(R.id.imageList);
        assertEquals(4, images.getChildCount());
        click(images.getChildAt(2).findViewById(R.id.imageview));
        Intent browseIntent = nextStarted(ImageBrowseActivity.class);
        assertEquals(1, browseIntent.getIntExtra("current_item", -1));
        ArrayList<String> urls = browseIntent.getStringArrayListExtra("image_list");
        assertEquals("http://127.0.0.1:8080/p2.png", urls.get(1));
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, browseIntent).setup().get();
        assertTrue(!browse.isFinishing());
    }

    @Test
    public void screenshotsWithoutPreviewsOpenTheThumbnails() throws Exception {
        MmItem item = new MmItem();
        item.contentId = "C400";
        ARouter.getInstance().build("/appdetail/AppDetailActivity").withSerializable("item", item).navigation(app);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, nextStarted(AppDetailActivity.class)).setup().get();
        idleUntil(() -> "相册".equals(text(detail, R.id.app_name)));
        LinearLayout images = detail.findViewById(R.id.imageList);
        assertEquals(4, images.getChildCount());
        click(images.getChildAt(2).findViewById(R.id.imageview));
        ArrayList<String> urls = nextStarted(ImageBrowseActivity.class).getStringArrayListExtra("image_list");
        assertEquals("http://127.0.0.1:8080/s2.png", urls.get(1));
    }

    @Test
    public void anAppDetailLinkInAWebPageOpensTheDetailByItsUrl() throws Exception {
        // a web page's link to the detail (WapWebViewClient) gives the detail screen its url
        WapWebViewClient client = new WapWebViewClient(app, null);
        assertTrue(client.shouldOverrideUrlLoading(null, "http://127.0.0.1:8080/t.do?requestid=app_info_forward&contentid=C300"));
        Intent intent = nextStarted(AppDetailActivity.class);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        idleUntil(() -> "地图导航与出行助手专业版本".equals(text(detail, R.id.app_name)));
        assertTrue(paths.contains("/t.do?requestid=app_info_forward_v2&contentid=C300"));
        assertEquals("C300", detail.item.contentId);
        // a detail url that is neither http nor mm://appdetail is refused and shows the failure
        ARouter.getInstance().build("/appdetail/AppDetailActivity").withString("detailUrl", "ftp://x/y").navigation(app);
        AppDetailActivity refused = Robolectric.buildActivity(AppDetailActivity.class, nextStarted(AppDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(refused, R.id.app_name));
    }

    @Test
    public void aSignedInUserCollectsTheApp() throws Exception {
        SpUtils.putBoolean("is_login", true);
        SpUtils.putString("user_id", "42");
        MmItem item = new MmItem();
        item.contentId = "C200";
        item.resId = "RES200";
        ARouter.getInstance().build("/appdetail/AppDetailActivity").withSerializable("item", item).navigation(app);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, nextStarted(AppDetailActivity.class)).setup().get();
        idleUntil(() -> "天气通".equals(text(detail, R.id.app_name)));
        ImageView collect = detail.findViewById(R.id.iv_collect);
        assertEquals(View.VISIBLE, collect.getVisibility());
        idleUntil(() -> rpcs.stream().anyMatch(b -> b.contains("checkcollectreq") && b.contains("RES200")));
        assertEquals(R.mipmap.nav_icon_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());

        click(collect);
        idleUntil(() -> collected);
        assertTrue(rpcs.stream().anyMatch(b -> b.contains("collectionreq") && b.contains("\"nodeid\":\"RES200\"")));
        // the state is asked again, and the icon shows it
        idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.nav_icon_collected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailsButtonOpensAnInstalledAppAndDownloadsAnotherWithAPauseToHandItToTheInstaller() throws Exception {
        // a phone on Wi-Fi with room, whose user allows storage
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(CacheDirs.getDownloadDir(), 100000, 100000, 100000);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.C501";
        installed.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(installed);
        TextView open = openDetail("C501").findViewById(R.id.btn_download);
        idleUntil(() -> app.getString(R.string.download_open).equals(open.getText().toString()));

        TextView download = openDetail("C502").findViewById(R.id.btn_download);
        idleUntil(() -> download.getText().toString().startsWith(app.getString(R.string.download)));
        click(download);
        idleUntil(() -> download.getText().toString().startsWith(app.getString(R.string.downloading)));
        click(download);
        idleUntil(() -> app.getString(R.string.download_resume).equals(download.getText().toString()));
        click(download);
        idleUntil(() -> app.getString(R.string.download_install).equals(download.getText().toString()));
        assertEquals("null", ranges.get(0));
        assertTrue(ranges.toString(), ranges.get(1).startsWith("bytes="));
        // the package is handed to the system's installer
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        String uri = install.getData().toString();
        assertTrue(uri, uri.startsWith("content://com.cylalix.wicity.china.fileprovider/") && uri.endsWith("/C502.apk"));
    }

    private AppDetailActivity openDetail(String contentId) {
        MmItem item = new MmItem();
        item.contentId = contentId;
        ARouter.getInstance().build("/appdetail/AppDetailActivity").withSerializable("item", item).navigation(app);
        return Robolectric.buildActivity(AppDetailActivity.class, nextStarted(AppDetailActivity.class)).setup().get();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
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
}
